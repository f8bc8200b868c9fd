/*
 * Hosts a search view in the action bar above a CallLogFragment and forwards every change of query
 * text to the fragment's setQueryString. The last typed query is kept in mUserLastQuery, written
 * to the saved-instance bundle, read back on recreation and pushed to the fragment again in each
 * onResume, so the filter outlives pauses and recreation. On first creation the fragment is added
 * under the tag "CallLogFragment"; on recreation the restored fragment is looked up by that tag
 * instead of a second one being added. Submitting only hides the keyboard and clears focus, while
 * focus on the query field shows the keyboard.
 */
package com.android.contacts.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.android.contacts.R;
import com.android.contacts.calllog.CallLogFragment;

/**
 * This Activity shows a search view and the call log list in the content area.
 */

public class CallLogSearchActivity extends Activity {
    /**
     * Bundle key under which mUserLastQuery is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_SEARCH_QUERY = "query";

    /**
     * Set in onCreate, either as a new fragment or by tag lookup. onResume calls it without a null
     * check, so it must be set by then.
     */
    private CallLogFragment mCallLogFragment;
    private SearchView mSearchView;

    /**
     * Need to save mUserLastQuery state while activity is paused. We need to
     * restore that query in search view in case this activity is paused by
     * user.
     */
    private String mUserLastQuery = null;

    /**
     * Both callbacks return true, which tells SearchView the listener has handled the event, so it
     * takes no default action of its own.
     */
    private final SearchView.OnQueryTextListener mCallLogSearchQueryTextListener =
            new SearchView.OnQueryTextListener() {
                /**
                 * Hide the soft keyboard and clear the focus on the input view
                 * on query submit.
                 */
                @Override
                public boolean onQueryTextSubmit(String queryText) {
                    // Takes whatever view holds the window's focus rather than mSearchView itself.
                    // Without a focused view, submit leaves the keyboard alone.
                    View view = getCurrentFocus();
                    if (view != null) {
                        hideInputMethod(view);
                        view.clearFocus();
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String queryText) {
                    // Stored before the fragment check, so the query is kept even without a
                    // fragment and onResume applies it later.
                    mUserLastQuery = queryText; // save user input query
                    if (mCallLogFragment != null) {
                        mCallLogFragment.setQueryString(queryText);
                    }
                    return true;
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_log_search_activity);
        prepareSearchView();

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);

        // A null bundle means a first launch. On recreation the fragment manager has already
        // restored the fragment, so it is found by the same tag rather than replaced.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            mCallLogFragment = new CallLogFragment();
            transaction.replace(R.id.call_log_container, mCallLogFragment, "CallLogFragment");
            transaction.commit();
        } else {
            mCallLogFragment = (CallLogFragment) getFragmentManager().findFragmentByTag(
                    "CallLogFragment");
            // This is null if nothing had been typed; onResume then passes null on to
            // setQueryString.
            mUserLastQuery = savedInstanceState.getString(KEY_SEARCH_QUERY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the latest query so a recreated activity can restore it in onCreate.
        outState.putString(KEY_SEARCH_QUERY, mUserLastQuery);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the remembered query each time the activity comes back; with nothing typed,
        // the value passed is null.
        mCallLogFragment.setQueryString(mUserLastQuery);
    }

    /**
     * Prepare the search view in the action bar.
     */
    private void prepareSearchView() {
        View searchLayout = getLayoutInflater().inflate(R.layout.call_log_search_view, null);
        mSearchView = (SearchView) searchLayout.findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(mCallLogSearchQueryTextListener);
        // Default-iconified is set first and the next call then expands the view, so the text
        // field is open as soon as the screen shows.
        mSearchView.setIconifiedByDefault(true);
        mSearchView.setQueryHint(getString(R.string.hint_findContacts));
        mSearchView.setIconified(false);
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // v.findFocus() returns the view that actually holds focus inside the search view,
                // and the soft keyboard is requested for that view.
                if (hasFocus) {
                    // Show the input method
                    showInputMethod(v.findFocus());
                }
            }
        });

        ActionBar actionbar = getActionBar();
        // The custom view only shows because onCreate enabled setDisplayShowCustomEnabled.
        // MATCH_PARENT lets the search field span the action bar's width.
        actionbar.setCustomView(
                searchLayout, new ActionBar.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // These methods helps to hide and show the input method on demand.
    private void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // showSoftInput returns false when the request was not handled; that case is only
            // logged.
            if (!imm.showSoftInput(view, 0)) {
                Log.w("CallLogSearchActivity", "Failed to show soft input method.");
            }
        }
    }

    private void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
