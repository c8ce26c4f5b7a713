package com.mobile.lib.recyclerview;

import android.os.AsyncTask;

import com.mobile.lib.base.ResponseModel;
import com.mobile.lib.base.SmartAsyncTask;

/**
 * Runs one load at a time on an AsyncTask. Results go to the view only while one is attached.
 */
public abstract class SmartPresenterRecyclerView<T> implements IPresenterRecyclerView {
    protected IFragmentRecyclerView view;
    private SmartAsyncTask<T> task;

    /**
     * Only a RUNNING task is cancelled. A cancelled AsyncTask calls onCancelled instead of
     * onPostExecute, so its result never reaches the view.
     */
    private void cancelTask() {
        if (this.task != null && this.task.getStatus() == AsyncTask.Status.RUNNING) {
            this.task.cancel(true);
        }
    }

    /**
     * view is cleared first, so any later callback finds null and does nothing.
     */
    @Override
    public void finish() {
        this.view = null;
        cancelTask();
    }

    protected abstract ResponseModel<T> getData(int page, Object lastItem, String searchPhrase);

    protected abstract ResponseModel<T> getNewData(int page, Object firstItem, String searchPhrase);

    @Override
    public void loadData(final int page, final Object lastItem, final String searchPhrase, final IPresenterRecyclerView.Responsive responsive) {
        // Cancelling the previous task means only the newest request delivers a result.
        cancelTask();
        this.task = new SmartAsyncTask<>(new SmartAsyncTask.SmartAsyncTaskCallback<T>() {
            @Override
            public ResponseModel<T> doInBackground() {
                return SmartPresenterRecyclerView.this.getData(page, lastItem, searchPhrase);
            }

            @Override
            public void onPostExecute(ResponseModel<T> val) {
                if (SmartPresenterRecyclerView.this.view != null) {
                    SmartPresenterRecyclerView.this.view.showLoading(false);
                    // A null response is only logged. A non-null items list, even an empty one,
                    // goes to setData. Otherwise ON shows the message and OFF retries quietly.
                    if (val == null) {
                        SmartPresenterRecyclerView.this.view.showRefreshError("");
                    } else if (val.getItems() != null) {
                        SmartPresenterRecyclerView.this.view.setData(val.getItems());
                    } else if (responsive == IPresenterRecyclerView.Responsive.ON) {
                        SmartPresenterRecyclerView.this.view.showError(val.getMessage());
                    } else {
                        SmartPresenterRecyclerView.this.view.showError();
                    }
                }
            }

            @Override
            public void onPreExecute() {
                if (SmartPresenterRecyclerView.this.view != null) {
                    SmartPresenterRecyclerView.this.view.showLoading(true);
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
                return SmartPresenterRecyclerView.this.getNewData(page, firstItem, searchPhrase);
            }

            @Override
            public void onPostExecute(ResponseModel<T> val) {
                if (SmartPresenterRecyclerView.this.view != null) {
                    SmartPresenterRecyclerView.this.view.showLoading(false);
                    // A failed refresh is only logged, and the current list stays as it is.
                    if (val == null) {
                        SmartPresenterRecyclerView.this.view.showRefreshError("");
                    } else if (val.getItems() != null) {
                        SmartPresenterRecyclerView.this.view.setNewData(val.getItems());
                    } else {
                        SmartPresenterRecyclerView.this.view.showRefreshError(val.getMessage());
                    }
                }
            }

            @Override
            public void onPreExecute() {
                if (SmartPresenterRecyclerView.this.view != null) {
                    SmartPresenterRecyclerView.this.view.showLoading(true);
                }
            }
        });
        this.task.execute();
    }

    public void setView(IFragmentRecyclerView view) {
        this.view = view;
    }
}
