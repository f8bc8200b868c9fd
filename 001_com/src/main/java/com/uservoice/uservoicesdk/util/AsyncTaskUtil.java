package com.uservoice.uservoicesdk.util;

import android.os.AsyncTask;

import com.uservoice.uservoicesdk.ekm.BaseEKMApi;

public class AsyncTaskUtil {

    /** Runs the call on the shared pool, beside other calls; getCacheCallback delivers cached data first. */
    public static void executeInParallel(BaseEKMApi<?> task, boolean getCacheCallback) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getCacheCallback);
    }
}
