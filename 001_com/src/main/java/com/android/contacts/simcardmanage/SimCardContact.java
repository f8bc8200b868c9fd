package com.android.contacts.simcardmanage;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import java.util.List;

/** One entry of a SIM card (a name and one number), with where it is and the raw contact it came from. */
public class SimCardContact {
    public final String name;
    public final String number;
    private final long mSimId;
    private final int mSlotIndex;
    /** The raw contact it was read from or is shown as, or -1. */
    public final long rawContactId;

    public SimCardContact(String name, String number, long simId, int slotIndex, long rawContactId) {
        this.name = name;
        this.number = number;
        mSimId = simId;
        mSlotIndex = slotIndex;
        this.rawContactId = rawContactId;
    }

    /** The entry's id on the card, or -1 while it is on none. */
    public long getSimId() {
        return mSimId;
    }

    public int getSlotIndex() {
        return mSlotIndex;
    }

    /** Adds an entry's name and number as data rows of the raw contact that operation rawContactOp inserts. */
    public static void addDataRows(List<ContentProviderOperation> ops, int rawContactOp, String name, String number) {
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, rawContactOp)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, name).build());
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, rawContactOp)
                .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, number).build());
    }
}
