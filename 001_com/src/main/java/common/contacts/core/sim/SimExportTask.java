package common.contacts.core.sim;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.android.contacts.model.account.AccountWithDataSet;
import com.android.contacts.simcardmanage.SimCardContact;

import common.contacts.core.model.AccountHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes entries to a SIM card, each also shown as a raw contact of the card's account, while the card has room.
 * The callback gets 1 when all were written, 0 when cancelled part-way, else -1, with the source raw contact (first
 * one) and all of them written. The progress published is the number written so far.
 */
public class SimExportTask extends AsyncTask<List, Integer, Integer> {
    public interface Callback {
        void performSimExport(Integer result, long rawContactId, long simRawContactId, Set rawContactIds);
    }

    private final Context mContext;
    private final int mSlot;
    private final Callback mCallback;
    private final Set<Long> mSources = new LinkedHashSet<>();
    private int mWritten;

    /** keep and fromSim are the user's choices; the callback acts on them once the entries are written. */
    public SimExportTask(Context context, int slot, boolean keep, boolean fromSim, Callback callback) {
        mContext = context.getApplicationContext();
        mSlot = slot;
        mCallback = callback;
    }

    @Override
    protected Integer doInBackground(List... lists) {
        SimCardManager sim = SimCardManager.getInstance(mContext);
        AccountWithDataSet account = AccountHelper.simAccount(mSlot);
        try {
            for (Object o : lists[0]) {
                if (isCancelled()) {
                    return 0;
                }
                SimCardContact contact = (SimCardContact) o;
                long simId = sim.insertContact(mSlot, contact.name, contact.number);
                if (simId < 0) {
                    return -1;
                }
                ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                        .withValue(RawContacts.ACCOUNT_NAME, account.name).withValue(RawContacts.ACCOUNT_TYPE, account.type)
                        .withValue(RawContacts.SOURCE_ID, String.valueOf(simId)).build());
                SimCardContact.addDataRows(ops, 0, contact.name, contact.number);
                mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                mSources.add(contact.rawContactId);
                publishProgress(++mWritten);
            }
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        long first = mSources.isEmpty() ? -1 : mSources.iterator().next();
        mCallback.performSimExport(result, first, first, mSources);
    }

    @Override
    protected void onCancelled(Integer result) {
        onPostExecute(result);
    }
}
