package lib.contacts.common.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.PhoneNumberUtils;

import lib.contacts.common.CallDetailRecord;
import lib.contacts.common.model.dataitem.ContactDataRow;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact as the detail screen shows it: its name, its data rows and the calls with its numbers.
 */
public class ContactInfo {
    public long contactId;
    public Uri lookupUri;
    public String displayName;
    public final List<ContactDataRow> rows = new ArrayList<ContactDataRow>();
    /** Newest first. */
    public final List<CallDetailData> calls = new ArrayList<CallDetailData>();

    /** Loads the contact of a contact or lookup URI, or of a raw contact id when the URI is null; null if none. */
    public static ContactInfo load(Context context, Uri contactUri, long rawContactId) {
        ContentResolver resolver = context.getContentResolver();
        if (contactUri == null) {
            try (Cursor c = resolver.query(ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId),
                    new String[] {RawContacts.CONTACT_ID}, null, null, null)) {
                if (c == null || !c.moveToFirst()) {
                    return null;
                }
                contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, c.getLong(0));
            }
        }
        ContactInfo info = new ContactInfo();
        try (Cursor c = resolver.query(contactUri, new String[] {Contacts._ID, Contacts.LOOKUP_KEY,
                Contacts.DISPLAY_NAME}, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            info.contactId = c.getLong(0);
            info.lookupUri = Contacts.getLookupUri(info.contactId, c.getString(1));
            info.displayName = c.getString(2);
        }
        try (Cursor c = resolver.query(Data.CONTENT_URI, null, Data.CONTACT_ID + " = ?",
                new String[] {String.valueOf(info.contactId)}, Data.RAW_CONTACT_ID + ", " + Data._ID)) {
            while (c.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, values);
                info.rows.add(new ContactDataRow(context.getResources(), values));
            }
        }
        info.loadCalls(resolver);
        return info;
    }

    private void loadCalls(ContentResolver resolver) {
        try (Cursor c = resolver.query(Calls.CONTENT_URI, new String[] {Calls._ID, Calls.NUMBER, Calls.TYPE,
                Calls.NUMBER_PRESENTATION, Calls.DATE, Calls.DURATION}, null, null, Calls.DATE + " DESC")) {
            while (c != null && c.moveToNext()) {
                ContactDataRow phone = phoneRow(c.getString(1));
                if (phone == null) {
                    continue;
                }
                CallDetailRecord record = new CallDetailRecord();
                record.callId = c.getLong(0);
                record.uri = ContentUris.withAppendedId(Calls.CONTENT_URI, record.callId);
                record.number = c.getString(1);
                record.callType = c.getInt(2);
                record.presentation = c.getInt(3);
                record.date = c.getLong(4);
                record.duration = c.getLong(5);
                CallDetailData call = new CallDetailData();
                call.record = record;
                calls.add(call);
            }
        }
    }

    /** The contact's phone row of the number, or null. */
    public ContactDataRow phoneRow(String number) {
        for (ContactDataRow row : rows) {
            if (Phone.CONTENT_ITEM_TYPE.equals(row.getMimeType()) && number != null
                    && PhoneNumberUtils.compare(number, row.getData())) {
                return row;
            }
        }
        return null;
    }
}
