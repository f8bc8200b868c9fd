package common.contacts.core.sim;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import com.android.contacts.simcardmanage.SimCardContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out what copying contacts (by contact id) to a SIM card takes: one card entry per phone number, checked
 * against the room left on the card. The callback gets a status: 0 the card has room, 1 it is full, 2 it has too
 * little room, 4 a contact has no number, 5 the check failed; and whether data the card can't hold was left out.
 */
public class SimImportTask extends AsyncTask<ArrayList<String>, Void, Integer> {
    public interface Callback {
        void getCalculateResult(Integer status, boolean hasSimNotSupportData, List contacts);
    }

    private final Context mContext;
    private final int mSlot;
    private final Callback mCallback;
    private final List<SimCardContact> mContacts = new ArrayList<>();
    private boolean mHasUnsupportedData;

    /** fromSim says the contacts come from a SIM card themselves. */
    public SimImportTask(Context context, int slot, boolean fromSim, Callback callback) {
        mContext = context.getApplicationContext();
        mSlot = slot;
        mCallback = callback;
    }

    @Override
    protected Integer doInBackground(ArrayList<String>... ids) {
        try {
            for (String contactId : ids[0]) {
                int numbers = 0;
                try (Cursor c = mContext.getContentResolver().query(Data.CONTENT_URI, new String[] {Data.MIMETYPE,
                        Data.DISPLAY_NAME, Phone.NUMBER, Data.RAW_CONTACT_ID}, Data.CONTACT_ID + " = ?",
                        new String[] {contactId}, Data._ID)) {
                    while (c.moveToNext()) {
                        if (Phone.CONTENT_ITEM_TYPE.equals(c.getString(0))) {
                            mContacts.add(new SimCardContact(c.getString(1), c.getString(2), -1, mSlot, c.getLong(3)));
                            numbers++;
                        } else if (!StructuredName.CONTENT_ITEM_TYPE.equals(c.getString(0))) {
                            mHasUnsupportedData = true;
                        }
                    }
                }
                if (numbers == 0) {
                    return 4;
                }
            }
            int free = SimCardManager.getInstance(mContext).getFreeSpace(mSlot);
            return free == 0 ? 1 : mContacts.size() > free ? 2 : 0;
        } catch (RuntimeException e) {
            return 5;
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        mCallback.getCalculateResult(status, mHasUnsupportedData, mContacts);
    }
}
