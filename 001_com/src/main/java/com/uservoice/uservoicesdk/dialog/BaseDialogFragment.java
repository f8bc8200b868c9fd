/*
 * Base for dialog fragments that keep user data in the default shared preferences of the
 * application context captured in onAttach. Subclasses read and write the cached email, name and
 * an OAuth token and secret pair through the protected helpers. Each helper goes through
 * getSharedPreferences, so they only work after onAttach has set the context. Writes use apply, so
 * they are queued asynchronously rather than committed before the call returns.
 */
package com.uservoice.uservoicesdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.uservoice.uservoicesdk.bean.Token;

import java.util.regex.Pattern;

/**
 * Base dialog fragment that keeps the application context obtained
 * when attached and stores user data in the default shared preferences.
 *
 */
public abstract class BaseDialogFragment extends DialogFragment {
	protected static final String EMAIL = "email";
	protected static final String NAME = "name";
	protected static final String TOKEN = "token";
	protected static final String SECRET= "secret";
	protected static final String EMPTY = "";
	protected Pattern emailFormat = Pattern
			.compile("\\A(\\w[-+.\\w!\\#\\$%&'\\*\\+\\-/=\\?\\^_`\\{\\|\\}~]*@([-\\w]*\\.)+[a-zA-Z]{2,9})\\z");
	/**
	 * Matches two fixed lowercase words separated by any one character that is not a lowercase
	 * letter or digit. The pattern is case-sensitive, so mixed-case input does not match.
	 */
	protected Pattern illegalFormat = Pattern.compile("asus[^a-z0-9]zenui");
	/**
	 * Set in onAttach and null before it. Holding the application context rather than the activity
	 * keeps a destroyed activity from being held by the retained instance.
	 */
	private Context appContext;

	protected void clearToken() {
		final SharedPreferences.Editor e = getSharedPreferences().edit();
		e.remove(TOKEN);
		e.remove(SECRET);
		e.apply();
	}

	protected Context getApplicationContext() {
		return appContext;
	}

	/**
	 * Returns null unless both token and secret are stored and non-empty, so a half-written or
	 * cleared pair counts as no token.
	 */
	protected Token getCacheToken() {
		final String oauthToken = getSharedPreferences().getString(TOKEN,
				EMPTY);
		final String oauthTokenSecret = getSharedPreferences().getString(
				SECRET, EMPTY);
		if (TextUtils.isEmpty(oauthToken)
				|| TextUtils.isEmpty(oauthTokenSecret)) {
			return null;
		}
		return new Token(oauthToken, oauthTokenSecret);
	}

	protected String getEMail() {
		return getSharedPreferences().getString(EMAIL, EMPTY);
	}

	protected String getName() {
		return getSharedPreferences().getString(NAME, EMPTY);
	}

	protected SharedPreferences getSharedPreferences() {
		return PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Retaining the instance keeps this fragment and its fields across configuration changes
		// such as rotation.
		this.setRetainInstance(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		appContext = getActivity().getApplicationContext();
	}

	@Override
	public void onDestroyView() {
		// On a retained instance the dismiss listener is cleared before the view is torn down, so
		// destroying the view during a configuration change does not dismiss the dialog fragment.
		if (getDialog() != null && getRetainInstance())
			getDialog().setOnDismissListener(null);
		super.onDestroyView();
	}

	protected void saveEmailAndName(String oauthToken,
			String oauthTokenSecret) {
		final SharedPreferences.Editor e = getSharedPreferences().edit();
		e.putString(EMAIL, oauthToken);
		e.putString(NAME, oauthTokenSecret);
		e.apply();
	}

	/**
	 * token must be non-null; its two values are stored under the keys that getCacheToken reads
	 * back.
	 */
	protected void saveToken(Token token) {
		final SharedPreferences.Editor e = getSharedPreferences().edit();
		e.putString(TOKEN, token.getOauthToken());
		e.putString(SECRET, token.getOauthTokenSecret());
		e.apply();
	}
}
