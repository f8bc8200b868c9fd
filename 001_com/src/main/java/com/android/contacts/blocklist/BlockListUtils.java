/*
 * Adds, removes and checks entries in a block/white list content provider at
 * BlockList.CONTENT_URI. Each row holds a displayname, a numbertype, an incontacts flag and, for
 * contact rows, a contactid and a contactlookup; numbertype 2 marks a white-list row, and the log
 * text names 0 or 1, 3 and 4 as block variants. Number and SIP entry points first try to resolve
 * the value to a contact through PhoneLookup, then hand off to the ...ByContacts methods when a
 * contact id above zero is found, or to the ...Directly methods that store the raw value
 * otherwise. Adding to one list deletes matching rows of the other type before inserting. Block
 * changes are mirrored by broadcasting add/remove intents carrying one number or semicolon-joined
 * numbers, and this is skipped when enableSMSLetBygonesBeBygones returns true.
 */
package com.android.contacts.blocklist;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;

import com.android.contacts.asuscallerid.AsusCallerID;

import java.util.ArrayList;

/**
 * Holds only static helpers and nested types with no shared state; every method opens and closes
 * its own cursors against the content resolver of the Context it is given.
 */
public class BlockListUtils {

    /**
     * Matches the SIP address against displayname by exact string equality, not phone-number
     * equality. Returns false when the query cursor is null or the first matching row is already
     * white (numbertype 2). Otherwise it deletes every row with that displayname and inserts one
     * white row with incontacts 0, then returns true. Unlike the phone-number variant, it writes
     * no phoneminmatch and sends no broadcast.
     */
    public static boolean addWhiteListBySIPNumberDirectly(Context context, String sipNumber) {
        boolean returnValue = false;

        ContentResolver mContentResolver = context.getContentResolver();
        Cursor resultCursor = mContentResolver.query(BlockList.CONTENT_URI,
               new String[] { "numbertype" }, "displayname=?", new String[]{ sipNumber }, null);
        if (resultCursor != null) {
            try {
                if (resultCursor.moveToFirst()) {
                    int numbertype = resultCursor.getInt(0);
                    // Only the first matching row is examined: if it has type 0, all rows with the
                    // same displayname are deleted and replaced by a single type 2 row.
                    if (numbertype == 2) {
                        returnValue = false;
                    } else {
                        // replace the existing entry with a white list entry
                        mContentResolver.delete(BlockList.CONTENT_URI, "displayname=?", new String[]{ sipNumber });
                        ContentValues values = new ContentValues();
                        values.put("displayname", sipNumber);
                        values.put("numbertype", 2);
                        values.put("incontacts", 0);
                        context.getContentResolver().insert(BlockList.CONTENT_URI, values);
                        returnValue = true;
                    }
                }else{
                    // add white list
                    ContentValues values = new ContentValues();
                    values.put("displayname", sipNumber);
                    values.put("numbertype", 2);
                    values.put("incontacts", 0);
                    context.getContentResolver().insert(BlockList.CONTENT_URI, values);
                    returnValue = true;
                }
            } finally {
                resultCursor.close();
            }
        }

        return returnValue;
    }

