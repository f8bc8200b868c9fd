/*
 * Contact detail fragment for the dialer that uses a dialer-specific layout and logs each
 * memory-trim level before passing it to the base class.
 */
package com.android.contacts.dialpad;

import android.util.Log;

import com.android.contacts.R;
import com.android.contacts.detail.ContactDetailFragment;

public class DialerContactDetailFragment extends ContactDetailFragment {

    @Override
    protected int getLayout() {
        return R.layout.contact_detail_fragment_dialer;
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d("DialerContactDetailFragment", "onTrimMemory(), level = " + level);
        super.onTrimMemory(level);
    }
}
