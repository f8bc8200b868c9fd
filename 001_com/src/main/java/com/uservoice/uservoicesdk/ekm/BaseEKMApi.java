/*
 * Runs one form-encoded POST request on an AsyncTask worker thread and turns the JSON reply into a
 * T through the subclass's handleResponseJSONData. When asked, cached JSON stored under the key
 * URL?parameters is parsed first and published as progress, reaching the callback as
 * onSuccess(data, true) before the network result. On the UI thread, an accepted result goes to
 * onSuccess and its raw JSON is saved under that same key; any failure goes to onFail with a
 * response code. AsyncTask allows execute only once per instance, so each request needs a new
 * object.
 */
package com.uservoice.uservoicesdk.ekm;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.uservoice.uservoicesdk.UserVoice;
import com.uservoice.uservoicesdk.cache.EKMCacheManager;
import com.uservoice.uservoicesdk.util.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEKMApi<T> extends AsyncTask<Boolean, T, Boolean> {

	private static final String TAG = BaseEKMApi.class.getSimpleName();

	/**
	 * Allows 15 s to connect and 20 s of waiting on each read.
	 */
	private static final int TIMEOUT_URL_CONNECTION_MILLISECONDS = 1000 * 15;
	private static final int TIMEOUT_URL_READ_MILLISECONDS = 1000 * 20;
	/**
	 * Both are reset at the start of each run and filled only after a 200 reply parses as JSON.
	 * onPostExecute reads them on the UI thread.
	 */
	JSONObject mJsonObject = null;
	String mJsonString = null;

	Context mContext;
	String mApiURL;
	QueryParameters mQueryParameters;
	EKMApiCallback<T> mCallback;
	EKMApiCallback<T>.Response mApiCallbackResponse;

	public BaseEKMApi(Context context, String url, QueryParameters params, EKMApiCallback<T> callback) {
		this.mContext = context;
		this.mApiURL = url;
		this.mQueryParameters = params;
		this.mCallback = callback;
		// Response is an inner class of the callback, so the callback must be non-null here even
		// though later code checks it for null.
		this.mApiCallbackResponse = mCallback.new Response();
	}

	private void getCache() {
		// This key must be built exactly as in onPostExecute, or saved replies would never be
		// found.
		StringBuilder keyBuilder = new StringBuilder().append(mApiURL.toString()).append("?").append(mQueryParameters.toString());
		String jsonStringInCache = EKMCacheManager.get(mContext, keyBuilder.toString());
		if (jsonStringInCache != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStringInCache);
				// handleResponseJSONData runs here on the worker thread but in onPostExecute on
				// the UI thread, so implementations must not depend on either thread.
				T handledData = handleResponseJSONData(jsonObject);
				if (handledData != null && mCallback != null) {
					LogUtils.d(TAG, "Cache callback!");
					publishProgress(handledData);
				}

			} catch (JSONException e) {
				LogUtils.w(TAG, "Exception while parsing output", e);
			}
		}
	}

	/**
	 * Returns null when the JSON holds no usable data; onPostExecute then reports code 4.
	 */
	abstract T handleResponseJSONData(JSONObject jsonObject);

	/** Runs the request, delivering the cached data first. */
	public void invoke() {
		this.invoke(true);
	}

	public void invoke(boolean getCacheCallback) {
		// The flag is the single execute argument and is read as callCache[0] in doInBackground.
		execute(getCacheCallback ? new Boolean[] { true } : new Boolean[] { false });
	}

	/** The system calls this to perform work in a worker thread and delivers
	 * it the parameters given to AsyncTask.execute() */
	@Override
	protected Boolean doInBackground(Boolean... callCache) {

		// The cache is read before the request, so cached data is published before the network
		// reply arrives.
		if (callCache[0]) {
			getCache();
		}

		mJsonObject = null;
		mJsonString = null;

		URL url;
		try {
			url = new URL(mApiURL);
		} catch (MalformedURLException e) {
			LogUtils.w(TAG, "MalformedURLException", e);
			// Local failure codes share this field with HTTP status codes: 1 is a connection
			// error, 2 a bad URL, 3 a JSON parse error, and 4 (set in onPostExecute) unusable
			// data.
			mApiCallbackResponse.setResponseCode(2);
			mApiCallbackResponse.setResponseMessage("Malformed URL!");
			return false;
		}

		// Content-Length must be the UTF-8 byte count, not the character count: "q=é" is 3
		// characters but 4 bytes.
		byte[] queryParamsBytes = mQueryParameters.toString().getBytes(Charset.forName("UTF-8"));
		int postDataLength = queryParamsBytes.length;

		long start = System.currentTimeMillis();
		HttpURLConnection connection = null;
		try {
			//Create connection
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(TIMEOUT_URL_CONNECTION_MILLISECONDS);
			connection.setReadTimeout(TIMEOUT_URL_READ_MILLISECONDS);
			connection.setDoOutput(true);
			// Redirects are not followed, so a 3xx reply fails the non-200 check below.
			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("charset", "utf-8");
			connection.setRequestProperty("Content-Length", Integer.toString(postDataLength));
			connection.setUseCaches(false);

			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			wr.write(queryParamsBytes);
			wr.close();
			int responseCode = connection.getResponseCode();
			mApiCallbackResponse.setResponseCode(responseCode);
			// Any status other than 200, including other 2xx codes, counts as failure and carries
			// the server's message.
			if (responseCode != 200) {
				LogUtils.w(TAG, "Error HTTP response!");
				LogUtils.d(TAG, "Connection took 0ms!");
				mApiCallbackResponse.setResponseMessage(connection.getResponseMessage());
				return false;
			}

			Reader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder outputBuilder = new StringBuilder();
			int c;
			// Reads one char at a time; the BufferedReader keeps each read from reaching the
			// underlying stream.
			while ((c = reader.read()) != -1) {
				outputBuilder.append((char) c);
			}
			reader.close();
			mJsonString = outputBuilder.toString();
			JSONObject jsonObj = new JSONObject(outputBuilder.toString());
			mJsonObject = jsonObj;

			long requstTime = (System.currentTimeMillis() - start);
			// Timing is logged only for requests slower than 10 s, or in develop mode.
			if (requstTime > 10000L || UserVoice.isDevelopModeEnabled()) {
				LogUtils.d(TAG, "Connection took " + requstTime + "ms!");
			}

		} catch (IOException e) {
			LogUtils.w(TAG, "Exception while connecting server", e);
			LogUtils.d(TAG, "Connection took " + (System.currentTimeMillis() - start) + "ms!");
			mApiCallbackResponse.setResponseCode(1);
			mApiCallbackResponse.setResponseMessage("HTTP connection failed!");
			return false;
		} catch (JSONException e) {
			LogUtils.w(TAG, "Exception while parsing output", e);
			mApiCallbackResponse.setResponseCode(3);
			mApiCallbackResponse.setResponseMessage("Parse JSON error!");
			return false;
		} finally {
			// Runs on every path, including the early returns above, so the connection is always
			// released.
			if (connection != null) {
				connection.disconnect();
			}
		}

		return true;
	}

	/**
	 * Reads to the end of the stream in 4096-byte chunks and decodes each chunk with the platform
	 * default charset.
	 */
	public static String readStream(InputStream is) throws IOException {
		StringBuffer buf = new StringBuffer();
		int n;
		byte[] buff = new byte[4096];
		while ((n = is.read(buff)) != -1)
			buf.append(new String(buff, 0, n));
		return buf.toString();
	}

	/** The system calls this to perform work in the UI thread and delivers
	 * the result from doInBackground() */
	@Override
	protected void onPostExecute(Boolean result) {
		LogUtils.v(TAG, "Data callback, success:", result);
		if (result) {
			// Pretty printing happens only in develop mode and is used only for logging.
			if (UserVoice.isDevelopModeEnabled() && mJsonString != null) {
				GsonBuilder builder = new GsonBuilder();
				builder.setPrettyPrinting();
				builder.serializeNulls();
				Gson gson = builder.create();
				String prettyJson = gson.toJson(JsonParser.parseString(mJsonString));
				LogUtils.v(TAG, prettyJson);
			}
			if (mJsonObject != null) {
				T handledData = handleResponseJSONData(mJsonObject);
				if (handledData != null) {
					// The cache is saved only after onSuccess returns and only for data the
					// subclass accepted, so unusable replies are not stored.
					mCallback.onSuccess(handledData);

					StringBuilder keyBuilder = new StringBuilder().append(mApiURL.toString()).append("?").append(mQueryParameters.toString());
					EKMCacheManager.saveCache(mContext, keyBuilder.toString(), mJsonString);
				} else {
					mApiCallbackResponse.setResponseCode(4);
					mApiCallbackResponse.setResponseMessage("Invalid JSON data!");
					mCallback.onFail(mApiCallbackResponse);
				}
			} else {
				mApiCallbackResponse.setResponseCode(4);
				mApiCallbackResponse.setResponseMessage("Invalid JSON data!");
				mCallback.onFail(mApiCallbackResponse);
			}
		} else {
			LogUtils.w(TAG, "Error!", "Getting response failed!");
			// The response already holds the code and message set in doInBackground.
			mCallback.onFail(mApiCallbackResponse);
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(T... values) {
		if (mCallback != null) {
			// Only the first published value is delivered; getCache publishes exactly one per
			// call.
			mCallback.onSuccess(values[0], true);
		}
		super.onProgressUpdate(values);
	}
}
