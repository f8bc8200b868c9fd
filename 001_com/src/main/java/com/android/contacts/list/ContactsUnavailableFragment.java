package com.android.contacts.list;

import android.app.Fragment;
import android.os.Bundle;
import android.provider.ContactsContract.ProviderStatus;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.contacts.R;

/**
 * Says why the contacts can't be shown: the provider is busy, or holds none.
 */
public class ContactsUnavailableFragment extends Fragment {
    private OnContactsUnavailableActionListener mListener;
    private ProviderStatusWatcher.Status mStatus;
    private TextView mMessage;

    public void setOnContactsUnavailableActionListener(OnContactsUnavailableActionListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMessage = new TextView(inflater.getContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mMessage.setPadding(padding, padding, padding, padding);
        update();
        return mMessage;
    }

    public void updateStatus(ProviderStatusWatcher.Status status) {
        mStatus = status;
        update();
    }

    private void update() {
        if (mMessage != null && mStatus != null) {
            mMessage.setText(getString(mStatus.status == ProviderStatus.STATUS_BUSY
                    ? R.string.contacts_unavailable_busy : R.string.contacts_unavailable_empty));
        }
    }
}
