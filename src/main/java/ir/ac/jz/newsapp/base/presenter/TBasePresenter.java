/*
 * Runs one subclass-defined load at a time on a TBaseAsyncTask. start cancels any running task,
 * then runs preExecute on the main thread, getData in the background, and postExecute on the main
 * thread with getData's result. finish cancels the running task.
 */
package ir.ac.jz.newsapp.base.presenter;

import android.os.AsyncTask;

import com.mobile.lib.base.ResponseModel;

import ir.ac.jz.newsapp.base.tasks.TBaseAsyncTask;

/**
 * This abstract class is a template to implement Presenter
 */
public abstract class TBasePresenter<T> {

    protected abstract void preExecute();

    protected abstract T getData();

    protected abstract void postExecute(T result);

    protected TBaseAsyncTask<ResponseModel<T>> task;


    public void finish() {
        cancelTask();
    }

    public void start() {

        // Cancel previous task
        cancelTask();

        // Create new task
        TBaseAsyncTask.TBaseAsyncTaskCallback callback = new TBaseAsyncTask.TBaseAsyncTaskCallback<T>() {
            @Override
            public T doInBackground() {

                return getData();

            }

            @Override
            public void onPostExecute(T responseModel) {
                postExecute(responseModel);
            }

            @Override
            public void onPreExecute() {

                preExecute();

            }
        };

        task = new TBaseAsyncTask<>(callback);
        task.execute();

    }

    /**
     * Cancel task if running
     */
    private void cancelTask() {

        // Only a task in RUNNING status is cancelled. cancel(true) interrupts its thread, and
        // AsyncTask then skips onPostExecute, so the cancelled task's result does not reach
        // postExecute.
        if (task != null)
            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
            }

    }


}
