/*
 * Adapts AsyncTask to a callback: each lifecycle step forwards to the matching
 * TBaseAsyncTaskCallback method. The callback is raw-typed, so its result is cast to T unchecked.
 */
package ir.ac.jz.newsapp.base.tasks;

import android.os.AsyncTask;

/**
 * AsyncTask template that delegates each step to a callback
 */

public class TBaseAsyncTask<T> extends AsyncTask<Void,Void,T> {

    private TBaseAsyncTaskCallback callback;

    public TBaseAsyncTask(TBaseAsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected T doInBackground(Void... params) {
        return (T) callback.doInBackground();
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);

        callback.onPostExecute(result);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        callback.onPreExecute();

    }

    /**
     * doInBackground runs on a worker thread; onPreExecute and onPostExecute run on the main
     * thread, before and after it.
     */
    public interface TBaseAsyncTaskCallback<T> {

        void  onPreExecute();

        T doInBackground();

        void onPostExecute(T responseModel);

    }


}
