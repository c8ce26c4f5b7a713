/*
 * Requests that a list screen makes of its loader: the next page, a refreshed first page, and
 * teardown.
 */
package com.mobile.lib.recyclerview;

public interface IPresenterRecyclerView<T> {
    void finish();
    void loadData(int page, T lastItem, String searchPhrase, Responsive status);
    void loadNewData(int page, T firstItem, String searchPhrase);

    enum Responsive {
        ON, OFF
    }
}
