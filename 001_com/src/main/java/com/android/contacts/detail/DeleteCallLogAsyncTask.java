/*
 * Deletes call log rows off the main thread and tells a callback on the UI thread whether the
 * delete ran. The caller passes the ids as one comma-separated string in the first parameter. The
 * Context and callback are held weakly, so this task does not keep them alive, and a cleared one
 * is skipped.
 */
package com.android.contacts.detail;

import android.content.Context;
import android.os.AsyncTask;

import common.contacts.telephony.CallLogContract;

import java.lang.ref.WeakReference;

public class DeleteCallLogAsyncTask extends AsyncTask<String, Void, Boolean> {

	public static final String TAG = "DeleteCallLogAsyncTask";

	public WeakReference<DeleteCallLogCallback> mCallbackWeakRef;
	public WeakReference<Context> mContextWeakRef;

	public interface DeleteCallLogCallback {
		void onProcessFinished(boolean result);
	}

	public DeleteCallLogAsyncTask(Context context,
			DeleteCallLogCallback deleteCallLogCallback) {
		this.mCallbackWeakRef = new WeakReference<DeleteCallLogCallback>(
				deleteCallLogCallback);
		this.mContextWeakRef = new WeakReference<Context>(context);
	}

	@Override
	public Boolean doInBackground(String... params) {
		String mCallIDs = params[0];
		// The -1 stays when the Context has been collected, which gives false; a delete matching
		// zero rows returns 0 and still counts as success.
		int deletecount = -1;
		Context context = mContextWeakRef.get();
		if (context != null)
			deletecount = context
					.getContentResolver()
					.delete(CallLogContract.contentUri.get(),
							"_id IN (" + mCallIDs + ")", null);
		return deletecount >= 0;
	}

	@Override
	public void onPostExecute(Boolean result) {
		if (mCallbackWeakRef.get() != null) {
			if (result != null)
				mCallbackWeakRef.get().onProcessFinished(result);
		}
	}
}
