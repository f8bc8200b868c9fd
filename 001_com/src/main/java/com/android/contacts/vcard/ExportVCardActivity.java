package com.android.contacts.vcard;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Writes the contacts of the account in the extras (account_name, account_type, data_set) as one vCard file in the
 * app's storage, says where, and closes.
 */
public class ExportVCardActivity extends Activity {
    public static final String FILE_NAME = "contacts.vcf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("account_name"), type = getIntent().getStringExtra("account_type");
        String dataSet = getIntent().getStringExtra("data_set");
        Set<String> lookupKeys = new LinkedHashSet<>();
        try (Cursor c = getContentResolver().query(RawContacts.CONTENT_URI, new String[] {RawContacts.CONTACT_ID},
                RawContacts.ACCOUNT_NAME + " = ? AND " + RawContacts.ACCOUNT_TYPE + " = ? AND " + RawContacts.DELETED
                        + " = 0 AND " + RawContacts.DATA_SET + (dataSet == null ? " IS NULL" : " = ?"),
                dataSet == null ? new String[] {name, type} : new String[] {name, type, dataSet}, null)) {
            while (c != null && c.moveToNext()) {
                try (Cursor contact = getContentResolver().query(Contacts.CONTENT_URI, new String[] {Contacts.LOOKUP_KEY},
                        Contacts._ID + " = ?", new String[] {c.getString(0)}, null)) {
                    if (contact != null && contact.moveToFirst()) {
                        lookupKeys.add(contact.getString(0));
                    }
                }
            }
        }
        File file = new File(getExternalFilesDir(null), FILE_NAME);
        try (OutputStream out = new FileOutputStream(file)) {
            for (String lookupKey : lookupKeys) {
                try (InputStream in = getContentResolver().openInputStream(
                        Uri.withAppendedPath(Contacts.CONTENT_VCARD_URI, lookupKey))) {
                    in.transferTo(out);
                }
            }
            Toast.makeText(this, getString(com.teltario.contacts.R.string.export_vcard_done, lookupKeys.size(), file), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Log.e("ExportVCardActivity", "export failed", e);
            Toast.makeText(this, com.teltario.contacts.R.string.asus_copy_fail, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