    /**
     * Resolves the SIP address to a contact in two queries. The first is a PhoneLookup filter with
     * the sip parameter; the second uses that row's _ID in a path on the contacts authority and
     * reads Contacts._ID from its first row. A positive id goes to addWhiteListByContacts with the
     * name and lookup key from the first query. Any other outcome goes to
     * addWhiteListBySIPNumberDirectly with the raw address.
     */
    public static boolean addWhiteListBySIPNumber(Context context, String sipNumber) {
        boolean returnValue = false;
        long contactID = -1;
        String contactDisplayname = null;
        String lookupKey = null;
        Uri.Builder uriBuilder = PhoneLookup.CONTENT_FILTER_URI.buildUpon();
        uriBuilder.appendPath(Uri.encode(sipNumber));
        // The sip=1 query parameter makes PhoneLookup match SIP addresses rather than dialable
        // phone numbers.
        uriBuilder.appendQueryParameter("sip", "1");
        Cursor cursor = context.getContentResolver().query(uriBuilder.build(), new String[] { PhoneLookup._ID, PhoneLookup.DISPLAY_NAME, PhoneLookup.LOOKUP_KEY }, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    long dataid1 = cursor.getLong(0);
                    // Column 0 is read both as a long and as an int; the int form is the one
                    // appended to the second query's path.
                    int dataid2 = cursor.getInt(0);
                    contactDisplayname = cursor.getString(1);
                    lookupKey = cursor.getString(2);
                    Contacts.getLookupUri(dataid1, lookupKey);
                    Uri AUTHORITY_URI = Uri.parse("content://com.android.contacts");
                    // If this second query returns no row, contactID stays -1 and the address is
                    // stored directly instead of as a contact row.
                    Uri contactUri = Uri.withAppendedPath(AUTHORITY_URI, "contactid_asus/" + dataid2);
                    Cursor cursor2 = context.getContentResolver().query(contactUri, null, null, null, null);
                    if (cursor2 != null) {
                        try {
                            if (cursor2.moveToFirst()) {
                                contactID = cursor2.getLong(cursor2.getColumnIndex(Contacts._ID));
                            }
                        } finally {
                            cursor2.close();
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

        // contactID starts at -1, so a null cursor, an empty lookup or an empty second query all
        // lead to the direct path.
        if(contactID > 0){
            returnValue = addWhiteListByContacts(context, contactDisplayname, String.valueOf(contactID), lookupKey);
        }else{
            returnValue = addWhiteListBySIPNumberDirectly(context, sipNumber);
        }
        return returnValue;
    }

    /**
     * Matches with the SQL function PHONE_NUMBERS_EQUAL on displayname, so differently formatted
     * forms of the same number count as one entry. Returns false when the cursor is null or the
     * first match is already white. Otherwise it deletes all matching rows, broadcasts a removal
     * for the number, inserts a white row and returns true.
     */
    public static boolean addWhiteListByPhoneNumberDirectly(Context context, String phoneNumber) {
        boolean returnValue = false;
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor resultCursor = mContentResolver.query(BlockList.CONTENT_URI,
               new String[] { "numbertype" }, "PHONE_NUMBERS_EQUAL( displayname, ?, 0)", new String[] {phoneNumber}, null);
        if(resultCursor != null){
            try {
                if (resultCursor.moveToFirst()) {
                    int numbertype = resultCursor.getInt(0);
                    if (numbertype == 2) {
                        returnValue = false;
                    }else{
                        // replace the existing entry with a white list entry
                        mContentResolver.delete(BlockList.CONTENT_URI, "PHONE_NUMBERS_EQUAL( displayname, ?, 0)", new String[]{ phoneNumber } );

                        // delete local block list
                        Intent intent = new Intent("com.teltario.remove_blocklist");
                        intent.putExtra("number", phoneNumber);
                        // The removal broadcast is sent only when a non-white row existed, so a
                        // block that was stored elsewhere for this number is dropped along with
                        // the provider row.
                        context.sendBroadcast(intent);

                        ContentValues values = new ContentValues();
                        values.put("displayname", phoneNumber);
                        values.put("numbertype", 2);
                        values.put("incontacts", 0);
                        // phoneminmatch stores the number with separators stripped and the digits
                        // reversed; for example "555-0123" becomes "3210555".
                        values.put("phoneminmatch", PhoneNumberUtils.getStrippedReversed(phoneNumber) );
                        context.getContentResolver().insert(BlockList.CONTENT_URI, values);
                        returnValue = true;
                    }
                }else{
                    // add white list
                    ContentValues values = new ContentValues();
                    values.put("displayname", phoneNumber);
                    values.put("numbertype", 2);
                    values.put("incontacts", 0);
                    values.put("phoneminmatch", PhoneNumberUtils.getStrippedReversed(phoneNumber) );
                    context.getContentResolver().insert(BlockList.CONTENT_URI, values);
                    returnValue = true;
                }
            } finally {
                resultCursor.close();
            }
        }

        return returnValue;
    }

    /**
     * Normalises the input with the caller-ID strip helper first. A null or empty result logs and
     * returns false without touching the provider. A non-empty number is looked up once through
     * PhoneLookup, whose _ID column is the contact id, with no second query as on the SIP path. A
     * positive id leads to a contact white-list row; otherwise the stripped number is stored
     * directly.
     */
    public static boolean addWhiteListByPhoneNumber(Context context, String originPhoneNumber) {
        Log.d("BlockListUtils", "addWhiteListByPhoneNumber");
        boolean returnValue = false;
        String phoneNumber = AsusCallerID.stripPhoneNumber(originPhoneNumber);
        if(phoneNumber != null && !phoneNumber.isEmpty()){
            long contactID = -1;
            String contactDisplayname = null;
            String lookupKey = null;
            Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        contactID = cursor.getLong(cursor.getColumnIndex(PhoneLookup._ID));
                        lookupKey = cursor.getString(cursor.getColumnIndex(PhoneLookup.LOOKUP_KEY));
                        contactDisplayname = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }

            if(contactID > 0){
                returnValue = addWhiteListByContacts(context, contactDisplayname, String.valueOf(contactID), lookupKey);
            }else{
                returnValue = addWhiteListByPhoneNumberDirectly(context, phoneNumber);
            }
        }else{
            Log.d("BlockListUtils", "addWhiteListByPhoneNumber, phoneNumber is an empty string.");
        }
        return returnValue;
    }

    /**
     * Returns false when a white row (numbertype 2) already exists for this contact id. Otherwise
     * it deletes every row with that contactid, whatever its type, inserts a white row with
     * incontacts 1, the contact id and the lookup key, and returns true. contactsID is
     * concatenated into the SQL unquoted in the delete, so it must be numeric; callers in this
     * file pass String.valueOf of a long.
     */
    public static boolean addWhiteListByContacts(Context context, String contactDisplayName, String contactsID, String lookupKey) {
        Log.d("BlockListUtils", "addWhiteListByContacts, contactsID=" + contactsID);
        boolean returnValue = false;
        ContentResolver mContentResolver = context.getContentResolver();
        // check if the contact is in white list
        Cursor cursor = mContentResolver.query(BlockList.CONTENT_URI, null, "numbertype = 2 AND contactid='" + contactsID + "'", null, null);

        // A null cursor is treated the same as no existing white row, so the insert still happens.
        if( cursor != null && cursor.getCount() > 0 ){
            // already in white list
        } else {
            // delete local block list first
            int results = mContentResolver.delete(BlockList.CONTENT_URI, "contactid = " + contactsID, null);

            // results is the number of rows deleted. The contact's numbers are gathered and
            // broadcast for removal only when at least one earlier row was removed; for example, a
            // contact with numbers 5550123 and 5550199 sends "5550123;5550199".
            if(results > 0 ){
                String returnString = "";
                ArrayList<String> mPhoneNumberList = new ArrayList<String>();

                Cursor phones = context.getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + contactsID, null, null);

                if(phones != null && phones.moveToFirst()){
                    try {
                        do{
                            String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                            mPhoneNumberList.add(phoneNumber);

                            // isFirst keeps a separator off the front of the string: numbers A, B
                            // and C produce "A;B;C".
                            if(phones.isFirst()){
                                returnString += phoneNumber;
                            }else{
                                returnString += ";" + phoneNumber;
                            }
                        }while(phones.moveToNext());
                    } finally {
                        phones.close();
                    }
                } else if (phones != null) {
                    phones.close();
                }

                // The string stays empty when the contact has no phone rows, and then no broadcast
                // is sent.
                if(returnString != null && !TextUtils.isEmpty(returnString)){
                    // delete local block list
                    Intent intent = new Intent("com.teltario.remove_blocklist");
                    intent.putExtra("number", returnString);
                    context.sendBroadcast(intent);
                }
            }

            // add white list
            ContentValues values = new ContentValues();
            values.put("displayname", contactDisplayName);
            values.put("numbertype", 2);
            values.put("incontacts", 1);
            values.put("contactid", contactsID);
            values.put("contactlookup", lookupKey);
            mContentResolver.insert(BlockList.CONTENT_URI, values);

            returnValue = true;
        }

        // The check cursor is closed here rather than in a finally block; both branches above
        // reach this point.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return returnValue;
    }

    /**
     * Moves the caller's cursor to position, leaving it there, and returns quietly if the cursor
     * is null or the position is out of range. It reads _id from that row and deletes the provider
     * row by its item URI. An id of 0 or less deletes nothing. No broadcast or SMS history update
     * follows, unlike removeBlockedListByBlockListCursor.
     */
    public static void removeWhiteListByWhiteListCursor(Context context, Cursor mCursor, int position) {
        Log.d("BlockListUtils", "removeWhiteListByWhiteListCursor");
        if (mCursor == null || !mCursor.moveToPosition(position)) {
            return;
        }
        // only delete white list
        long id = mCursor.getInt(mCursor.getColumnIndex("_id"));

        if (id > 0) {
             Uri deleteUri = ContentUris.withAppendedId(BlockList.CONTENT_URI, id);
             ContentResolver mContentResolver = context.getContentResolver();
             mContentResolver.delete(deleteUri, null, null);
        }
    }

    /**
     * Looks for non-white rows with this contactid and examines only the first. Types 0 or 1 mean
     * the contact is already fully blocked, so nothing is written and the method returns true. Any
     * other case, including types 3 and 4 or no row, deletes every row for the contact (a white
     * row too), inserts a type 0 contact row and starts an SMS history task with flag 1. The
     * method returns true on every path that completes.
     */
    public static boolean addBlockListByContacts(Context context, String contactDisplayName, String contactsID, String lookupKey) {
        Log.d("BlockListUtils", "addBlockListByContacts,  contactsID=" + contactsID);
        boolean returnValue = false;
        ContentResolver mContentResolver = context.getContentResolver();

        // check if the contact already exists in the block list
        Cursor cursor = mContentResolver.query(BlockList.CONTENT_URI, new String[] { "numbertype" }, "numbertype <> 2 AND contactid='" + contactsID + "'", null, null);
        if (cursor != null) {
            try {
                if(cursor.moveToFirst()){
                     // The same column value is read again for each comparison; only 0 and 1 count
                     // as already blocked.
                     if(cursor.getInt(0) == 0 || cursor.getInt(0) == 1){
                          Log.d("BlockListUtils", "addBlockListByContacts, contactsID=" + contactsID + " is in block list (block calls and sms)");
                          returnValue = true;
                     }else if(cursor.getInt(0) == 2){
                          Log.d("BlockListUtils", "addBlockListByContacts, contactsID=" + contactsID + " is in white list");
                          returnValue = false;
                     }else if(cursor.getInt(0) == 3){
                          Log.d("BlockListUtils", "addBlockListByContacts, contactsID=" + contactsID + " is in block list (block calls)");
                          returnValue = false;
                     }else if(cursor.getInt(0) == 4){
                          Log.d("BlockListUtils", "addBlockListByContacts, contactsID=" + contactsID + " is in block list (block sms)");
                          returnValue = false;
                     }
                }
            } finally {
               cursor.close();
            }
        }

        // returnValue is true here only when the first non-white row had type 0 or 1.
        if(returnValue){
            // already in block list, keep the return value
        } else {
            // delete white list first
            mContentResolver.delete(BlockList.CONTENT_URI, "contactid = " + contactsID, null);

            // add block list
            ContentValues values = new ContentValues();
            values.put("displayname", contactDisplayName);
            values.put("numbertype", 0);
            values.put("incontacts", 1);
            values.put("contactid", contactsID);
            values.put("contactlookup", lookupKey);
            mContentResolver.insert(BlockList.CONTENT_URI, values);

            // update Call Log flag
            updateCallLogFlagByContactID(context, 1, contactsID);

            // update SMS history
            UpdateSMSHistoryByContactsID task = new UpdateSMSHistoryByContactsID(context, 1);
            // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
            // on the serial default executor. Long.valueOf throws NumberFormatException for a
            // non-numeric contactsID, after the provider has already been changed.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Long.valueOf(contactsID));

            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Take a user entered phone number and if it is in blocked list, remove it from
     * blocked list and return true. Otherwise return false.
     * @param phoneNumber Phone number to remove from blocked list.
     * @return True if the specified phone number is in blocked list and has been removed from blocked list.
     */
    public static boolean removeBlockListByPhoneNumber(Context context, String phoneNumber) {
        boolean results = false;
        ContentResolver mContentResolver = context.getContentResolver();

        // The selection leaves white rows alone, and the IS NULL test also covers rows stored
        // without a type. Only the provider is changed; no broadcast or SMS history update is
        // made, unlike removeBlockedListByBlockListCursor. The result is true when at least one
        // row was deleted.
        int temp = mContentResolver.delete(BlockList.CONTENT_URI, "(numbertype <> 2 OR numbertype IS NULL) AND PHONE_NUMBERS_EQUAL( displayname, ?, 0)", new String[]{ phoneNumber } );
        if(temp > 0){
            results = true;
        }else{
            results = false;
        }
        return results;
    }

    /**
     * Background task that collects a contact's phone numbers and pushes them to
     * updateSMSHistoryByNumber with the task's flag (0 remove, 1 add). The broadcast is sent from
     * getPhoneNumberString while still on the background thread; doInBackground only returns the
     * joined string, which onPostExecute ignores.
     */
    public static class UpdateSMSHistoryByContactsID extends AsyncTask<Long, Integer, String> {
        Context context;
        int flag;

        UpdateSMSHistoryByContactsID(Context context, int flag){
            Log.d("BlockListUtils", "UpdateSMSHistoryByContactsID, flag=" + flag);
            this.context = context;
            this.flag = flag;
        }

        @Override
        protected String doInBackground(Long... contactIds) {
            // Only the first id passed to execute is used; calling it with no arguments throws
            // ArrayIndexOutOfBoundsException.
            long contactId = contactIds[0];
            String phoneString = getPhoneNumberString(contactId);
            return phoneString;
        }

        @Override
        protected void onPostExecute(String result) {

        }

        /**
         * Queries every Phone row of the contact, strips separators from each number and joins
         * them with ";". When the result is non-empty, it calls updateSMSHistoryByNumber once with
         * the whole string. Returns the joined string, or "" when the cursor is null or has no
         * rows.
         */
        public String getPhoneNumberString(long contacts_id) {
            String phoneNumber = null;
            Cursor cur = context.getContentResolver().query(Phone.CONTENT_URI, null,
                    Phone.CONTACT_ID + "=" + contacts_id, null, null);
            String returnString = "";
            if (cur != null) {
                try {
                    // A fresh cursor sits before the first row, so moveToPrevious leaves it there
                    // and the while loop then visits every row starting from the first.
                    cur.moveToPrevious();
                    while (cur.moveToNext()) {
                        phoneNumber = cur.getString(cur.getColumnIndex(Phone.NUMBER));
                        // stripSeparators removes formatting characters, so "555-0123" becomes
                        // "5550123" before it is joined.
                        phoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);
                        if(cur.isFirst()){
                            returnString += phoneNumber;
                        }else{
                            returnString += ";" + phoneNumber;
                        }
                    }
                } finally {
                    cur.close();
                }
            }

            // An empty string means the contact has no numbers, so no broadcast is attempted.
            if(returnString != null && !TextUtils.isEmpty(returnString) ){
                updateSMSHistoryByNumber(context, flag , returnString);
            }

            return returnString;
        }
    }

    /**
     * Sends nothing when enableSMSLetBygonesBeBygones returns true. Otherwise it broadcasts the
     * remove action for flag 0 or the add action for flag 1, with phoneNumber as the "number"
     * extra. Any other flag value sends nothing. phoneNumber may be one number or several joined
     * by ";".
     */
    public static void updateSMSHistoryByNumber(Context context, int flag, String phoneNumber) {
        if(!enableSMSLetBygonesBeBygones(context)){
            // flag :  0 =  removeBlockList
            // flag :  1 =  addBlockList
            if(flag == 0){
                Intent intent = new Intent("com.teltario.remove_blocklist");
                intent.putExtra("number", phoneNumber);
                context.sendBroadcast(intent);
            }else if(flag == 1){
                Intent intent = new Intent("com.teltario.add_blocklist");
                intent.putExtra("number", phoneNumber);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Reports whether the contact is blocked, either by a contact row or by a raw-number row for
     * any of its numbers. It gathers the contact's non-null numbers, then builds one query over
     * the provider that excludes white rows. For contact 7 with two numbers, the selection becomes
     * "(numbertype <> 2 or numbertype IS NULL) AND (contactid=7 OR PHONE_NUMBERS_EQUAL(
     * displayname, ?, 0) OR PHONE_NUMBERS_EQUAL( displayname, ?, 0) )" with both numbers as
     * arguments. Returns true when any row matches.
     */
    public static boolean isInBlockList(Context context, String contactsID) {
        Log.d("BlockListUtils", "isInBlockList, ContactdId = " + contactsID);
        ArrayList<String> mPhoneArrayList = new ArrayList<String>();

        mPhoneArrayList.clear();

        ContentResolver cr = context.getContentResolver();
        Cursor phonesCursor= cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
                + " = " + contactsID, null, null);

        if (phonesCursor != null) {
            try{
                while (phonesCursor.moveToNext()) {
                    String number = phonesCursor.getString(phonesCursor.getColumnIndex(Phone.NUMBER));

                    if (number != null) {
                        mPhoneArrayList.add(number);
                    }
                }
            }finally{
                phonesCursor.close();
            }
        }

        // The argument array is sized to the number list, so each appended placeholder has exactly
        // one argument; with no numbers, only the contactid test remains.
        String[] mPhoneList = new String[mPhoneArrayList.size()] ;
        Cursor cur = null;
        String selection = "contactid=" + contactsID;

        for (int i = 0; i < mPhoneArrayList.size(); i++) {
             String str = mPhoneArrayList.get(i);
             selection +=" OR PHONE_NUMBERS_EQUAL( displayname, ?, 0)";
             mPhoneList[i] = str;
        }

        selection = "(numbertype <> 2 or numbertype IS NULL) AND (" + selection + " )" ;
        try{
            if (context.getContentResolver() != null) {
                cur = context.getContentResolver().query(Uri.parse("content://blocklist/blocklist"), null, selection, (String[]) mPhoneList, null);
                if(cur != null){
                    int count = cur.getCount();
                    if (count > 0){
                        return true;
                    }
                }
            }
        } finally {
            if (cur != null){
                cur.close();
            }
        }

        return false;
    }

    /**
     * Resolves a SIP address to a contact id with the same two queries as addWhiteListBySIPNumber:
     * a PhoneLookup filter with sip=1, then a path on the contacts authority built from that row's
     * id. Returns the Contacts._ID of the second query's first row, read as an int and widened, or
     * -1 when either query is null or empty.
     */
    public static long getContactsIDForSipCallURI(Context context, Uri lookupUri, String sipNumber) {
        long contact_id = -1;
        Uri.Builder uriBuilder = PhoneLookup.CONTENT_FILTER_URI.buildUpon();
        uriBuilder.appendPath(Uri.encode(sipNumber));
        uriBuilder.appendQueryParameter("sip", "1");
        Cursor c1 = context.getContentResolver().query(uriBuilder.build(), new String[] { PhoneLookup._ID, PhoneLookup.DISPLAY_NAME, PhoneLookup.LOOKUP_KEY }, null, null, null);
        if (c1 != null) {
            try {
                if (c1.moveToFirst()) {
                    long dataid1 = c1.getLong(0);
                    int dataid2 = c1.getInt(0);
                    String contact_name = c1.getString(1);
                    String lookupKey = c1.getString(2);
                    Contacts.getLookupUri(dataid1, lookupKey);
                    Uri AUTHORITY_URI = Uri.parse("content://com.android.contacts");
                    Uri contactUri = Uri.withAppendedPath(AUTHORITY_URI, "contactid_asus/" + dataid2);
                    Cursor c2 = context.getContentResolver().query(contactUri, null, null, null, null);
                        if (c2 != null) {
                         try {
                            if (c2.moveToFirst()) {
                                contact_id = c2.getInt(c2.getColumnIndex(Contacts._ID));
                            }
                         } finally {
                            c2.close();
                        }
                    }
                }
            } finally {
                c1.close();
            }
        }
        return contact_id;
    }

    /**
     * Returns the DISPLAY_NAME of the first row at contactUri. Returns null when the context, its
     * resolver, the URI or the cursor is null, or when the cursor is empty.
     */
    public static String getDisplayNameByContactsUri(Context context, Uri contactUri) {
        String contactDisplayName = null;
        if (context != null && context.getContentResolver() != null) {
            if (contactUri != null) {
                Cursor c = context.getContentResolver().query(contactUri,
                    null, null, null, null);
                if (c != null) {
                    try {
                        if (c.moveToFirst()) {
                            contactDisplayName = c.getString(c.getColumnIndex(Contacts.DISPLAY_NAME));
                        }
                    } finally {
                        c.close();
                    }
                }
            }
        }
        return contactDisplayName;
    }

    /**
     * isPhonic chooses how an existing row is found: PHONE_NUMBERS_EQUAL for numbers, or a LIKE
     * comparison with the caller's string as the pattern. Only a first matching row with type 0 or
     * 1 and a contactid of 0 or less counts as already blocked, which returns true with no
     * changes. Otherwise every row equal to the number under PHONE_NUMBERS_EQUAL is deleted,
     * whatever isPhonic was. A type 0 raw-number row with phoneminmatch is then inserted, the add
     * broadcast is sent synchronously, and the method returns true.
     */
    public static boolean addBlockedListByPhoneNumberDirectly(Context context, String phoneNumber, boolean isPhonic) {
        Log.d("BlockListUtils", "addBlockedListByPhoneNumberDirectly");
        boolean returnValue = false;
        String selection = null;
        if(isPhonic){
            selection = "PHONE_NUMBERS_EQUAL( displayname, ?, 0)";
        }else{
            selection = "( displayname LIKE ? ) ";
        }

        ContentResolver mContentResolver = context.getContentResolver();
        Cursor resultCursor = mContentResolver.query(BlockList.CONTENT_URI,
               new String[] { "numbertype", "contactid" }, selection, new String[] {phoneNumber}, null);
        if (resultCursor != null) {
            try {
                if (resultCursor.moveToFirst()) {
                    // A matching row with contactid above 0 never counts as already blocked, so it
                    // is deleted and replaced by a raw-number row.
                    if((resultCursor.getInt(0) == 0 || resultCursor.getInt(0) == 1) && resultCursor.getInt(1) <= 0){
                         Log.d("BlockListUtils", "addBlockedListByPhoneNumberDirectly, the number is in block list (block calls and sms)");
                         returnValue = true;
                    }else if(resultCursor.getInt(0) == 2 && resultCursor.getInt(1) <= 0){
                         Log.d("BlockListUtils", "addBlockedListByPhoneNumberDirectly, the number is in white list");
                         returnValue = false;
                    }else if(resultCursor.getInt(0) == 3 && resultCursor.getInt(1) <= 0){
                         Log.d("BlockListUtils", "addBlockedListByPhoneNumberDirectly, the number is in block list (block calls)");
                         returnValue = false;
                    }else if(resultCursor.getInt(0) == 4 && resultCursor.getInt(1) <= 0){
                         Log.d("BlockListUtils", "addBlockedListByPhoneNumberDirectly, the number is in block list (block sms)");
                         returnValue = false;
                    }
                }
            } finally {
                resultCursor.close();
            }
        }

        if(returnValue){
            // already in block list, keep the return value
        } else {
            // delete white list first
            mContentResolver.delete(BlockList.CONTENT_URI, "PHONE_NUMBERS_EQUAL( displayname, ?, 0)", new String[]{ phoneNumber } );

            ContentValues values = new ContentValues();
            values.put("displayname", phoneNumber);
            values.put("numbertype", 0);
            values.put("incontacts", 0);
            values.put("phoneminmatch", PhoneNumberUtils.getStrippedReversed(phoneNumber));
            context.getContentResolver().insert(BlockList.CONTENT_URI, values);

            updateCallLogFlagByNumber(context, 1, phoneNumber);

            // update SMS history
            updateSMSHistoryByNumber(context, 1, phoneNumber);

            returnValue = true;
        }

        return returnValue;
    }

    /**
     * Strips separators first; for example, "555-0123" becomes "5550123". A null or empty result
     * returns false with no log. Otherwise PhoneLookup is queried once: a positive contact id goes
     * to addBlockListByContacts, and anything else goes to addBlockedListByPhoneNumberDirectly
     * with phone-number matching.
     */
    public static boolean addBlockedListByPhoneNumber(Context context, String originPhoneNumber) {
        Log.d("BlockListUtils", "addBlockedListByPhoneNumber");
        boolean resultValue = false;
        String phoneNumber = PhoneNumberUtils.stripSeparators(originPhoneNumber);
        if(phoneNumber != null && !phoneNumber.isEmpty()){
            long contactID = -1;
            String contactDisplayname = null;
            String lookupKey = null;
            Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        contactID = cursor.getLong(cursor.getColumnIndex(PhoneLookup._ID));
                        lookupKey = cursor.getString(cursor.getColumnIndex(PhoneLookup.LOOKUP_KEY));
                        contactDisplayname = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
            if(contactID > 0){
                resultValue = addBlockListByContacts(context, contactDisplayname, String.valueOf(contactID), lookupKey);
            }else{
                resultValue = addBlockedListByPhoneNumberDirectly(context, phoneNumber, true);
            }
        }
        return resultValue;
    }

    /**
     * PhoneNumberUtils.isUriNumber is true when the string contains '@' or "%40". The result is
     * then forced to false if the string contains a single or double quote. A null number throws
     * NullPointerException at the quote check.
     */
    public static boolean isSipNumber(String number){
        boolean result = PhoneNumberUtils.isUriNumber(number);
        if (number.contains("'") || number.contains("\"")){
            result = false;
        }
        return result;
    }

    /**
     * Reads the versionCode of the telephony provider package and of the messaging package. Any
     * exception, such as a package that is not installed, is logged, and every code not yet read
     * stays -1. Returns true only when both codes reach their thresholds, so any failed read gives
     * false.
     */
    public static boolean enableSMSLetBygonesBeBygones(Context context) {
        boolean result = false;
        int sTelephonyProviderVersionCode = -1;
        int sAsusMessageVersionCode = -1;
        try {
            PackageInfo tpInfo = context.getPackageManager().getPackageInfo("com.android.providers.telephony", 0);
            sTelephonyProviderVersionCode = tpInfo.versionCode;
            PackageInfo aInfo = context.getPackageManager().getPackageInfo("com.teltario.message", 0);
            sAsusMessageVersionCode = aInfo.versionCode;
            Log.d("BlockListUtils", "sTelephonyProviderVersionCode = " + sTelephonyProviderVersionCode + " sAsusMessageVersionCode = " + sAsusMessageVersionCode);
        } catch (Exception e) {
            Log.d("BlockListUtils", "Fail to get app version, Exception: " + e.toString());
        }
        // If the first package was read but the second failed, the second code is still -1 and the
        // test fails.
        if (sAsusMessageVersionCode >= 190013320 && sTelephonyProviderVersionCode >= 19001300) {
            result = true;
        }
        return result;
    }

    /**
     * Matches the SIP address by exact displayname. A white first row is replaced by a type 0 row,
     * and a missing row gets a new type 0 row; both return true. A non-white first row, or a null
     * cursor, returns false with nothing written. No phoneminmatch, call log or SMS history update
     * is made here.
     */
    public static boolean addBlockedListBySIPNumberDirectly(Context context, String sipNumber) {
        Log.d("BlockListUtils", "addBlockedListBySIPNumberDirectly");
        boolean returnValue = false;
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor resultCursor = mContentResolver.query(BlockList.CONTENT_URI,
               new String[] { "numbertype" }, "displayname=?", new String[]{ sipNumber }, null);
        if (resultCursor != null) {
            try {
                if (resultCursor.moveToFirst()) {
                    int numbertype = resultCursor.getInt(0);
                    // Only the first row's type decides; any non-white type leaves the rows
                    // unchanged and returns false.
                    if (numbertype == 2) {
                        // replace the white list entry with a block list entry
                        mContentResolver.delete(BlockList.CONTENT_URI, "displayname=?", new String[]{ sipNumber });
                        ContentValues values = new ContentValues();
                        values.put("displayname", sipNumber);
                        values.put("numbertype", 0);
                        values.put("incontacts", 0);
                        context.getContentResolver().insert(BlockList.CONTENT_URI, values);

                        returnValue = true;
                    }
                }else{
                    // add block list
                    ContentValues values = new ContentValues();
                    values.put("displayname", sipNumber);
                    values.put("numbertype", 0);
                    values.put("incontacts", 0);
                    context.getContentResolver().insert(BlockList.CONTENT_URI, values);

                    returnValue = true;
                }
            } finally {
                resultCursor.close();
            }
        }

        return returnValue;
    }

    /**
     * Resolves the SIP address to a contact with the same two queries used for the white list. A
     * positive contact id goes to addBlockListByContacts; otherwise the raw address is blocked
     * through addBlockedListBySIPNumberDirectly.
     */
    public static boolean addBlockedListBySIPNumber(Context context, String sipNumber) {
        Log.d("BlockListUtils", "addBlockedListBySIPNumber");
        boolean resultValue = false;
        long contactID = -1;
        String contactDisplayname = null;
        String lookupKey = null;
        Uri.Builder uriBuilder = PhoneLookup.CONTENT_FILTER_URI.buildUpon();
        uriBuilder.appendPath(Uri.encode(sipNumber));
        uriBuilder.appendQueryParameter("sip", "1");
        Cursor cursor = context.getContentResolver().query(uriBuilder.build(), new String[] { PhoneLookup._ID,  PhoneLookup.DISPLAY_NAME, PhoneLookup.LOOKUP_KEY }, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    long dataid1 = cursor.getLong(0);
                    int dataid2 = cursor.getInt(0);
                    contactDisplayname = cursor.getString(1);
                    lookupKey = cursor.getString(2);
                    Contacts.getLookupUri(dataid1, lookupKey);
                    Uri AUTHORITY_URI = Uri.parse("content://com.android.contacts");
                    Uri contactUri = Uri.withAppendedPath(AUTHORITY_URI, "contactid_asus/" + dataid2);
                    Cursor cursor2 = context.getContentResolver().query(contactUri, null, null, null, null);
                    if (cursor2 != null) {
                        try {
                            if (cursor2.moveToFirst()) {
                                contactID = cursor2.getLong(cursor2.getColumnIndex(Contacts._ID));
                            }
                        } finally {
                            cursor2.close();
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        if(contactID > 0){
            resultValue = addBlockListByContacts(context, contactDisplayname, String.valueOf(contactID), lookupKey);
        }else{
            resultValue = addBlockedListBySIPNumberDirectly(context, sipNumber);
        }
        return resultValue;
    }

    /**
     * Deletes the provider row at the cursor position by its _id, then reads incontacts, contactid
     * and displayname from the same cursor row to undo the SMS-side block. A contact row with a
     * positive contactid starts a flag 0 task that broadcasts removal for all of the contact's
     * numbers. Any other row broadcasts removal for its displayname. A null cursor or a bad
     * position returns before anything is deleted.
     */
    public static void removeBlockedListByBlockListCursor(Context context, Cursor mCursor, int position) {
        Log.d("BlockListUtils", "removeBlockedListByBlockListCursor");

        if (mCursor == null || !mCursor.moveToPosition(position)) {
            return;
        }
        // only delete block list
        long id = mCursor.getInt(mCursor.getColumnIndex("_id"));

        if (id > 0) {
             Uri deleteUri = ContentUris.withAppendedId(BlockList.CONTENT_URI, id);
             ContentResolver mContentResolver = context.getContentResolver();
             mContentResolver.delete(deleteUri, null, null);
        }

        // Only incontacts equal to 1 is treated as a contact row; any other value takes the
        // raw-number branch.
        boolean isContacts =  (mCursor.getInt(mCursor.getColumnIndex("incontacts")) == 1) ? true : false;
        if (isContacts) {
            // update SMS history
            long contactsID = mCursor.getLong(mCursor.getColumnIndex("contactid"));
            if (contactsID > 0) {
                UpdateSMSHistoryByContactsID task = new UpdateSMSHistoryByContactsID(context, 0);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Long.valueOf(contactsID));
            }
        } else {
            String displayname = mCursor.getString(mCursor.getColumnIndex("displayname"));
            if (displayname != null) {
                updateSMSHistoryByNumber(context, 0, displayname);
            }
        }

    }

    public static void removeBlockedListByByContacts(Context context, String contactsID) {
        Log.d("BlockListUtils", "removeBlockedListByByContacts, contactsID=" + contactsID);
        String AUTHORITY = "blocklist";
        Uri BLOCKLIST_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/blocklist");
        context.getContentResolver().delete(BLOCKLIST_CONTENT_URI, "contactid=" + contactsID, null);

        // update Call Log flag
        updateCallLogFlagByContactID(context, 0, contactsID);

        // update SMS history
        UpdateSMSHistoryByContactsID task = new UpdateSMSHistoryByContactsID(context, 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Long.valueOf(contactsID));
    }

    public static void updateCallLogFlagByContactID(Context context, int flag, String contactID) {
        // to do call log update approach
    }

    public static void updateCallLogFlagByNumber(Context context, int flag, String phoneNumber) {
        // to do call log update approach
    }

    /**
     * Receives the result of IsPhoneNumberInBlockListAsyncTask; it is called from onPostExecute,
     * which AsyncTask runs on the main thread.
     */
    public interface BlockListUtilsCallBack {
        void setQueryResult(boolean result);
    }

    /**
     * Checks one number off the main thread and hands the answer to the callback. The first row
     * whose displayname equals the number under PHONE_NUMBERS_EQUAL decides: type 2 gives false
     * and any other type gives true. No row, or a null cursor, gives false. Only displayname is
     * compared, so contact rows, which store the contact's name there, are found only if that name
     * matches the number.
     */
    public static class IsPhoneNumberInBlockListAsyncTask extends AsyncTask<Void, Void, Boolean> {
        Context mContext;
        String mPhoneNumber;
        BlockListUtilsCallBack mCallback;

        public IsPhoneNumberInBlockListAsyncTask(Context context, String phoneNumber, BlockListUtilsCallBack callback) {
            Log.d("BlockListUtils", "IsPhoneNumberInBlockListAsyncTask");
            mContext = context;
            mPhoneNumber =phoneNumber;
            mCallback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Log.d("BlockListUtils", "IsPhoneNumberInBlockListAsyncTask doInBackground");
            boolean returnValue = false;
            ContentResolver mContentResolver = mContext.getContentResolver();
            Cursor resultCursor = mContentResolver.query(BlockList.CONTENT_URI,
                   new String[] { "numbertype" }, "PHONE_NUMBERS_EQUAL( displayname, ?, 0)", new String[] {mPhoneNumber}, null);
            if (resultCursor != null) {
                try {
                    if (resultCursor.moveToFirst()) {
                        if(resultCursor.getInt(0) == 2 ){
                            returnValue = false;
                        } else {
                            returnValue = true;
                        }
                    }
                } finally {
                    resultCursor.close();
                }
            }
            return returnValue;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d("BlockListUtils", "IsPhoneNumberInBlockListAsyncTask onPostExecute result = " + result);
            // mCallback is used without a check, so a null callback throws on the main thread.
            mCallback.setQueryResult(result);
        }

    }

    /**
     * In the background, resolves the SIP address to a contact with the same two queries as the
     * other SIP methods. When a contact is found, it updates call log rows whose number equals the
     * address under PHONE_NUMBERS_EQUAL: CACHED_NAME is set to the contact's name and a "block"
     * column to the contact id. Nothing is written when either query is null or empty. The
     * constructor is package-private, so the task can only be created from this package.
     */
    public static class UpdateBlockedSIPCallLogAyncTask extends AsyncTask<Void, Void, Void> {
        private Context mContext;
        private String sipNumber;

        UpdateBlockedSIPCallLogAyncTask(Context context, String sipnumber) {
            Log.d("BlockListUtils", "updateBlockedSIPCallLog");
            mContext = context;
            sipNumber = sipnumber;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Uri.Builder uriBuilder = PhoneLookup.CONTENT_FILTER_URI.buildUpon();
            uriBuilder.appendPath(Uri.encode(sipNumber));
            uriBuilder.appendQueryParameter("sip", "1");
            Cursor cursor = mContext.getContentResolver().query(uriBuilder.build(), new String[] { PhoneLookup._ID,  PhoneLookup.DISPLAY_NAME, PhoneLookup.LOOKUP_KEY }, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        long dataid1 = cursor.getLong(0);
                        int dataid2 = cursor.getInt(0);
                        String contact_name = cursor.getString(1);
                        String lookupKey = cursor.getString(2);
                        Contacts.getLookupUri(dataid1, lookupKey);
                        Uri AUTHORITY_URI = Uri.parse("content://com.android.contacts");
                        Uri contactUri = Uri.withAppendedPath(AUTHORITY_URI, "contactid_asus/" + dataid2);
                        Cursor cursor2 = mContext.getContentResolver().query(contactUri, null, null, null, null);
                        if (cursor2 != null) {
                            try {
                                if (cursor2.moveToFirst()) {
                                    // The contact id is read as an int and widened, then written
                                    // as the "block" value, so each matching call-log row holds
                                    // this contact's id.
                                    long contact_id = cursor2.getInt(cursor2.getColumnIndex(Contacts._ID));
                                    ContentValues values = new ContentValues();
                                    values.clear();
                                    values.put(CallLog.Calls.CACHED_NAME, contact_name);
                                    values.put("block", contact_id);
                                    mContext.getContentResolver().update(CallLog.Calls.CONTENT_URI, values, "PHONE_NUMBERS_EQUAL( Calls.NUMBER, ?, 0 )", new String[]{ sipNumber } );
                                }
                            } finally {
                                cursor2.close();
                             }
                        }
                    }
                } finally {
                    cursor.close();
                }
            }

            return null;
        }

    }

}
