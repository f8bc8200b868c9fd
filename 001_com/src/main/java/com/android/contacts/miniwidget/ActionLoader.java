package com.android.contacts.miniwidget;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import java.util.List;

/** Loads the actions the widget offers for one contact: call or message each number, mail each address. */
public class ActionLoader {
    private final Context mContext;
    private final long mContactId;

    public ActionLoader(Context context, long contactId) {
        mContext = context;
        mContactId = contactId;
    }

    /** Adds the contact's actions to the list; with primaryOnly, only those of its default number and address. */
    public void load(List<WidgetAction> actions, boolean primaryOnly) {
        String selection = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " IN (?, ?)"
                + (primaryOnly ? " AND " + Data.IS_SUPER_PRIMARY + " = 1" : "");
        try (Cursor c = mContext.getContentResolver().query(Data.CONTENT_URI,
                new String[] {Data.MIMETYPE, Data.DATA1}, selection,
                new String[] {String.valueOf(mContactId), Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE}, null)) {
            while (c != null && c.moveToNext()) {
                if (Phone.CONTENT_ITEM_TYPE.equals(c.getString(0))) {
                    actions.add(new WidgetAction(mContext, WidgetAction.ACTION_CALL, c.getString(1)));
                    actions.add(new WidgetAction(mContext, WidgetAction.ACTION_SMS, c.getString(1)));
                } else {
                    actions.add(new WidgetAction(mContext, WidgetAction.ACTION_EMAIL, c.getString(1)));
                }
            }
        }
    }
}
