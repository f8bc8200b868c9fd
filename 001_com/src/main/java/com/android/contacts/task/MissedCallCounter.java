package com.android.contacts.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;

/** Counts missed calls off the main thread and hands the count back on it. */
public class MissedCallCounter {

    /** Does the counting for a request of (count given by the caller or -1, number). */
    public interface Counter<T> {
        T count(Pair<Integer, String> request) throws Exception;
    }

    public static class Loader<T> {
        private final Counter<T> mCounter;
        private Callbacks.CountCallback<T> mCountCallback;
        private Callbacks.FailureCallback mFailureCallback;
        private Handler mResultHandler;

        public Loader(Counter<T> counter) {
            mCounter = counter;
        }

        public Loader<T> setCountCallback(Callbacks.CountCallback<T> callback) {
            mCountCallback = callback;
            return this;
        }

        public Loader<T> setPendingResultCallback(Callbacks.FailureCallback callback) {
            mFailureCallback = callback;
            return this;
        }

        /** Results are delivered on the main thread from here on. */
        public Loader<T> start() {
            mResultHandler = new Handler(Looper.getMainLooper());
            return this;
        }

        public void load(final Pair<Integer, String> request) {
            if (mResultHandler == null) {
                throw new IllegalStateException("load() before start()");
            }
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    final T result = mCounter.count(request);
                    mResultHandler.post(() -> mCountCallback.onCount(result));
                } catch (Exception e) {
                    mResultHandler.post(() -> mFailureCallback.onFailure(e));
                }
            });
        }
    }
}
