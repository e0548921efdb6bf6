/*
 * Wraps one platform AsyncTask in a class whose hooks are public. The inner task forwards each of
 * its callbacks to the matching method here, and the final methods forward execution and
 * cancellation to the inner task. Subclasses implement doInBackground and override the other hooks
 * as needed. Since each instance has one inner task, each instance can run only once.
 */
package sdk.orbo.orbobeauty.makeup.facemodellibrary.facedetect.utils;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * A background task with public hooks: doInBackground on the executor, then onPostExecute (or
 * onCancelled) on the main thread.
 */
public abstract class AsyncTaskCompat<Params, Progress, Result> {

    private final AsyncTask<Params, Progress, Result> mTask = new AsyncTask<Params, Progress, Result>() {
        @Override
        protected void onPreExecute() {
            AsyncTaskCompat.this.onPreExecute();
        }

        @SafeVarargs
        @Override
        protected final Result doInBackground(Params... params) {
            return AsyncTaskCompat.this.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Result result) {
            AsyncTaskCompat.this.onPostExecute(result);
        }

        // Runs on the main thread in place of onPostExecute when the task was cancelled.
        @Override
        protected void onCancelled() {
            AsyncTaskCompat.this.onCancelled();
        }
    };

    @SuppressWarnings("unchecked")
    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    public void onCancelled() {
    }

    @SafeVarargs
    public final AsyncTaskCompat<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        // A second call throws IllegalStateException from the platform, because the inner task can
        // start only once.
        mTask.executeOnExecutor(executor, params);
        return this;
    }

    /**
     * Cancelling before doInBackground finishes makes onCancelled run instead of onPostExecute.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return mTask.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return mTask.isCancelled();
    }
}
