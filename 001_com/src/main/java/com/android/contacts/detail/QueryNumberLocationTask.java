/*
 * Looks up a phone number's location in the background and gives the number and result to a
 * callback on the UI thread. Only the callback is held, weakly, and it also supplies the Context
 * for the lookup. mNumber carries the raw number from doInBackground to onPostExecute.
 */
package com.android.contacts.detail;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.PhoneNumberUtils;

import lib.contacts.common.location.PhoneNumberLocator;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask to query phone number location.
 */
public class QueryNumberLocationTask extends AsyncTask<String, Void, String> {

	public WeakReference<QueryNumberLocationCallback> mCallbackWeakRef;
	public String mNumber;

	public interface QueryNumberLocationCallback {
		void updateLocation(String number, String Location);

		Context getContext();
	}

	public QueryNumberLocationTask(
			QueryNumberLocationCallback queryNumerLocationCallback) {
		super();
		this.mCallbackWeakRef = new WeakReference<QueryNumberLocationCallback>(
				queryNumerLocationCallback);
	}

	@Override
	public String doInBackground(String... params) {
		QueryNumberLocationCallback callback = mCallbackWeakRef.get();
		if (callback == null)
			return null;

		if (params != null && params.length > 0) {
			mNumber = params[0];
			// Only the network portion is looked up, so formatting characters and anything after a
			// pause or wait are dropped first.
			String number = PhoneNumberUtils.extractNetworkPortion(mNumber);
			String location = PhoneNumberLocator.getLocation(
					callback.getContext(), number);
			return location;
		}

		return null;
	}

	@Override
	public void onPostExecute(String location) {
		// With no parameter, both mNumber and location are null, yet the callback is still called.
		if (mCallbackWeakRef.get() != null) {
			mCallbackWeakRef.get().updateLocation(mNumber, location);
		}
	}

}
