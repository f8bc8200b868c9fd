package com.uservoice.uservoicesdk.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.uservoice.uservoicesdk.util.UserAccountUtils;

/**
 * The SDK's screens: init() once the fragment is created, then the layout given by setupLayout() with
 * setupView(), setupAdapter() and setupEvent(). The user's e-mail and name are kept in default preferences.
 */
public abstract class UserVoiceBaseFragment extends Fragment {
    private View mRoot;

    protected abstract void init();

    protected abstract int setupLayout();

    protected abstract void setupView(View view);

    protected abstract void setupAdapter();

    protected abstract void setupEvent();

    /** Whether the screen listens to the SDK's events; no screen here does. */
    protected abstract boolean enableEventBus();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(setupLayout(), container, false);
        setupView(mRoot);
        setupAdapter();
        setupEvent();
        return mRoot;
    }

    protected View findViewById(int id) {
        return mRoot.findViewById(id);
    }

    protected void setTitle(int titleId) {
        if (getActivity() != null) {
            getActivity().setTitle(titleId);
        }
    }

    protected void showToast(int textId) {
        Toast.makeText(getActivity(), textId, Toast.LENGTH_SHORT).show();
    }

    protected void popBackStack() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    protected void hideKeyboard() {
        if (getActivity() != null && mRoot != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mRoot.getWindowToken(), 0);
        }
    }

    /** The host asks this first on back; true means the screen took it. */
    public boolean onBackPressed() {
        return false;
    }

    protected Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    protected SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    protected String getEMail() {
        return UserAccountUtils.getEMail(getActivity());
    }

    protected String getName() {
        return UserAccountUtils.getName(getActivity());
    }

    protected void saveEmailAndName(String email, String name) {
        UserAccountUtils.saveEmailAndName(getActivity(), email, name);
    }
}
