package com.android.contacts.activities;

import android.app.Fragment;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.Profile;
import android.view.KeyEvent;

import com.android.contacts.detail.ContactDetailFragment;
import com.android.contacts.detail.ContactDetailMyProfileFragment;
import com.android.contacts.model.Contact;
import com.android.contacts.model.ContactLoader;
import com.android.contacts.util.CommonUiUtil;

/**
 * Shows one contact: the contact or lookup URI of the intent's data, else the contact of the raw contact id in the
 * extra {@code raw_contact_id}. The user's own profile shows as the "Me" screen: its places and hotspots.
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
        Uri data = getIntent().getData();
        if (data != null && data.toString().startsWith(Profile.CONTENT_URI.toString())) {
            if (savedInstanceState == null) {
                getFragmentManager().beginTransaction()
                        .add(android.R.id.content, new ContactDetailMyProfileFragment()).commit();
            }
            loadMyProfile();
        } else if (savedInstanceState == null) {
            Object rawContactId = getIntent().getExtras() != null ? getIntent().getExtras().get(EXTRA_RAW_CONTACT_ID) : null;
            ContactDetailFragment fragment = new ContactDetailFragment();
            fragment.load(getIntent().getData(), rawContactId instanceof Number ? ((Number) rawContactId).longValue() : -1);
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    private void loadMyProfile() {
        new AsyncTask<Void, Void, Contact>() {
            @Override
            protected Contact doInBackground(Void... params) {
                return ContactLoader.loadMyProfile(getContentResolver(), ContactDetailActivity.this, null);
            }

            @Override
            protected void onPostExecute(Contact contact) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (contact == null) {
                    finish();
                    return;
                }
                getFragmentManager().executePendingTransactions();
                ((ContactDetailMyProfileFragment) getFragmentManager().findFragmentById(android.R.id.content))
                        .setData(contact.getLookupUri(), contact);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
