package com.android.contacts;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.android.contacts.blocklist.BlockListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the messaging app that a contact's numbers joined or left the block list.
 */
public class SendBlokcListSmsIntent {

    /** The contact's numbers, separators stripped, joined by ";". */
    static String numbersOf(Activity activity, long contactId) {
        List<String> numbers = new ArrayList<>();
        try (Cursor c = activity.getContentResolver().query(Phone.CONTENT_URI, new String[] {Phone.NUMBER},
                Phone.CONTACT_ID + " = ?", new String[] {String.valueOf(contactId)}, null)) {
            while (c != null && c.moveToNext()) {
                numbers.add(PhoneNumberUtils.stripSeparators(c.getString(0)));
            }
        }
        return TextUtils.join(";", numbers);
    }

    private abstract class NumbersTask extends AsyncTask<Long, Void, Void> {
        private final Activity mActivity;
        private final int mFlag;

        NumbersTask(Activity activity, int flag) {
            mActivity = activity;
            mFlag = flag;
        }

        @Override
        protected Void doInBackground(Long... contactIds) {
            String numbers = numbersOf(mActivity, contactIds[0]);
            if (!numbers.isEmpty()) {
                BlockListUtils.updateSMSHistoryByNumber(mActivity, mFlag, numbers);
            }
            return null;
        }
    }

    /** The contact was blocked. */
    public class QueryeAddContactsPhoneNumberTask extends NumbersTask {
        public QueryeAddContactsPhoneNumberTask(Activity activity) {
            super(activity, 1);
        }
    }

    /** The contact was unblocked. */
    public class QueryRemoveContactsPhoneNumberTask extends NumbersTask {
        public QueryRemoveContactsPhoneNumberTask(Activity activity) {
            super(activity, 0);
        }
    }
}
