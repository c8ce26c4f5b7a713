/*
 * Callbacks that a presenter uses to hand a list screen its data pages, errors and loading state.
 */
package com.mobile.lib.recyclerview;

import java.util.List;

public interface IFragmentRecyclerView<T> {
    void setData(List<T> data);
    void setNewData(List<T> newData);
    void showError();
    void showError(String message);
    void showLoading(boolean loading);
    void showRefreshError(String message);
}
