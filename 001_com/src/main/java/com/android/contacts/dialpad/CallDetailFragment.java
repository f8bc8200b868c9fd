package com.android.contacts.dialpad;

import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.contacts.util.PhoneCapabilityTester;

import java.util.ArrayList;
import java.util.List;

/** The detail pane beside the call log on wide screens: the number and time of the chosen call. */
public class CallDetailFragment extends Fragment {

    /** Told where the list's selection should go after a call or a delete made from the pane. */
    public interface CallDetailSelectionListener {
        void onLastselectionAfterCall(int position);

        void onLastselectionAfterDelete();
    }

    private final List<CallDetailSelectionListener> mListeners = new ArrayList<>();
    private TextView mText;
    private Uri mCallUri;

    public void addCallDetailSelectionListener(CallDetailSelectionListener listener) {
        mListeners.add(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mText = new TextView(inflater.getContext());
        return mText;
    }

    /** Shows the call the intent's data names. */
    public void updateData(Intent intent) {
        mCallUri = intent == null ? null : intent.getData();
        if (mCallUri == null || mText == null) {
            return;
        }
        try (Cursor c = getActivity().getContentResolver().query(mCallUri, new String[] {Calls.NUMBER, Calls.DATE},
                null, null, null)) {
            if (c != null && c.moveToFirst()) {
                mText.setText(c.getString(0) + "\n"
                        + PhoneCapabilityTester.getCallLogTime(getActivity(), c.getLong(1)));
            }
        }
    }

    public boolean haveCallDetail() {
        return mCallUri != null;
    }

    public void showMenu(boolean show) {
        setHasOptionsMenu(show);
    }
}
