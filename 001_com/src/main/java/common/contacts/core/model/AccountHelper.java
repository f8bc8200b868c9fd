package common.contacts.core.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.android.contacts.model.account.AccountWithDataSet;
import com.android.contacts.util.PhoneCapabilityTester;

import common.contacts.core.AccountConstants.SimAccount;
import common.contacts.core.sim.SimCardManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The accounts contacts can live in: the device's accounts, the accounts the contacts provider holds contacts of,
 * and one account per SIM card in the phone.
 */
public class AccountHelper {
    private final Context mContext;

    private AccountHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AccountHelper getInstance(Context context) {
        return new AccountHelper(context);
    }

    /** The SIM card's account for slot 1 or 2. */
    public static AccountWithDataSet simAccount(int slot) {
        if (slot == 1) {
            return new AccountWithDataSet(SimAccount.SIM_ACCOUNT_NAME, SimAccount.SIM_ACCOUNT_TYPE, null);
        }
        return PhoneCapabilityTester.IsAsusDevice()
                ? new AccountWithDataSet(SimAccount.SIM_ACCOUNT_NAME, "asus.local.simcard2", null)
                : new AccountWithDataSet("SIM2", SimAccount.SIM_ACCOUNT_TYPE, null);
    }

    /** The SIM slot (1 or 2) an account stands for, or 0 for an account that is no SIM card. */
    public static int simSlot(Account account) {
        for (int slot = 1; slot <= 2; slot++) {
            if (simAccount(slot).equals(new AccountWithDataSet(account.name, account.type, null))) {
                return slot;
            }
        }
        return 0;
    }

    /** The accounts as AccountWithDataSet; with writableOnly, a SIM card counts only when it has room. */
    public List<AccountWithDataSet> getAccounts(boolean writableOnly) {
        Set<AccountWithDataSet> accounts = new LinkedHashSet<>();
        for (Account account : AccountManager.get(mContext).getAccounts()) {
            accounts.add(new AccountWithDataSet(account.name, account.type, null));
        }
        try (Cursor c = mContext.getContentResolver().query(RawContacts.CONTENT_URI,
                new String[] {RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE, RawContacts.DATA_SET},
                RawContacts.ACCOUNT_TYPE + " IS NOT NULL AND " + RawContacts.DELETED + " = 0", null, null)) {
            while (c != null && c.moveToNext()) {
                AccountWithDataSet account = new AccountWithDataSet(c.getString(0), c.getString(1), c.getString(2));
                if (simSlot(account) == 0) {
                    accounts.add(account);
                }
            }
        }
        SimCardManager sim = SimCardManager.getInstance(mContext);
        for (int slot = 1; slot <= 2; slot++) {
            if (writableOnly ? sim.canWrite(slot) : sim.canRead(slot)) {
                accounts.add(simAccount(slot));
            }
        }
        return new ArrayList<>(accounts);
    }
}
