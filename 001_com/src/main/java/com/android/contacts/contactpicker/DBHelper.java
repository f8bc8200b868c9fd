/*
 * Builds the contact picker's in-memory model from the Android contacts provider and assigns each
 * contact to groups. A contacts cursor is turned into one Person per row in the list of an
 * all-contacts Group. AsyncLoadData is then started with this helper. loadASUSAllGroupsInturn
 * takes a range of positions in that list and fills three kinds of GroupContactIdMap held in the
 * picker's DataCached: starred, provider groups and accounts. Each map records the list positions
 * of its members, and each member Person gets a GroupIndictor for display. Detail lists (phones,
 * emails, addresses and more) for one contact are filled on demand by fillOnePerson or
 * fillOnePersonEffetive. The context must be a ContactPicker, because it is cast to one for its
 * loader manager, handler and data cache.
 */
package com.android.contacts.contactpicker;

import android.accounts.Account;
import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Entity;
import android.content.EntityIterator;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import com.android.contacts.GroupListLoader;
import com.android.contacts.R;
import com.android.contacts.contactpicker.AsyncLoadData.AsyncLoadAllContactsBound;
import com.android.contacts.contactpicker.Group.DetailInfo;
import com.android.contacts.contactpicker.Group.GroupIndictor;
import com.android.contacts.contactpicker.Group.Person;
import com.android.contacts.model.AccountTypeManager;
import com.android.contacts.model.account.AccountWithDataSet;
import com.android.vcard.exception.VCardException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import junit.framework.Assert;

/**
 * Keeps the context and its ContentResolver for all queries. The group-list cursor and the
 * accounts list are static, so every instance shares them.
 */
public class DBHelper {
    /**
     * Filled on the first call to getASUSAccountGroups with AccountTypeManager.getAccounts(true),
     * then reused for the life of the process; no shown code clears or refreshes it.
     */
    private static List<AccountWithDataSet> sAccountsCache = null;

    public Context  mContext    = null;
    public ContentResolver  mCr     = null;

    /**
     * Registering the loader callbacks here means the group-list cursor arrives asynchronously.
     * Until onLoadFinished runs, getAllNormalGroup returns false for the first range.
     */
    public DBHelper(Context context) {
        mContext        = context;
        mCr             = mContext.getContentResolver();
        ((ContactPicker)mContext).getLoaderManager().initLoader(123, null, mGroupLoaderListener);
    }

    /*
     * Cursor column selection
     */
    static final String[] CONTACTS_PROJECTION = new String[] {
        Contacts._ID,
        Contacts.DISPLAY_NAME,
        Contacts.STARRED,
        Contacts.LOOKUP_KEY,
        Contacts.HAS_PHONE_NUMBER,
        Contacts.IN_VISIBLE_GROUP,
        Contacts.PHOTO_ID,
        Contacts.PHOTO_URI,
        Contacts.PHOTO_THUMBNAIL_URI,
        Contacts.SORT_KEY_PRIMARY,
        Contacts.SORT_KEY_ALTERNATIVE,
        Contacts.DISPLAY_NAME,
    };

    /**
     * getContactIdsFromAccount reads column 5, CONTACT_ID, by position, so that entry must stay
     * sixth.
     */
    static final String[] RAWCONTACTS_SUMMARY_PROJECTION = new String[] {
        RawContacts._ID,
        RawContacts.DISPLAY_NAME_PRIMARY,
        RawContacts.STARRED,
        RawContacts.ACCOUNT_NAME,
        RawContacts.ACCOUNT_TYPE,
        RawContacts.CONTACT_ID,
    };

    static final String[] GROUPS_PROJECTION = new String[] {
        // Generic
        Groups._ID,
        Groups.TITLE,
        Groups.GROUP_VISIBLE,
    };

    /**
     * fillOnePersonEffetive reads these by position: 0 is the primary flag, 1 the value, 2 the
     * type code and 3 the mime type that selects the branch.
     */
    static final String[] DATA_PROJECTION = new String[] {
        ContactsContract.Data.IS_PRIMARY,
        ContactsContract.Data.DATA1,
        ContactsContract.Data.DATA2,
        ContactsContract.Data.MIMETYPE,
    };

