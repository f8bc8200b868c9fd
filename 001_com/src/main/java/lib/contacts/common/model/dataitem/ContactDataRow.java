package lib.contacts.common.model.dataitem;

import android.content.ContentValues;
import android.content.res.Resources;

import lib.contacts.common.model.account.AccountTypeInfo;

/**
 * One data row of a contact, with its kind.
 */
public class ContactDataRow {
    public final ContentValues values;
    /** Where the kind's labels are read. */
    public final AccountContext accountContext;
    private final AccountTypeInfo mKind;

    public ContactDataRow(Resources resources, ContentValues values) {
        this.values = values;
        this.accountContext = new AccountContext(resources);
        this.mKind = AccountTypeInfo.forMimetype(getMimeType());
    }

    public String getMimeType() {
        return values.getAsString("mimetype");
    }

    public String getData() {
        return values.getAsString(mKind.dataColumn);
    }

    public boolean hasType() {
        return mKind.typeColumn != null;
    }

    /** Throws when the row has no type. */
    public int getType() {
        return values.getAsInteger(mKind.typeColumn);
    }

    public AccountTypeInfo getAccountTypeInfo() {
        return mKind;
    }

    public static class AccountContext {
        public final Resources resources;

        AccountContext(Resources resources) {
            this.resources = resources;
        }
    }
}
