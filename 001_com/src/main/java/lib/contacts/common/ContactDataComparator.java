package lib.contacts.common;

import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

/**
 * Tells whether two data rows or two intents stand for the same thing.
 */
public class ContactDataComparator {
    /** Same mimetype and the same data; phone numbers match when they are the same number written differently. */
    public static boolean isSameData(String mimetype1, String data1, String mimetype2, String data2) {
        if (!TextUtils.equals(mimetype1, mimetype2)) {
            return false;
        }
        if (TextUtils.equals(data1, data2)) {
            return true;
        }
        return Phone.CONTENT_ITEM_TYPE.equals(mimetype1) && data1 != null && data2 != null
                && isSamePhoneNumber(data1, data2);
    }

    /** Both null, or the same action, data, type, class and categories. */
    public static boolean areIntentsEqual(Intent intent1, Intent intent2) {
        if (intent1 == null || intent2 == null) {
            return intent1 == intent2;
        }
        return intent1.filterEquals(intent2);
    }

    public static boolean isSamePhoneNumber(String number1, String number2) {
        return PhoneNumberUtils.compare(number1, number2);
    }
}
