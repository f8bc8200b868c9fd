package com.android.contacts.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.contacts.detail.ContactDetailFragment;
import com.android.contacts.util.CommonUiUtil;

/**
 * Shows one contact: the contact or lookup URI of the intent's data, else the contact of the raw contact id in the
 * extra {@code raw_contact_id}.
 */
public class ContactDetailActivity extends BaseCompatActivity {
    public static final String EXTRA_RAW_CONTACT_ID = "raw_contact_id";

    /** A fragment that takes key presses before the screen does. */
    public interface FragmentKeyListener {
        boolean handleKeyDown(int keyCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUiUtil.initialCommonUiRes(this);
        if (savedInstanceState == null) {
            Object rawContactId = getIntent().getExtras() != null ? getIntent().getExtras().get(EXTRA_RAW_CONTACT_ID) : null;
            ContactDetailFragment fragment = new ContactDetailFragment();
            fragment.load(getIntent().getData(), rawContactId instanceof Number ? ((Number) rawContactId).longValue() : -1);
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof FragmentKeyListener && ((FragmentKeyListener) fragment).handleKeyDown(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
