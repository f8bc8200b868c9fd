package lib.contacts.common.model.account;

import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;

import com.teltario.contacts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * What a kind of contact data is: its title, the columns of its data and type, and its types with their labels.
 */
public class AccountTypeInfo {
    /** The kinds the detail screen shows, in their order. */
    public static final String[] SHOWN_KINDS = {Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE,
            StructuredPostal.CONTENT_ITEM_TYPE, Event.CONTENT_ITEM_TYPE, Website.CONTENT_ITEM_TYPE,
            Note.CONTENT_ITEM_TYPE};

    public final String mimetype;
    /** The kind's title; 0 when it has none. */
    public final int labelResId;
    public final String dataColumn;
    /** Null when the kind has no type. */
    public final String typeColumn;
    public final List<AccountTypeAttribute> attributes = new ArrayList<AccountTypeAttribute>();

    private AccountTypeInfo(String mimetype, int labelResId, String dataColumn, String typeColumn) {
        this.mimetype = mimetype;
        this.labelResId = labelResId;
        this.dataColumn = dataColumn;
        this.typeColumn = typeColumn;
    }

    /** The kind of the mimetype; unknown kinds have no title and no type. */
    public static AccountTypeInfo forMimetype(String mimetype) {
        AccountTypeInfo info;
        if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
            info = new AccountTypeInfo(mimetype, R.string.detail_kind_phone, Phone.NUMBER, Phone.TYPE);
            for (int type = Phone.TYPE_HOME; type <= Phone.TYPE_MMS; type++) {
                info.attributes.add(new AccountTypeAttribute(type, Phone.getTypeLabelResource(type), null));
            }
        } else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
            info = new AccountTypeInfo(mimetype, R.string.detail_kind_email, Email.ADDRESS, Email.TYPE);
            for (int type = Email.TYPE_HOME; type <= Email.TYPE_MOBILE; type++) {
                info.attributes.add(new AccountTypeAttribute(type, Email.getTypeLabelResource(type), null));
            }
        } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
            info = new AccountTypeInfo(mimetype, R.string.detail_kind_address, StructuredPostal.FORMATTED_ADDRESS,
                    StructuredPostal.TYPE);
            for (int type = StructuredPostal.TYPE_HOME; type <= StructuredPostal.TYPE_OTHER; type++) {
                info.attributes.add(new AccountTypeAttribute(type, StructuredPostal.getTypeLabelResource(type), null));
            }
        } else if (Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
            info = new AccountTypeInfo(mimetype, R.string.detail_kind_event, Event.START_DATE, Event.TYPE);
            for (int type = Event.TYPE_ANNIVERSARY; type <= Event.TYPE_BIRTHDAY; type++) {
                info.attributes.add(new AccountTypeAttribute(type, Event.getTypeResource(type), null));
            }
        } else if (Website.CONTENT_ITEM_TYPE.equals(mimetype)) {
            info = new AccountTypeInfo(mimetype, R.string.detail_kind_website, Website.URL, null);
        } else if (Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
            info = new AccountTypeInfo(mimetype, R.string.detail_kind_note, Note.NOTE, null);
        } else {
            return new AccountTypeInfo(mimetype, 0, "data1", null);
        }
        // A custom type takes its label from the row
        info.attributes.add(new AccountTypeAttribute(0, 0, "data3"));
        return info;
    }

    /** One type of a kind: a fixed label, or the column of the row's own label. */
    public static class AccountTypeAttribute {
        public final int type;
        public final int labelResId;
        public final String labelColumn;

        public AccountTypeAttribute(int type, int labelResId, String labelColumn) {
            this.type = type;
            this.labelResId = labelResId;
            this.labelColumn = labelColumn;
        }
    }
}
