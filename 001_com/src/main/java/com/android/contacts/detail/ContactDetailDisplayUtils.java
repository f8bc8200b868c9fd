package com.android.contacts.detail;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import lib.contacts.common.model.ContactInfo;
import lib.contacts.common.model.dataitem.ContactDataRow;

import java.util.ArrayList;

public class ContactDetailDisplayUtils {
    /** Adds each phone number of the contact to the list once. */
    public static void getContactPhoneNumberList(ContactInfo contactInfo, ArrayList<String> numbers) {
        if (contactInfo == null) {
            return;
        }
        for (ContactDataRow row : contactInfo.rows) {
            if (Phone.CONTENT_ITEM_TYPE.equals(row.getMimeType()) && !numbers.contains(row.getData())) {
                numbers.add(row.getData());
            }
        }
    }
}
