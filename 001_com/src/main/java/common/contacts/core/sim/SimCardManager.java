package common.contacts.core.sim;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.RawContacts;

import com.android.contacts.simcardmanage.SimCardContact;

import common.contacts.core.model.AccountHelper;

import com.android.contacts.model.account.AccountWithDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts on the SIM cards, through telephony's {@code icc} provider: the cards in the slots with their
 * capacity ({@code content://icc/sim}) and each card's entries ({@code content://icc/adn/subId/<slot>}).
 */
public class SimCardManager {
    public static final Uri SIMS = Uri.parse("content://icc/sim");
    private final Context mContext;

    private SimCardManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static SimCardManager getInstance(Context context) {
        return new SimCardManager(context);
    }

    public static Uri adnUri(int slot) {
        return Uri.parse("content://icc/adn/subId/" + slot);
    }

    /** How many entries the card in the slot holds at most, or -1 when the slot has no card. */
    private int capacity(int slot) {
        try (Cursor c = mContext.getContentResolver().query(SIMS, new String[] {"capacity"}, "slot = ?",
                new String[] {String.valueOf(slot)}, null)) {
            return c != null && c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    public boolean isAvailable(int slot) {
        return capacity(slot) >= 0;
    }

    public boolean canRead(int slot) {
        return isAvailable(slot);
    }

    public boolean canWrite(int slot) {
        return capacity(slot) > 0;
    }

    /** Entries the card in the slot still has room for. */
    public int getFreeSpace(int slot) {
        return Math.max(0, capacity(slot) - getContacts(slot).size());
    }

    public List<SimCardContact> getContacts(int slot) {
        List<SimCardContact> contacts = new ArrayList<>();
        try (Cursor c = mContext.getContentResolver().query(adnUri(slot), new String[] {"_id", "name", "number"},
                null, null, null)) {
            while (c != null && c.moveToNext()) {
                contacts.add(new SimCardContact(c.getString(1), c.getString(2), c.getLong(0), slot, -1));
            }
        }
        return contacts;
    }

    /** Writes an entry to the card; returns its id on the card, or -1 when the card took none. */
    public long insertContact(int slot, String name, String number) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        Uri uri = mContext.getContentResolver().insert(adnUri(slot), values);
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /** Removes the entry from the card; returns how many went. */
    public int deleteContact(int slot, long simId) {
        return mContext.getContentResolver().delete(adnUri(slot), "_id = ?", new String[] {String.valueOf(simId)});
    }

    /** The card entry a SIM account's raw contact shows (its source id), or one with sim id -1. */
    public SimCardContact getContact(long rawContactId) {
        try (Cursor c = mContext.getContentResolver().query(RawContacts.CONTENT_URI, new String[] {RawContacts.SOURCE_ID,
                RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE}, RawContacts._ID + " = ?",
                new String[] {String.valueOf(rawContactId)}, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null && c.getString(2) != null) {
                int slot = AccountHelper.simSlot(new AccountWithDataSet(c.getString(1), c.getString(2), null));
                if (slot > 0) {
                    return new SimCardContact(null, null, Long.parseLong(c.getString(0)), slot, rawContactId);
                }
            }
        }
        return new SimCardContact(null, null, -1, 0, rawContactId);
    }
}
