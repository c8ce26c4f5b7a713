/*
 * Runs list loads off the main thread and reports them to a view set through setView. Each load
 * first cancels a still-running earlier one. It then runs the subclass's getData or getNewData in
 * a SmartAsyncTask and, back on the main thread, turns the response into view calls: items go to
 * setData or setNewData, and anything else goes to an error method. finish clears the view, so
 * later results are dropped.
 */
package com.mobile.lib.recyclerview;

import android.os.AsyncTask;

import com.mobile.lib.base.ResponseModel;
import com.mobile.lib.base.SmartAsyncTask;

public abstract class SmartPresenterRecyclerView<T> implements IPresenterRecyclerView {
    /**
     * Null until setView is called and again after finish. Every callback checks it before use.
     */
    protected IFragmentRecyclerView view;
    private SmartAsyncTask<T> task;

    private void cancelTask() {
        // Only a RUNNING task is cancelled. cancel(true) may interrupt the worker, and a cancelled
        // AsyncTask skips onPostExecute, so its result is never delivered.
        if (this.task != null && this.task.getStatus() == AsyncTask.Status.RUNNING) {
            this.task.cancel(true);
        }
    }

    @Override
    public void finish() {
        this.view = null;
        cancelTask();
    }

    protected abstract ResponseModel<T> getData(int page, Object lastItem, String searchPhrase);

    protected abstract ResponseModel<T> getNewData(int page, Object firstItem, String searchPhrase);

    @Override
    public void loadData(final int page, final Object lastItem, final String searchPhrase, final IPresenterRecyclerView.Responsive responsive) {
        cancelTask();
        this.task = new SmartAsyncTask<>(new SmartAsyncTask.SmartAsyncTaskCallback<T>() {
            @Override
            public ResponseModel<T> doInBackground() {
                return getData(page, lastItem, searchPhrase);
            }

            @Override
            public void onPostExecute(ResponseModel<T> response) {
                if (view != null) {
                    view.showLoading(false);
                    // A null response goes to showRefreshError with an empty message. Any item
                    // list, even an empty one, counts as success.
                    if (response == null) {
                        view.showRefreshError("");
                    } else if (response.getItems() != null) {
                        view.setData(response.getItems());
                    } else if (responsive == IPresenterRecyclerView.Responsive.ON) {
                        view.showError(response.getMessage());
                    } else {
                        view.showError();
                    }
                }
            }

            @Override
            public void onPreExecute() {
                if (view != null) {
                    view.showLoading(true);
                }
            }
        });
        this.task.execute();
    }

    @Override
    public void loadNewData(final int page, final Object firstItem, final String searchPhrase) {
        cancelTask();
        this.task = new SmartAsyncTask<>(new SmartAsyncTask.SmartAsyncTaskCallback<T>() {
            @Override
            public ResponseModel<T> doInBackground() {
                return getNewData(page, firstItem, searchPhrase);
            }

            @Override
            public void onPostExecute(ResponseModel<T> response) {
                if (view != null) {
                    view.showLoading(false);
                    // Refresh results replace the list. Any failure, including a null response,
                    // goes to showRefreshError instead of the error methods used for page loads.
                    if (response == null) {
                        view.showRefreshError("");
                    } else if (response.getItems() != null) {
                        view.setNewData(response.getItems());
                    } else {
                        view.showRefreshError(response.getMessage());
                    }
                }
            }

            @Override
            public void onPreExecute() {
                if (view != null) {
                    view.showLoading(true);
                }
            }
        });
        this.task.execute();
    }

    /**
     * Must be called before a load for its results to be shown; finish sets the view back to null.
     */
    public void setView(IFragmentRecyclerView view) {
        this.view = view;
    }
}
