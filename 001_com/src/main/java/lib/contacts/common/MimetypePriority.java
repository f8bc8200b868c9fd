package lib.contacts.common;

import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

/**
 * Which type label wins when two entries of a kind collapse: the lower number.
 */
public class MimetypePriority {
    private static final int[] PHONE = {Phone.TYPE_MAIN, Phone.TYPE_MOBILE, Phone.TYPE_HOME, Phone.TYPE_WORK,
            Phone.TYPE_OTHER, Phone.TYPE_CUSTOM};
    private static final int[] OTHER = {Email.TYPE_HOME, Email.TYPE_WORK, Email.TYPE_OTHER, Email.TYPE_CUSTOM};

    /** The type's place in its kind's order; types the order lacks come last. */
    public static int getPriority(String mimetype, int type) {
        int[] order = Phone.CONTENT_ITEM_TYPE.equals(mimetype) ? PHONE
                : Email.CONTENT_ITEM_TYPE.equals(mimetype) || StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)
                ? OTHER : new int[0];
        for (int i = 0; i < order.length; i++) {
            if (order[i] == type) {
                return i;
            }
        }
        return order.length;
    }
}
