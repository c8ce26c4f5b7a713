/*
 * Wraps AsyncTask so that a callback object supplies the steps. doInBackground runs the callback's
 * loader on a worker thread, and its result becomes the argument that onPostExecute passes back to
 * the callback on the main thread. onPreExecute is passed through before the work starts.
 */
package com.mobile.lib.base;

import android.os.AsyncTask;

public class SmartAsyncTask<T> extends AsyncTask<Void, Void, ResponseModel<T>> {
    private SmartAsyncTaskCallback callback;

    public SmartAsyncTask(SmartAsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected ResponseModel<T> doInBackground(Void... params) {
        return callback.doInBackground();
    }

    @Override
    protected void onPostExecute(ResponseModel<T> t) {
        super.onPostExecute(t);
        callback.onPostExecute(t);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onPreExecute();
    }

    public interface SmartAsyncTaskCallback<T> {
        ResponseModel<T> doInBackground();

        void onPostExecute(ResponseModel<T> t);

        void onPreExecute();
    }
}
