/*
 * Wraps another callback so subclasses can act on each result before it reaches the wrapped one.
 * The three final overrides route fresh success, cached success and failure to intercept methods.
 * By default those methods forward to the wrapped callback and do nothing if it is null. A
 * subclass that overrides an intercept method without calling super stops that event from being
 * forwarded.
 */
package com.uservoice.uservoicesdk.ekm;

import com.uservoice.uservoicesdk.util.LogUtils;

public abstract class EKMApiCallbackInterceptor<T> extends EKMApiCallback<T> {
	
	private static final String TAG = EKMApiCallbackInterceptor.class.getSimpleName();

	EKMApiCallback<T> mOriginalCallback;

	public EKMApiCallbackInterceptor(EKMApiCallback<T> originalCallback) {
		this.mOriginalCallback = originalCallback;
	}

	/**
	 * Cached data reaches the wrapped callback through its two-argument onSuccess with the cache
	 * flag set, so it can tell cached results from fresh ones.
	 */
	public void interceptCacheCallbackOnSuccess(T data) {
		LogUtils.v(TAG, "interceptCacheCallbackOnSuccess");
		if (mOriginalCallback != null) {
			mOriginalCallback.onSuccess(data, true);
		}
	}

	public void interceptOnFail(Response response) {
		LogUtils.v(TAG, "interceptOnFail");
		if (mOriginalCallback != null) {
			mOriginalCallback.onFail(response);
		}
	}

	public void interceptOnSuccess(T data) {
		LogUtils.v(TAG, "interceptOnSuccess");
		if (mOriginalCallback != null) {
			mOriginalCallback.onSuccess(data);
		}
	}

	@Override
	public final void onFail(Response response) {
		interceptOnFail(response);
	}

	@Override
	public final void onSuccess(T data) {
		interceptOnSuccess(data);
	}

	@Override
	public final void onSuccess(T data, boolean isCallback) {
		// isCallback is true for cached data, so it reaches the cache hook; a fresh result goes to
		// interceptOnSuccess.
		if (isCallback) {
			interceptCacheCallbackOnSuccess(data);
		} else {
			interceptOnSuccess(data);
		}
	}
}
