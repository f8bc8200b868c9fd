/*
 * Maintains the block list and the white list, and keeps them in step with contacts and the call
 * log, on the single worker thread that IntentService provides. onHandleIntent picks one of six
 * jobs by the intent's action. One job removes block-list rows whose contact is gone, and one
 * re-links call-log rows and list rows after a contact changes. The other four add contacts or
 * call-log entries to either list through BlockListUtils. Those four report back through an
 * optional Messenger in a fixed order: one message before the work, one carrying a "result"
 * boolean, and a last one after. The class holds no fields; all shared state lives behind the
 * content resolver.
 */
package com.android.contacts.blocklist;

import android.app.IntentService;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.android.contacts.util.PhoneCapabilityTester;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * IntentService queues incoming intents and handles them one at a time, so two sync or add jobs
 * never run at the same time, and none of these methods run on the main thread.
 */
public class SyncBlockListDataService extends IntentService {

    public SyncBlockListDataService() {
        // The string passed to super names the worker thread, and it is the same text used as the
        // log tag throughout the class.
        super("SyncBlockSimContactService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only the action string chooses the job. An intent that is null or carries an action not
        // listed here does nothing.
        if (intent != null
                && "android.intent.action.ASUS_SYNC_SIM_CONTACTS_SERVICE".equals(intent.getAction())) {
            Log.d("SyncBlockSimContactService", "SyncBlockListDataService SYNC_SIM_CONTACTS_ACTION");
            checkBlockSimContact();
        } else if (intent != null
                && "android.intent.action.ASUS_SYNC_BLOCKED_LIST_CONTACTS_SERVICE".equals(intent.getAction())) {
            Log.d("SyncBlockSimContactService",
                    "SyncBlockListDataService SYNC_BLOCKED_LIST_CONTACTS_ACTION");
            // The lookup URI arrives as a string extra and is parsed here, because
            // updateBlockedListContacts reads both the lookup key and the contact id out of it.
            updateBlockedListContacts(Uri.parse(intent.getStringExtra("SYNC_BLOCKED_LIST_LOOKUPURI")));
        } else if (intent != null
                && "android.intent.action.ASUS_ADD_CONTACTS_TO_BLOCK_LIST_SERVICE".equals(intent.getAction())) {
            addContactsToBlockList(intent);
        } else if (intent != null
                && "android.intent.action.ASUS_ADD_CONTACTS_TO_WHITE_LIST_SERVICE".equals(intent.getAction())) {
            addContactsToWhiteList(intent);
        } else if (intent != null
                && "android.intent.action.ASUS_ADD_CALLLOGS_TO_BLOCK_LIST_SERVICE".equals(intent.getAction())) {
            addCallLogsToBlockList(intent);
        } else if (intent != null
                && "android.intent.action.ASUS_ADD_CALLLOGS_TO_WHITE_LIST_SERVICE".equals(intent.getAction())) {
            addCallLogsToWhiteList(intent);
        }
    }

    /**
     * Deletes block-list rows that point at a contact which no longer exists. Each contactid is
     * checked one by one against the Contacts table through isContactExist.
     */
    private void checkBlockSimContact() {
        Cursor cursor = null;
        try {
            // Only rows with incontacts = 1 are examined. Rows without that flag stay in the list
            // whatever their contactid holds.
            cursor = getContentResolver().query(
                    BlockList.CONTENT_URI, new String[] { "contactid" },
                    "incontacts =1", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long contactId = cursor.getLong(0);
                    boolean exist = isContactExist(contactId);
                    if (!exist) {
                        // The delete matches on contactid, so every row sharing that id goes at
                        // once. If the cursor later reaches another row with the same id, the
                        // check runs again and the delete simply removes nothing.
                        getContentResolver().delete(
                                BlockList.CONTENT_URI,
                                "contactid=" + contactId,
                                null);
                        Log.d("SyncBlockSimContactService", "delete contactId = " + contactId + " in blocklist");
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true only when querying Contacts for that _ID yields at least one row. A null cursor
     * or zero rows gives false, and the caller then treats the contact as deleted.
     */
    private boolean isContactExist(long contactId) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver()
                    .query(ContactsContract.Contacts.CONTENT_URI,
                            null,
                            ContactsContract.Contacts._ID + " = "
                                    + contactId, null, null);
            if (cursor != null) {
                int count = cursor.getCount();

                if (count > 0) {
                    return true; 
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
    /**
     * Re-syncs the call log and both lists after a contact changes. First it unlinks call rows
     * tagged with the contact, then relinks them by the contact's current numbers. It moves any
     * number-level list entries for those numbers or SIP addresses into one contact-level entry.
     */
    private void updateBlockedListContacts(Uri lookupUri) {
        long contactID = ContentUris.parseId(lookupUri);
        long photoId = 0;
        boolean existInBlockedList = false;
        boolean existInWhiteList = false;
        String contactDisplayName = "";

        List<String> pathSegments = lookupUri.getPathSegments();
        // For a contacts lookup URI of the form contacts/lookup/KEY/ID, index 2 is KEY, while
        // ContentUris.parseId above reads the trailing ID.
        String lookupKey = pathSegments.get(2);

        // Update Calls tables first

        // --- Step 1 ---update the name and photoId in calls table, if they have contact =
        // contactId
        ContentValues updateCallsTableValues = new ContentValues();
        updateCallsTableValues.putNull(CallLog.Calls.CACHED_NAME);
        updateCallsTableValues.putNull("block");
        updateCallsTableValues.put(CallLog.Calls.CACHED_PHOTO_ID, 0);
        updateCallsTableValues.putNull(CallLog.Calls.CACHED_LOOKUP_URI);
        // Step 1 clears the cached name, photo, lookup URI and block tag on every call row whose
        // block column equals this contact id. Rows for numbers the contact no longer has
        // therefore lose the stale link, and step 2 restores it only for current numbers.
        int count = this.getContentResolver().update(CallLog.Calls.CONTENT_URI,
                updateCallsTableValues, "block=" + contactID, null);
        Log.d("SyncBlockSimContactService", "UpdateBlockIdTask update calls table step 1 =" + count);

        // --- Step 2 ---- update calls table by number
        Cursor c = this.getContentResolver().query(lookupUri, null, null, null, null);
        // If the lookup URI yields no row, the name stays "" and the photo id stays 0, and step 2
        // still writes those values into the matching call rows.
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    contactDisplayName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    photoId = c.getLong(c.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
                }
            } finally {
                c.close();
            }
        }

        // The same ContentValues object is reused. Clearing it first keeps the step 1 nulls out of
        // the step 2 update.
        updateCallsTableValues.clear();
        updateCallsTableValues.put(CallLog.Calls.CACHED_NAME, contactDisplayName);
        updateCallsTableValues.put("block", contactID);
        updateCallsTableValues.put(CallLog.Calls.CACHED_PHOTO_ID, photoId);
        updateCallsTableValues.put(CallLog.Calls.CACHED_LOOKUP_URI, lookupUri.toString());
        Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactID, null, null);

        try {
            if (phones != null) {
                if (phones.moveToFirst()) {
                    do {
                        String phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Separators are stripped before matching, so for example "(555) 010-0199"
                        // becomes "5550100199" both for the list deletes and for the call-log
                        // match.
                        String phoneNumber = PhoneNumberUtils.stripSeparators(phone);
                        // Any existing number-level entry for this phone is removed from both
                        // lists. Rows with numbertype 2 are counted as white-list hits, and every
                        // other numbertype as blocked hits. PHONE_NUMBERS_EQUAL compares numbers
                        // loosely instead of as exact text.
                        int blockedListResult = this.getContentResolver().delete(BlockList.CONTENT_URI,
                                "numbertype <> 2 AND PHONE_NUMBERS_EQUAL( displayname, ?, 0)",
                                new String[] {
                                    phoneNumber
                                });
                        int whiteListResult = this.getContentResolver().delete(BlockList.CONTENT_URI,
                                "numbertype = 2 AND PHONE_NUMBERS_EQUAL( displayname, ?, 0)",
                                new String[] {
                                    phoneNumber
                                });
                        // When a blocked entry was removed, the call-log and SMS flags for that
                        // number are reset to 0 through BlockListUtils. The contact-level entry
                        // added further down is then the only thing that can block the number
                        // again.
                        if (blockedListResult > 0) {
                            existInBlockedList = true;
                            BlockListUtils.updateCallLogFlagByNumber(this, 0, phoneNumber);
                            BlockListUtils.updateSMSHistoryByNumber(this, 0, phoneNumber);
                        }
                        if (whiteListResult > 0) {
                            existInWhiteList = true;
                        }
                        // Relinks every call row for this number to the contact, writing the name,
                        // photo, lookup URI and the contact id into the block column. Step 1 of
                        // the next sync uses that column to find these rows.
                        int result = this.getContentResolver().update(CallLog.Calls.CONTENT_URI,
                                updateCallsTableValues, "PHONE_NUMBERS_EQUAL( " + CallLog.Calls.NUMBER + ", ?, 0)",
                                new String[] { phoneNumber });
                        Log.d("SyncBlockSimContactService", "UpdateBlockIdTask update calls table step 2 =" + result);
                    } while (phones.moveToNext());
                }
            }
        } finally {
            if (phones != null) {
                phones.close();
            }
        }
        // SIP addresses come back as one string joined by ";". Each part is compared with
        // displayname as exact text, not through PHONE_NUMBERS_EQUAL, and only the found flags are
        // updated, with no call-log or SMS reset.
        String sipAddress = PhoneCapabilityTester.getSipAddress(this,contactID);
        if(sipAddress != null)
        {
            String [] sipArray = sipAddress.split(";");
            for (int i = 0; i < sipArray.length; i++) {
                int blockedListResult = this.getContentResolver().delete(BlockList.CONTENT_URI,
                        "numbertype <> 2 AND displayname = ?",
                        new String[] { sipArray[i] });
                int whiteListResult = this.getContentResolver().delete(BlockList.CONTENT_URI,
                        "numbertype = 2 AND displayname = ?",
                        new String[] { sipArray[i] });
                if (blockedListResult > 0) {
                    existInBlockedList = true;
                }
                if (whiteListResult > 0) {
                    existInWhiteList = true;
                }
            }
        }
        // When the contact's numbers were found in both lists, the blocked side wins: only a
        // blocked contact-level entry is added, and the white-list entries just deleted are not
        // recreated.
        if(existInBlockedList && existInWhiteList){
            Cursor cursor = this.getContentResolver().query(BlockList.CONTENT_URI, 
                    null, 
                    "numbertype <> 2 AND contactid='" + contactID + "'", 
                    null, 
                    null);
            // The entry is added only when no blocked row for this contactid already exists, so
            // running the sync twice does not create duplicates. A null cursor is treated the same
            // as no rows.
            if(cursor ==null ||cursor.getCount() <= 0){
                BlockListUtils.addBlockListByContacts(getApplicationContext(), contactDisplayName, String.valueOf(contactID), lookupKey);
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (existInBlockedList && !existInWhiteList) {
            Cursor cursor = this.getContentResolver().query(BlockList.CONTENT_URI, 
                    null, 
                    "numbertype <> 2 AND contactid='" + contactID + "'", 
                    null, 
                    null);
            if(cursor ==null ||cursor.getCount() <= 0){
                BlockListUtils.addBlockListByContacts(getApplicationContext(), contactDisplayName, String.valueOf(contactID), lookupKey);
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (!existInBlockedList && existInWhiteList) {
            // Reached only when numbers were found in the white list alone. The white-list entry
            // is then recreated at contact level under the same no-duplicate check, using
            // numbertype 2.
            Cursor cursor = this.getContentResolver().query(BlockList.CONTENT_URI, 
                    null, 
                    "numbertype = 2 AND contactid='" + contactID + "'", 
                    null, 
                    null);
            if(cursor ==null ||cursor.getCount() <= 0){
                BlockListUtils.addWhiteListByContacts(getApplicationContext(), contactDisplayName, String.valueOf(contactID), lookupKey);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds each contact URI in the extra to the block list and reports to the caller's Messenger,
     * if one was supplied.
     */
    private void addContactsToBlockList(Intent intent) {
        Messenger mMessenger = (Messenger) intent.getExtras().get(
                "BLOCKLIST_MESSENGER_EXTRA");
        Message mShowProgress = Message.obtain();
        Message mResultMessage = Message.obtain();
        Message mDismissProgress = Message.obtain();
        // The before-work and after-work messages use codes 21 and 22 in all four add jobs. Only
        // the result message's code differs between jobs, which lets the receiver tell which job
        // answered.
        mShowProgress.what = 21;
        mResultMessage.what = 20;
        mDismissProgress.what = 22;
        // A missing Messenger only skips the notifications; the list work still runs.
        if (mMessenger != null) {
            try {
                mMessenger.send(mShowProgress);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
        boolean resultValue = false;
        ArrayList<Uri> mUriArray = intent.getParcelableArrayListExtra("BLOCKLIST_LOOKUPURI_URI_ARRAY_EXTRA");
        Iterator<Uri> uriIt = mUriArray.iterator();
        while (uriIt.hasNext()) {
            Uri contactDataUri = uriIt.next();
            String contactDisplayName = BlockListUtils.getDisplayNameByContactsUri(getApplicationContext(), contactDataUri);
            long contactsID = ContentUris.parseId(contactDataUri);
            // The display name and contact id are read before this check, and only URIs with a
            // non-empty string are added.
            if (contactDataUri != null
                    && !contactDataUri.toString().isEmpty()) {
                List<String> pathSegments = contactDataUri.getPathSegments();
                String lookupKey = pathSegments.get(2);
                boolean result = BlockListUtils.addBlockListByContacts(
                        getApplicationContext(), contactDisplayName, String.valueOf(contactsID), lookupKey);
                // The OR makes the reported result true if at least one add returned true. For
                // example, results false, true, false report true, and an empty URI list reports
                // false.
                resultValue = resultValue | result;
            }
        }
        Bundle data = new Bundle();
        data.putBoolean("result", resultValue);
        mResultMessage.setData(data);
        // The result goes before the final message, so a receiver has the outcome before it
        // handles the last notification.
        if (mMessenger != null) {
            try {
                mMessenger.send(mResultMessage);
                mMessenger.send(mDismissProgress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds call-log entries to the block list. Each entry is added by contact when it has a
     * contact URI, otherwise by SIP address or plain phone number, and the result is reported as
     * in addContactsToBlockList but with result code 19.
     */
    private void addCallLogsToBlockList(Intent intent) {
        Messenger mMessenger = (Messenger) intent.getExtras().get(
                "BLOCKLIST_MESSENGER_EXTRA");
        Message mShowProgress = Message.obtain();
        Message mResultMessage = Message.obtain();
        Message mDismissProgress = Message.obtain();
        mShowProgress.what = 21;
        mResultMessage.what = 19;
        mDismissProgress.what = 22;
        if (mMessenger != null) {
            try {
                mMessenger.send(mShowProgress);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
        boolean resultValue = false;
        boolean result = false;
        // The three lists are parallel: position i of each describes the same call-log entry.
        ArrayList<String> mDisplayNameArray = intent.getStringArrayListExtra("BLOCKLIST_DISPLAYNAME_STRING_ARRAY_EXTRA");
        ArrayList<String> mCallsNumberArray = intent.getStringArrayListExtra("BLOCKLIST_CALLNUMBER_STRING_ARRAY_EXTRA");
        ArrayList<String> mContactsUriArray = intent.getStringArrayListExtra("BLOCKLIST_LOOKUPURI_STRING_ARRAY_EXTRA");
        Iterator<String> callsNumberListIterator = mCallsNumberArray.iterator();
        Iterator<String> displayNameListIterator = mDisplayNameArray.iterator();
        Iterator<String> contactsUriListIterator = mContactsUriArray.iterator();
        // The loop walks all three iterators in lockstep and stops at the end of the shortest
        // list. With sizes 3, 3 and 2, only the first two entries are processed.
        while (callsNumberListIterator.hasNext()
                && displayNameListIterator.hasNext()
                && contactsUriListIterator.hasNext()) {
            String callsNumber = callsNumberListIterator.next();
            String displayName = displayNameListIterator.next();
            String contactsUri = contactsUriListIterator.next();
            if (contactsUri != null){
                long contactsID = ContentUris.parseId(Uri.parse(contactsUri));
                // For a SIP call the contact id is not taken from the URI's trailing segment but
                // looked up by BlockListUtils from the URI and the SIP address.
                if(callsNumber != null && PhoneNumberUtils.isUriNumber(callsNumber)){
                    contactsID = BlockListUtils.getContactsIDForSipCallURI(getApplicationContext(), Uri.parse(contactsUri), callsNumber);
                }
                // An empty URI string adds nothing. result keeps the previous entry's value, and
                // since that value is already in resultValue, the OR below does not change the
                // outcome.
                if (!contactsUri.isEmpty()) {
                    List<String> pathSegments = Uri.parse(contactsUri).getPathSegments();
                    String lookupKey = pathSegments.get(2);
                    result = BlockListUtils.addBlockListByContacts(getApplicationContext(), displayName, String.valueOf(contactsID), lookupKey);
                }
            } else if(PhoneNumberUtils.isUriNumber(callsNumber)) {
                result = BlockListUtils.addBlockedListBySIPNumber(getApplicationContext(), callsNumber);
            } else{
                result = BlockListUtils.addBlockedListByPhoneNumber(getApplicationContext(), callsNumber);
            }
            resultValue = resultValue | result;
        }
        Bundle data = new Bundle();
        data.putBoolean("result", resultValue);
        mResultMessage.setData(data);
        if (mMessenger != null) {
            try {
                mMessenger.send(mResultMessage);
                mMessenger.send(mDismissProgress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors addContactsToBlockList, but calls addWhiteListByContacts and reports result code 86,
     * under the same before, result and after message order.
     */
    private void addContactsToWhiteList(Intent intent) {
        Messenger mMessenger = (Messenger) intent.getExtras().get(
                "BLOCKLIST_MESSENGER_EXTRA");
        Message mShowProgress = Message.obtain();
        Message mResultMessage = Message.obtain();
        Message mDismissProgress = Message.obtain();
        mShowProgress.what = 21;
        mResultMessage.what = 86;
        mDismissProgress.what = 22;
        if (mMessenger != null) {
            try {
                mMessenger.send(mShowProgress);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
        boolean resultValue = false;
        ArrayList<Uri> mUriArray = intent.getParcelableArrayListExtra("BLOCKLIST_LOOKUPURI_URI_ARRAY_EXTRA");
        Iterator<Uri> uriIt = mUriArray.iterator();
        while (uriIt.hasNext()) {
            Uri currentUri = uriIt.next();
            String currentString = BlockListUtils.getDisplayNameByContactsUri(getApplicationContext(), currentUri);
            if (currentUri != null
                    && !currentUri.toString().isEmpty()) {

                List<String> pathSegments = currentUri.getPathSegments();
                String lookupKey = pathSegments.get(2);
                // The id is boxed as a Long here. String.valueOf still gives the same decimal text
                // as the long used in the other jobs.
                Long contactsId = ContentUris.parseId(currentUri);
                boolean result = BlockListUtils.addWhiteListByContacts(
                        getApplicationContext(), currentString, String.valueOf(contactsId), lookupKey);
                resultValue = resultValue | result;
            }
        }
        Bundle data = new Bundle();
        data.putBoolean("result", resultValue);
        mResultMessage.setData(data);
        if (mMessenger != null) {
            try {
                mMessenger.send(mResultMessage);
                mMessenger.send(mDismissProgress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors addCallLogsToBlockList with the white-list variants of each add call and result code
     * 85. The lists are walked in the same lockstep, stopping at the shortest one.
     */
    private void addCallLogsToWhiteList(Intent intent) {
        Messenger mMessenger = (Messenger) intent.getExtras().get(
                "BLOCKLIST_MESSENGER_EXTRA");
        Message mShowProgress = Message.obtain();
        Message mResultMessage = Message.obtain();
        Message mDismissProgress = Message.obtain();
        mShowProgress.what = 21;
        mResultMessage.what = 85;
        mDismissProgress.what = 22;
        if (mMessenger != null) {
            try {
                mMessenger.send(mShowProgress);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
        boolean resultValue = false;
        boolean result = false;
        ArrayList<String> mDisplayNameArray = intent.getStringArrayListExtra("BLOCKLIST_DISPLAYNAME_STRING_ARRAY_EXTRA");
        ArrayList<String> mCallsNumberArray = intent.getStringArrayListExtra("BLOCKLIST_CALLNUMBER_STRING_ARRAY_EXTRA");
        ArrayList<String> mContactsUriArray = intent.getStringArrayListExtra("BLOCKLIST_LOOKUPURI_STRING_ARRAY_EXTRA");
        Iterator<String> callsNumberListIterator = mCallsNumberArray.iterator();
        Iterator<String> displayNameListIterator = mDisplayNameArray.iterator();
        Iterator<String> contactsUriListIterator = mContactsUriArray.iterator();
        while (callsNumberListIterator.hasNext()
                && displayNameListIterator.hasNext()
                && contactsUriListIterator.hasNext()) {
            String callsNumber = callsNumberListIterator.next();
            String displayName = displayNameListIterator.next();
            String contactsUri = contactsUriListIterator.next();
            if (contactsUri != null) {
                long contactsId = ContentUris.parseId(Uri.parse(contactsUri));
                // The SIP test runs on callsNumber before the contact-id lookup. A SIP entry's id
                // therefore comes from getContactsIDForSipCallURI rather than from the URI's
                // trailing segment.
                if (PhoneNumberUtils.isUriNumber(callsNumber)) {
                    contactsId = BlockListUtils.getContactsIDForSipCallURI(getApplicationContext(), Uri.parse(contactsUri), callsNumber);
                }
                if (!contactsUri.isEmpty()) {
                    List<String> pathSegments = Uri.parse(contactsUri).getPathSegments();
                    String lookupKey = pathSegments.get(2);
                    result = BlockListUtils.addWhiteListByContacts(getApplicationContext(), displayName,
                            String.valueOf(contactsId), lookupKey);
                }

            } else if (PhoneNumberUtils.isUriNumber(callsNumber)) {
                result = BlockListUtils.addWhiteListBySIPNumber(getApplicationContext(), callsNumber);
            } else {
                result = BlockListUtils.addWhiteListByPhoneNumber(getApplicationContext(), callsNumber);
            }
            // As in the block-list job, the reported result is true if any single white-list add
            // in the batch returned true.
            resultValue = resultValue | result;
        }
        Bundle data = new Bundle();
        data.putBoolean("result", resultValue);
        mResultMessage.setData(data);
        if (mMessenger != null) {
            try {
                mMessenger.send(mResultMessage);
                mMessenger.send(mDismissProgress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