    /**
     * Appends one detail and may record the person's primary position. primaryLoc is the index the
     * new detail takes in detailList, because callers increment it only after a successful add.
     */
    private void addOneDetail(String category, String value, String type, int indexType, boolean isPrimary, int primaryLoc, Person onePerson, ArrayList<DetailInfo> detailList) {
        DetailInfo oneDetail = new DetailInfo(category, value, type, false);
          oneDetail.typeId = indexType;
          detailList.add(oneDetail);
          // Only the first primary detail found while the stored position is still 0 is recorded.
          // Example: phone at 0 (not primary), then a primary email at 1, sets 1, and later
          // primaries are ignored. A primary at 0 leaves the value 0, so a later primary can still
          // replace it.
          if (onePerson.getPrimaryLoction() == 0) {
              if (isPrimary == true) {
                  onePerson.setPrimaryLoction(primaryLoc);
              }
          }
    }

    /**
     * Returns false only for a null person. Otherwise it always sets a new detail list and returns
     * true, even when the data-protection check skips the query and the list stays empty.
     */
    public boolean fillOnePersonEffetive(String cid, ControlParams mControlParams, Person onePerson) {
        boolean retVal = false;
        Cursor dataCursor = null;
        if (onePerson == null) {
        } else {
            ArrayList<DetailInfo> detailList    = new ArrayList<DetailInfo>();
            int primaryLoc = 0;

            //The second argument is the return columns.
            //The third columns is where clause. then 4th argument is the parameter of the third argument.
            //where clause can be simple as : _ID + "=2"
            //In this case I use a more complex where statement.
            //The detail to all of the data types, see CommonDataKinds classes.
          if (mControlParams.isDataProtectionCall() == false) {
            // The contact id is joined into the SQL text directly rather than passed as a
            // selection argument, so cid must be the numeric id read from the contacts cursor.
            String whereClauseBuf = "";

            whereClauseBuf =
            whereClauseBuf + ContactsContract.Data.CONTACT_ID + "=" + cid;

            // Builds an OR of mime-type tests for each enabled kind. Example: with phone and email
            // on, the selection becomes "(contact_id=N) AND ((mimetype='phone type') OR
            // (mimetype='email type'))". With no flag set, only the contact filter applies and the
            // loop below still keeps just phone, email and address rows.
            if (mControlParams.bDisplayPhone || mControlParams.bDisplayEmail || mControlParams.bDisplayAddress) {
                String whereClause2 = "";
                if (mControlParams.bDisplayPhone) {
                    whereClause2 +=
                            ContactsContract.Data.MIMETYPE + "='" +
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE    + "'";
                }
                if (mControlParams.bDisplayEmail) {
                    if (whereClause2.length() == 0) {
                        whereClause2 +=
                                ContactsContract.Data.MIMETYPE + "='" +
                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'";
                    } else {
                        // Each later kind wraps the text built so far in parentheses before adding
                        // its own OR term, so the grouping stays explicit whichever flags are on.
                        whereClause2 = "(" + whereClause2 +
                            ") OR (" +
                                ContactsContract.Data.MIMETYPE + "='" +
                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "')";
                    }
                }
                if (mControlParams.bDisplayAddress) {
                    if (whereClause2.length() == 0) {
                        whereClause2 +=
                                ContactsContract.Data.MIMETYPE + "='" +
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE  + "'";
                    } else {
                        whereClause2 = "(" + whereClause2 +
                            ") OR (" +
                                ContactsContract.Data.MIMETYPE + "='" +
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE  + "')";
                    }
                }
                if (whereClause2.length() > 0) {
                    whereClauseBuf = "(" + whereClauseBuf +
                            ") AND (" +
                            whereClause2 + ")";
                }
            }

            // No sort order is passed, so details come back in provider order, and that order
            // decides which primary detail is recorded first.
            dataCursor = mCr.query(ContactsContract.Data.CONTENT_URI,DATA_PROJECTION, whereClauseBuf, null, null);

            try {
            while (dataCursor != null && dataCursor.moveToNext()) {
                int     indexType = -1;
                boolean isPrimary = false;
                int     isPrimary_i;
                // DATA1 holds the visible value: the number, the address or the formatted postal
                // address.
                String  value = dataCursor.getString(1);
                isPrimary_i = dataCursor.getInt(0);
                if (isPrimary_i == 1)
                {
                    isPrimary = true;
                }
                // DATA2 holds the provider type code. It picks the label resource and is stored as
                // typeId on the detail.
                indexType = dataCursor.getInt(2);
                String key = dataCursor.getString(3);

                if (key.equals(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                    int rId = CommonDataKinds.Phone.getTypeLabelResource(indexType);
                    String type = mContext.getResources().getString(rId);
                    // Empty or null values are skipped without advancing primaryLoc, so primaryLoc
                    // stays equal to the next index in detailList.
                    if ((value != null) && (value.length() > 0)) {
                        addOneDetail(DetailInfo.CATEGORY_PHONE,value,type, indexType, isPrimary, primaryLoc, onePerson, detailList);
                        primaryLoc++;
                    }
                }
                else if (key.equals(CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                    int rId = CommonDataKinds.Email.getTypeLabelResource(indexType);
                    String type = mContext.getResources().getString(rId);
                    if ((value != null) && (value.length() > 0)) {
                        addOneDetail(DetailInfo.CATEGORY_EMAIL,value,type, indexType, isPrimary, primaryLoc, onePerson, detailList);
                        primaryLoc++;
                    }
                }
                else if (key.equals(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)) {
                    int rId = CommonDataKinds.StructuredPostal.getTypeLabelResource(indexType);
                    String type = mContext.getResources().getString(rId);
                    if ((value != null) && (value.length() > 0)) {
                        addOneDetail(DetailInfo.CATEGORY_ADDRESS,value,type, indexType, isPrimary, primaryLoc, onePerson, detailList);
                        primaryLoc++;
                    }
                }
            }
            } finally {
                // The cursor is closed even if a label lookup or a row read throws inside the
                // loop.
                if (dataCursor != null) {
                    dataCursor.close();
                }
            }
          }
            // The person's previous detail list is replaced, not merged.
            onePerson.setDetailList(detailList);
            retVal = true;
        }
        return retVal;
    }

    /**
     * Maps a data row's mime type to a category tag and a localized label, and appends both to the
     * caller's builders, which are expected to be empty. Phone, email and postal labels come from
     * the type code. Event uses getTypeResource. Website, organization and note use fixed strings
     * and ignore indexType. Any other mime type leaves both builders empty.
     */
    private void getTypeCategoryString(String key, int indexType, StringBuilder typeString, StringBuilder categoryString) {
        String  tempString = "";
        if(key.equals(CommonDataKinds.Website.CONTENT_ITEM_TYPE)) { //mimetype='vnd.android.cursor.item/website'
                                tempString =
                            mContext.getResources()
                                        .getString(
                            R.string.websiteLabelsGroup);
                                categoryString.append(DetailInfo.CATEGORY_WEBSITE);

                            }
        else if (key.equals(CommonDataKinds.Event.CONTENT_ITEM_TYPE)) { //mimetype=='vnd.android.cursor.item/contact_event'
                                int resId =
                            CommonDataKinds.Event.getTypeResource(
                                indexType);
                                tempString =
                            mContext.getResources().getString(resId);
                                categoryString.append(
                            DetailInfo.CATEGORY_EVENT);
                            }
        else if (key.equals(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                            int rId =
                            CommonDataKinds.Phone.getTypeLabelResource(indexType);
                            tempString =
                                mContext.getResources().getString(rId);
                            categoryString.append(DetailInfo.CATEGORY_PHONE);
                        }
        else if (key.equals(CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                            int rId =
                            CommonDataKinds.Email.getTypeLabelResource(indexType);
                            tempString =
                                mContext.getResources().getString(rId);
                            categoryString.append(DetailInfo.CATEGORY_EMAIL);
                        }
        else if (key.equals(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)) { // mimetype=='vnd.android.cursor.item/postal-address_v2'
                            int rId =
                            CommonDataKinds.StructuredPostal.getTypeLabelResource(indexType);
                            tempString =
                                mContext.getResources().getString(rId);
                            categoryString.append(DetailInfo.CATEGORY_ADDRESS);
                        }
        else if (key.equals(CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) { //mime='vnd.android.cursor.item/organization'
                            tempString =
                            mContext.getResources().getString(R.string.ghostDataOrganization);
                            categoryString.append(DetailInfo.CATEGORY_ORGANIZATION);
                        }
        else if (key.equals(CommonDataKinds.Note.CONTENT_ITEM_TYPE)) { //mime=='vnd.android.cursor.item/note'
                            tempString =
                            mContext.getResources().getString(R.string.label_notes);
                            categoryString.append(DetailInfo.CATEGORY_NOTES);
                        }
        typeString.append(tempString);
    }

    /**
     * Loads every data row of one contact through the entity iterator from VcardIo and keeps seven
     * kinds: website, event, phone, email, postal, organization and note. The person is always
     * given the collected list and true is returned, even when a VCardException stops reading
     * partway.
     */
    public boolean fillOnePerson(String cid, Person onePerson) {
        boolean retVal = false;
        if (onePerson == null) {
        } else {
            ArrayList<DetailInfo> detailList    = new ArrayList<DetailInfo>();
            int primaryLoc = 0;
            EntityIterator entityIterator = null;
            try
            {
                entityIterator = VcardIo.createOneEntryCommon(cid, null, mCr);
                while (entityIterator.hasNext())
                {
                    Entity entity = entityIterator.next();

                    for (Entity.NamedContentValues subValue : entity.getSubValues())
                    {
                        ContentValues entryValues = subValue.values;
                        // Rows without a mime type are skipped before any other column is read.
                        String key = entryValues.getAsString("mimetype");
                                // To avoid initializing non-initiable record
                                if (key == null) {
                                    continue;
                                }

                            String      data = entryValues.getAsString("data1");
                                boolean isPrimary = false;
                                Integer     isPrimary_i = entryValues.getAsInteger(ContactsContract.Data.IS_PRIMARY);

                                if (isPrimary_i.intValue() == 1)
                                {
                                    isPrimary = true;
                                }

                                StringBuilder   typeString = new StringBuilder("");
                                StringBuilder   categoryString = new StringBuilder("");

                                // Typed kinds need DATA2 for their label and typeId. Organization
                                // and note, handled below, have no type code.
                                if(key.equals(CommonDataKinds.Website.CONTENT_ITEM_TYPE) ||
                                        key.equals(CommonDataKinds.Event.CONTENT_ITEM_TYPE) ||
                                        key.equals(CommonDataKinds.Phone.CONTENT_ITEM_TYPE) ||
                                        key.equals(CommonDataKinds.Email.CONTENT_ITEM_TYPE) ||
                                        key.equals(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)) {

                                    Integer type_i = entryValues.getAsInteger(ContactsContract.Data.DATA2);
                                    // A row with no type code is logged and treated as type 1 so
                                    // that a label can still be looked up.
                                    if(type_i == null) {
                                        // Defense against a record without a type
                                        Log.e("DBHelper", "contentValues.getAsInteger('data2')==null && contentValues.getAsString('data1')==" + data);
                                        type_i = 1;
                                    }
                                    int indexType = type_i;
                                    getTypeCategoryString(key, indexType, typeString, categoryString);
                                    if ((data != null) && (data.length() > 0)) {
                                        DetailInfo oneDetail = new DetailInfo(categoryString.toString(), data, typeString.toString(), false);
                                        oneDetail.typeId = indexType;
                                        detailList.add(oneDetail);
                                        if (onePerson.getPrimaryLoction() == 0) {
                                            if (isPrimary == true) {
                                                onePerson.setPrimaryLoction(primaryLoc);
                                            }
                                        }
                                        primaryLoc++;
                                    }
                                }
                                else if ((key.equals(CommonDataKinds.Organization.CONTENT_ITEM_TYPE) || key.equals(CommonDataKinds.Note.CONTENT_ITEM_TYPE))) { // organization or note
                                    // Organization and note pass 0 because their label does not
                                    // depend on a type, and their detail keeps its default typeId.
                                    getTypeCategoryString(key, 0, typeString, categoryString);

                                    if ((data != null) && (data.length() > 0)) {
                                        DetailInfo oneDetail = new DetailInfo(categoryString.toString(), data, typeString.toString(), false);
                                        detailList.add(oneDetail);
                                        if (onePerson.getPrimaryLoction() == 0) {
                                            if (isPrimary == true) {
                                                onePerson.setPrimaryLoction(primaryLoc);
                                            }
                                        }
                                        primaryLoc++;
                                    }
                                }
                    }
                }
            } catch (VCardException e) {
                // Details collected before the exception are still saved below, because the list
                // is built incrementally.
                Log.e("DBHelper", e.getMessage());
            } finally {
                // The iterator is closed whether reading finished, failed with a VCardException,
                // or threw anything else.
                if (entityIterator != null)
                {
                    entityIterator.close();
                }
            }
            onePerson.setDetailList(detailList);
            retVal = true;
        }
        return retVal;
    }

    /**
     * Fills the person from the current row and finds the fast-scroll header letter for row number
     * itemCount.
     */
    public void initOnePerson(Cursor cursor,
                int itemCount,
                String[] indexTitles,
                int[] indexCounts,
                ControlParams mControlParams,
                Person onePerson) {
        String  cid     = cursor.getString(0);    /* _ID */
        String  contact = cursor.getString(1);    /* DISPLAY_NAME */
        String  searchName = cursor.getString(9); /* SORT_KEY_PRIMARY */
        long    photoId = cursor.getLong(6);      /* PHOTO_ID */
        // Any non-zero STARRED value counts as starred.
        Boolean starred = (cursor.getLong(2)==0) ? false:true;
        onePerson.setDbId(cid);
        onePerson.setDisplayName(contact);
        onePerson.setmSearchName(searchName);
        onePerson.setPhotoId(photoId);
        onePerson.setStarred(starred);

        // Find index item from counts
        String indexItem = "";
        int     contactNum = 0;
        // Walks the index counts as consecutive ranges. Example: titles [A, B, C] with counts [2,
        // 3, 1] give ranges 0–1, 2–4 and 5. For itemCount 3, range A fails, contactNum becomes 2,
        // and range B covers 3, so the header is "B". A row past the last range keeps the empty
        // header.
        for (int i = 0; i < indexCounts.length; i++) {
            if ((itemCount >= contactNum) &&
                    (itemCount < (contactNum + indexCounts[i]))) {
                indexItem = indexTitles[i];
                break;
            }
            contactNum += indexCounts[i];
        }
        onePerson.setHeaderIndex(indexItem);
    }

    /**
     * Rebuilds the member list in cursor order, so a person's list position equals its cursor row.
     * The header index and every position recorded later depend on this. The cursor is not closed
     * here. AsyncLoadData is started after the list is complete, and the method always returns
     * true.
     */
    public boolean getASUSAllContacts(Group destGroupList, Cursor cursor, ControlParams mControlParams) {
        // An existing list is cleared in place, so any holder of the same ArrayList sees it
        // emptied and then refilled.
        if (destGroupList.getMembers() != null) {
            destGroupList.getMembers().clear();
        }
        if (destGroupList.getMembers() == null) {
            destGroupList.setMembers(new ArrayList<Person>());
        }
        ArrayList<Person> persons = destGroupList.getMembers();
        int itemCount = 0;
        String[] indexTitles = new String[0];
        int[] indexCounts = new int[0];
        Bundle  bundle = cursor.getExtras();
        // The contacts provider places its fast-scroll index in the cursor extras under these
        // keys. The titles and counts are read only when both keys are present.
        if (bundle.containsKey("address_book_index_titles") && bundle.containsKey("address_book_index_counts")) {
            indexTitles =                            bundle.getStringArray("address_book_index_titles");
            indexCounts =                            bundle.getIntArray("address_book_index_counts");
        }
        // The loop also stops if the cursor is closed while it is being read.
        while ((cursor != null) && (cursor.moveToNext()  && (cursor.isClosed() == false))) {
            Person      onePerson = new Person();
            initOnePerson(cursor, itemCount, indexTitles, indexCounts, mControlParams, onePerson);
            persons.add(onePerson);
            itemCount++;
        }
        new AsyncLoadData(mContext).setDBHelper(this)
                .setControlParams(mControlParams)
                .setHandler(((ContactPicker)mContext).mHandler)
                .start();
        return true;
    }

    /**
     * A default sort setting of 1 selects the primary sort key, and any other value selects the
     * alternative key. When the default locale equals zh_TW exactly, both are replaced by
     * DISPLAY_NAME.
     */
    public static String getSortOrder(Context mContext) {
        String sortOrder = "";
        if (Utils.getDefaultSortOrder(mContext) ==  1) {
            sortOrder = ContactsContract.Contacts.SORT_KEY_PRIMARY;
        }
        else {
            sortOrder = ContactsContract.Contacts.SORT_KEY_ALTERNATIVE;
        }
        if (Locale.getDefault().equals(Locale.TRADITIONAL_CHINESE)) {
            sortOrder = ContactsContract.Contacts.DISPLAY_NAME;
        }
        return sortOrder;
    }

    /**
     * Returns the distinct contact ids that have at least one raw contact in the given account.
     * The values are passed as selection arguments, not joined into the SQL.
     */
    public long[] getContactIdsFromAccount(String accountType, String accountName){
        StringBuilder selection = new StringBuilder("");
        List<String> selectionArgs = new ArrayList<String>();
        selection.append("(" + RawContacts.ACCOUNT_TYPE + "=?" + "   AND " + RawContacts.ACCOUNT_NAME + "=?" + ")");
        selectionArgs.add(accountType);
        selectionArgs.add(accountName);
        Cursor rawContactCursor = mCr.query(RawContacts.CONTENT_URI,
                RAWCONTACTS_SUMMARY_PROJECTION,
                selection.toString(), selectionArgs.toArray(new String[] {}), null);
        // Map keys remove duplicates when several raw contacts of the account belong to one
        // contact. The returned order follows HashMap iteration, not query order.
        HashMap<Long, Integer> rawMap = new HashMap<Long, Integer>();
        try {
            while (rawContactCursor.moveToNext()) {
                long contactId = rawContactCursor.getLong(5);
                rawMap.put(contactId, 1);
            }
        } finally {
            if (rawContactCursor != null) {
                rawContactCursor.close();
            }
        }
        // An account with no raw contacts gives a zero-length array, and the callers skip that
        // account.
        long[] ids = new long[rawMap.size()];
        Iterator<?> iter = rawMap.entrySet().iterator();
        int index = 0;
        while(iter.hasNext()){
            long id = (Long)((Map.Entry<?, ?>)iter.next()).getKey();
            ids[index] = id;
            index++;
        }
        return ids;
    }

    /**
     * Returns the contact ids of the group-membership rows in directory 0, the default local
     * directory, for one group row id. A contact can appear more than once when several of its raw
     * contacts are members, which containsContact tolerates.
     */
    private long[] getContactIds(long groupId) {
        Uri uri = ContactsContract.Data.CONTENT_URI;
        uri = uri.buildUpon().appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY,
                String.valueOf(0L /* query from this directory */)).build();
        final String[] PROJECTION_DATA = new String[] {
                ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID
            };
        final StringBuilder selection = new StringBuilder();
        selection.append(
                ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE+"=?" +
                " AND " +
                ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID+"=?");
        String selectionStr = selection.toString();
        String[] selectionArgs = {
                ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE,
                String.valueOf(groupId),
            };

        Cursor cursor = null;
        List<Long> contactIdList = new ArrayList<Long>();
        try {
            cursor = mCr.query(uri, PROJECTION_DATA, selectionStr,
                    selectionArgs, null);
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                contactIdList.add(Long.valueOf(cursor.getLong(0)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Converts the boxed list to a primitive array. A group without members gives length 0,
        // and getAllNormalGroup skips it.
        long contactIds[] = new long[contactIdList.size()];
        for (int i = 0; i < contactIdList.size(); ++i) {
            contactIds[i] = contactIdList.get(i).longValue();
        }
        return contactIds;
    }

    /**
     * Set by the loader callback and replaced on each reload. This class only reads it and never
     * closes it. Shared by all helpers: each one re-registers the callbacks of loader 123, so the
     * cursor reaches whichever helper registered last, not always the one that reads the groups.
     */
    private static Cursor mGroupListCursor;

    /**
     * Loader 123 supplies the group list. onLoadFinished only stores the cursor, and onLoaderReset
     * leaves the last reference in place.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mGroupLoaderListener =
            new LoaderManager.LoaderCallbacks<Cursor>() {
                @Override
                public CursorLoader onCreateLoader(int id, Bundle args) {
                    return new GroupListLoader(mContext);
                }

                @Override
                public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                    mGroupListCursor = data;
                }

                @Override
                public void onLoaderReset(Loader<Cursor> loader) {
                }
            };

    /**
     * Works in two phases keyed on the range start. When the start is 0, it reads every group from
     * the shared cursor, sorts by title, drops groups with no members and creates one map per
     * group. Later ranges reuse those maps and their stored contact ids to add member positions.
     * Returns false only for a null list or, in the first phase, when the cursor is missing or
     * closed.
     */
    public boolean getAllNormalGroup(ArrayList<GroupContactIdMap> destGroupList,
            Group allContacts,
            AsyncLoadAllContactsBound bound) {
        boolean retVal = false;
        if (destGroupList == null) {
        }
        else {
            int boundStart = bound.getStartIndex();
            if (boundStart == 0) {

                ArrayList<HashMap<String,String>> groupHashMap = new ArrayList<HashMap<String,String>>();

                if ((mGroupListCursor == null) || (mGroupListCursor.isClosed() == true)) {
                    return false;
                }
                // The cursor is shared and may already have been read, so it is rewound before
                // each full pass.
                mGroupListCursor.moveToPosition(-1);

                while (mGroupListCursor.moveToNext()) {
                    HashMap<String,String> groupMap = new HashMap<String,String>();
                    // Columns 3 and 4 of the group-list cursor are taken as the group's row id and
                    // title. They are stored as strings under "id" and "title" for sorting and
                    // lookup.
                    groupMap.put("id", String.valueOf(mGroupListCursor.getLong(3)));
                        groupMap.put("title", mGroupListCursor.getString(4));
                        groupHashMap.add(groupMap);
                }

                // Sort groups by title, ignoring case
                Comparator<HashMap<String,String>> comparator = new Comparator<HashMap<String,String>>() {

                    @Override
                    public int compare(HashMap<String, String> object1, HashMap<String, String> object2) {
                        return object1.get("title").compareToIgnoreCase(object2.get("title"));
                    }
                };
                // Sorting before the maps are created fixes the order in which groups appear in
                // destGroupList, and later ranges keep that order.
                Collections.sort(groupHashMap, comparator);

                for (HashMap<String,String> groupmap: groupHashMap) {
                    long[] contactIds  = getContactIds(Long.parseLong(groupmap.get("id")));
                    if ((contactIds == null) || ((contactIds != null) && (contactIds.length == 0))) {
                                continue;
                            }
                    GroupContactIdMap      oneGroupPersonMap = new GroupContactIdMap(groupmap.get("id"), groupmap.get("title"), "LocaleGroupType");

                    oneGroupPersonMap = getGroupPersonData(
                            oneGroupPersonMap, groupmap.get("id"), groupmap.get("title"), "LocaleGroupType", contactIds,
                            allContacts, bound);
                    destGroupList.add(oneGroupPersonMap);
                        }
                    }
            else {
                for (GroupContactIdMap group: destGroupList) {
                    getGroupPersonData(group,
                            group.getGroupId(),
                            group.getGroupName(),
                            "LocaleGroupType", group.getmContactIds(), allContacts, bound);
                }
            }
            retVal = true;
        }
        return retVal;
        }

    /**
     * Linear scan. A null array gives false, so each check costs one pass over the group's ids.
     */
    private boolean containsContact (long contactIds[],long dbId) {
        boolean ret = false;
        if (contactIds != null) {
            for (long ltemp : contactIds) {
                if (ltemp == dbId) {
                    return true;
                }
            }
        }
        return ret;
    }

    /**
     * Marks which people in the range [boundStart, boundEnd) of the all-contacts list belong to
     * contactIds. Each match gets a GroupIndictor, and its list position j is appended to the map.
     * boundEnd must not exceed the list size. A null map is created from the id, title and type.
     */
    public GroupContactIdMap getGroupPersonData(GroupContactIdMap groupPersonMap, String groupId, String groupTitle, String groupType,
            long[] contactIds,
            Group allContacts,
            AsyncLoadAllContactsBound bound) {
        if (groupPersonMap == null) {
            groupPersonMap = new GroupContactIdMap(groupId, groupTitle, groupType);
        }
        groupPersonMap.setmContactIds(contactIds);    //copy for search
        ArrayList<Person> personsAllContact = allContacts.getMembers();
        if (personsAllContact != null) {
            int size = personsAllContact.size();
            int boundStart = bound.getStartIndex();
            int boundEnd = bound.getEndIndex();

            ArrayList<Long>  contactsLoc = groupPersonMap.getmContcatIdsLoc();    // to search
            int contactsLocSize = contactsLoc.size();
            // When using inturn loading, the search data location array should lower
            if (contactsLocSize > 0) {
                Assert.assertTrue("getGroupPersonData boundStart=" + String.valueOf(boundStart) +
                        "but location size = " +
                        String.valueOf(contactsLoc.get(contactsLocSize-1)),
                        boundStart > contactsLoc.get(contactsLocSize-1));
            }
            for (int j=boundStart; j<boundEnd; j++) {
                Person onePerson = personsAllContact.get(j);
                long cid = 0;
                try {
                      // A person whose stored id is not a number is left out of every group
                      // instead of failing the whole range.
                      cid = Long.parseLong(onePerson.getDbId());
                } catch(NumberFormatException e){
                    continue;
                }
                if (containsContact(contactIds,cid)) {

                    if (onePerson.getGroups() == null) {
                        onePerson.setGroups(new ArrayList<GroupIndictor>());
                    }
                    GroupIndictor   groupInstance = new GroupIndictor(groupId, groupTitle, groupType);
                    onePerson.getGroups().add(groupInstance);        // Have to setup groups for display
                    // The list position is stored, not the contact id, so these positions are
                    // valid only while the all-contacts list keeps the order built in
                    // getASUSAllContacts.
                    groupPersonMap.getmContcatIdsLoc().add((long) j); // LOC: record the loc instead of cid
                }
            }
        }
        return groupPersonMap;
    }

    /**
     * Renames the map to the localized starred label, with an empty id, unless it already has that
     * name, then appends the positions of starred people in the range. The map must be non-null.
     * Unlike getGroupPersonData, this does not check that ranges come in increasing order.
     */
    public GroupContactIdMap getASUSStarredGroup(GroupContactIdMap groupPersonMap,
            Group allContacts,
            AsyncLoadAllContactsBound bound) {
        String  contactsDefaultGroup = mContext.getString(R.string.contactsStarredGroupLabel);
        if (groupPersonMap.getGroupName().equalsIgnoreCase(contactsDefaultGroup) == false) {
            groupPersonMap.setGroupId("");
            groupPersonMap.setGroupName(contactsDefaultGroup);
            groupPersonMap.setGroupType(contactsDefaultGroup);
        }
        ArrayList<Person> personsAllContact = allContacts.getMembers();
        int boundStart = bound.getStartIndex();
        int boundEnd = bound.getEndIndex();

        for (int i=boundStart; i<boundEnd; i++) {
            Person onePerson = personsAllContact.get(i);
            if (onePerson.getStarred()) {
                groupPersonMap.getmContcatIdsLoc().add((long) i);    // LOC: record the loc instead of cid
            }
        }
        return groupPersonMap;
    }

    /**
     * On the first range it builds one map per cached account that has contacts, using the account
     * name and type, and fills positions for that range. Later ranges reuse the stored maps and
     * their ids. Account maps always have an empty group id.
     */
    public boolean getASUSAccountGroups(ArrayList<GroupContactIdMap> destAccountGroups,
            Group allContacts,
            AsyncLoadAllContactsBound bound) {
        boolean retVal = false;
        if (destAccountGroups == null) {
        }
        else {
            if (sAccountsCache == null) {
                AccountTypeManager accountManager = AccountTypeManager.getInstance(mContext);
                if (accountManager != null) {
                    sAccountsCache = accountManager.getAccounts(true);
                } else {
                    Log.e("DBHelper", "DBHelper line 1228 getASUSAccountGroups() accountManager == null");
                }
            }

            int boundStart = bound.getStartIndex();

            if (boundStart == 0) {
                Iterator<AccountWithDataSet> accountIterator =  sAccountsCache.iterator();
                while (accountIterator.hasNext()) {
                    Account oneAccount = accountIterator.next();
                    String  accountName = oneAccount.name;
                    // The local device and SIM accounts, matched by both name and type, get
                    // localized display names. The id query below still uses the account's own
                    // name, so the change affects only what is shown.
                    if (accountName.equals("Device") &&
                            oneAccount.type.equals("asus.local.phone")) {
                        accountName = mContext.getString(R.string.account_phone_only);
                    } else if (accountName.equals("Sim card") &&
                            oneAccount.type.equals("asus.local.simcard")) {
                        accountName = mContext.getString(R.string.account_type_sim);
                    }
                    // The map is created before the id query, and it is thrown away when the
                    // account has no contacts.
                    GroupContactIdMap oneGroupPersonMap = new GroupContactIdMap("", accountName, oneAccount.type);
                    long[] contactIds = getContactIdsFromAccount(oneAccount.type, oneAccount.name);
                    if ((contactIds == null) || ((contactIds != null) && (contactIds.length == 0))) {
                        continue;
                    }
                    oneGroupPersonMap = getGroupPersonData(oneGroupPersonMap, "", accountName, oneAccount.type, contactIds,
                            allContacts, bound);
                            destAccountGroups.add(oneGroupPersonMap);
                        }
                    }
            else {
                for (GroupContactIdMap group: destAccountGroups) {
                    getGroupPersonData(group,
                                "", group.getGroupName(), group.getGroupType(),
                            group.getmContactIds(), allContacts, bound);
                    }
                }
            retVal = true;
        }
        return retVal;
    }

    /**
     * Synchronized on this helper, so two ranges cannot interleave their updates to the shared
     * maps through the same instance. The starred, group and account builders each process the
     * same range in turn. Callers are expected to start at 0 and move forward in non-overlapping
     * ranges, because group and account maps are created only at start 0 and positions must
     * increase.
     */
    public synchronized void loadASUSAllGroupsInturn(int boundStart, int boundEnd) {
        DataCached dataCached   = ((ContactPicker)mContext).mDataCached;
        // In case of boundStart=boundEnd. Some loading task will be repeated
        if (boundStart < boundEnd) {
            AsyncLoadAllContactsBound bound = new AsyncLoadAllContactsBound(boundStart, boundEnd);
            getASUSStarredGroup(dataCached.allAsusGroupContactIdMaps.mStarred, dataCached.allContactsGroup, bound);
            getAllNormalGroup(dataCached.allAsusGroupContactIdMaps.mNormal, dataCached.allContactsGroup, bound);
            getASUSAccountGroups(dataCached.allAsusGroupContactIdMaps.mAccount, dataCached.allContactsGroup, bound);
        }
    }
}
