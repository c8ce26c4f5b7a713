/*
 * Declares what a screen must show: loading state, data, errors and retry prompts.
 */
package ir.ac.jz.newsapp.base.views;

public interface BaseView<T> {


    public void showLoading(boolean show);

    public void setData(T data);

    public void showErrorMessage(String errorMsg);

    public void showRetry(String msg);


}
