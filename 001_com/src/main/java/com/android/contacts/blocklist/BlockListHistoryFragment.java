/*
 * Lists call log rows whose contact_id is not 0, newest first, and offers per-row actions. On each
 * resume, LoadBlockLogTask copies those rows into a MatrixCursor off the UI thread, filling in
 * names for SIP addresses, and its onPostExecute hands the cursor to CallHistoryListCursorAdapter
 * and switches between the list and the empty title. While binding each row, the adapter resolves
 * the number to a contact and stores that contact's id, lookup key and name in three maps keyed by
 * list position. The long-press menu reads those maps at the pressed position to view, message,
 * delete, unblock or copy, so it relies on the row having been bound first.
 */
package com.android.contacts.blocklist;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.PhoneAccount;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.calllog.PhoneNumberHelper;
import com.android.contacts.simcardmanage.AsusContactsTelephonyManager;
import com.android.contacts.util.PhoneCapabilityTester;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that is also the list's item click listener. LoadBlockLogTask.onPostExecute registers
 * it through blocklistfragment.
 */
public class BlockListHistoryFragment extends Fragment
    implements android.widget.AdapterView.OnItemClickListener
{
	/**
	 * This and the six fields below are column positions in matrixCursor. onPostExecute sets them
	 * from NewCursorColumns before the adapter gets the cursor, and bindView reads every row
	 * through them.
	 */
	int nameColumn;
	int numberColumn;
	int dateColumn;
	int typeColumn;
	int idColumn;
	int simIndexColumn;
	int durColumn;
	/**
	 * Registered on the adapter after each finished load and unregistered in onPause. It keeps the
	 * empty title and hasData in step with the adapter's row count.
	 */
	AdpaterObserver adpaterObserver;
	/**
	 * Reference to this fragment, so that inner classes can pass it as the list's
	 * OnItemClickListener.
	 */
	BlockListHistoryFragment blocklistfragment;
    private Cursor mCursor;
    private View mContentView;
    private ListView lvImageList;
    /**
     * Number of the row last long-pressed. onCreateContextMenu sets it, and the add-contact, text,
     * call, delete-all and copy actions read it.
     */
    private String mUnkownPhoneNumber;
    private static boolean DEBUG_LIFECYCLE = false;
    /**
     * Contact id and lookup key per list position, written by bindView and read by the
     * view-contact, delete-all and unblock actions. A position keeps its entry until a later bind
     * at that position writes a new one.
     */
    private Map<Integer, Long> ContactsIdMap;
    private Map<Integer, String> ContactsLookupUriMap;
    CallHistoryListCursorAdapter myAdapter;
    /**
     * Contact name per list position, or null when bindView found none. onCreateContextMenu treats
     * null as an unknown number.
     */
    private Map<Integer, String> isInContactsMap;
    private SimpleDateFormat dateFormat;
    /**
     * Column names of the result cursor. Their order must match the dataArray built in
     * doInBackground, because MatrixCursor.addRow assigns values by position.
     */
    static final String[] NewCursorColumns;
    /**
     * Latest result of LoadBlockLogTask, also given to the adapter. The single-delete action reads
     * _id from its current row, and onDestroy closes it.
     */
    MatrixCursor matrixCursor;
    /**
     * True when the last load or adapter change had at least one row. It is updated right before
     * invalidateOptionsMenu so the options menu can be rebuilt from it.
     */
    boolean hasData;
    LoadBlockLogTask blocklogTask;
    private PhoneNumberHelper mPhoneNumberHelper;
    Activity mActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
    }

    public BlockListHistoryFragment() {
    }

    /**
     * Creates the helper, the observer, the position maps and the date formatter before any view
     * exists, so bindView and the context menu never see them as null.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if(DEBUG_LIFECYCLE)
            Log.d("BlockListHistoryFragment", "onCreate");
        blocklistfragment = this;
        mPhoneNumberHelper = new PhoneNumberHelper(getResources());
        adpaterObserver = new AdpaterObserver();
        ContactsIdMap = new HashMap<Integer, Long>();
        ContactsLookupUriMap = new HashMap<Integer, String>();
        isInContactsMap = new HashMap<Integer, String>();
        // Uses the default pattern and locale. It formats the group title of rows that are not
        // covered by the today checks in bindView.
        dateFormat = new SimpleDateFormat();
    }

    public CallHistoryListCursorAdapter getAdapter()
    {
        return myAdapter;
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        if(DEBUG_LIFECYCLE)
            Log.d("BlockListHistoryFragment", "onCreateView");
        // The list found here is looked up again by R.id.list_view in onPostExecute, where it gets
        // its adapter.
        mContentView = layoutinflater.inflate(0x7f040065, null);
        lvImageList = (ListView)mContentView.findViewById(0x7f0f013d);
        // Long-pressing a row now opens onCreateContextMenu, with an AdapterContextMenuInfo that
        // carries the row position.
        registerForContextMenu(lvImageList);
        return mContentView;
    }
    /**
     * Builds the contact URI from the id and decodes its photo stream. openContactPhotoInputStream
     * returns null when the contact has no photo, and decodeStream(null) returns null, so callers
     * get null in that case and use a default image. The stream is closed in finally, and any
     * error from close is swallowed.
     */
    public static Bitmap loadContactPhoto(ContentResolver cr, long id)
{
    Uri uri = ContentUris.withAppendedId(
            ContactsContract.Contacts.CONTENT_URI, id);
    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
    try {
        return BitmapFactory.decodeStream(input);
    }finally {
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
            }
        }
    }
}
    
/**
 * Wraps the number as the scheme-specific part of a tel: URI. Uri.fromParts encodes it, so
 * characters such as '#' survive.
 */
public static Uri getCallUri(String number) {
    return Uri.fromParts(PhoneAccount.SCHEME_TEL, number, null);
}

	/**
	 * Clicking a row does nothing. Calls go through each row's call icon, and other actions go
	 * through the long-press menu.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	    
    }

	@Override
    public void onDestroy()
    {
        super.onDestroy();
        if(DEBUG_LIFECYCLE)
            Log.d("BlockListHistoryFragment", "onDestroy");

        // Closes both cursors and drops the references, so a later onDestroy pass or reload does
        // not reuse a closed cursor.
        if(matrixCursor != null)
        {
            matrixCursor.close();
            matrixCursor = null;
        }
        if(mCursor != null)
        {
            mCursor.close();
            mCursor = null;
        }
        if(adpaterObserver != null)
            adpaterObserver = null;
        
        BlockListUiUtils.unbindViews(mContentView);
        
        if(lvImageList != null)
        {
            lvImageList.setOnItemClickListener(null);
            lvImageList = null;
        }
        
        // cancel(true) keeps onPostExecute from running, so a load that ends after destruction
        // never touches the released views.
        if (blocklogTask != null) {
            blocklogTask.cancel(true);
            blocklogTask = null;
        }
        
    }

	@Override
    public void onResume()
    {
        super.onResume();
        if(DEBUG_LIFECYCLE)
            Log.d("BlockListHistoryFragment", "onResume");
        
        // Reloads on every resume, so the list matches the call log each time the screen comes
        // back.
        loadBlockCallLog();
    }

/**
 * Does nothing before onCreateView has inflated the layout. Any running load is cancelled first,
 * so only the newest task installs its result. Called on resume and after each delete action.
 */
public void loadBlockCallLog() {
    if(mContentView != null) {
        if(blocklogTask != null) {
            blocklogTask.cancel(true);
            blocklogTask = null;
        }
        blocklogTask = new LoadBlockLogTask();

        // Uses the thread pool, not the default serial executor, so this load does not wait behind
        // the per-row queryIsSimTask instances.
        blocklogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Integer.valueOf(1));
    }
}

/**
 * Public way to stop a pending load without a lifecycle change. Its effect matches the cancel step
 * in onPause.
 */
public void pauseLoadBlockCallLog() {
    if(blocklogTask != null) {
        blocklogTask.cancel(true);
        blocklogTask = null;
    }
}

@Override
public void onPause()
{
    super.onPause();
    if(DEBUG_LIFECYCLE)
        Log.d("BlockListHistoryFragment", "onPause");
    // Stops any pending load. onResume starts a fresh one, so nothing is lost.
    if(blocklogTask != null)  {
        blocklogTask.cancel(true);
        blocklogTask = null;
    }
    if(myAdapter != null)
    {
        try {
            // DataSetObservable throws IllegalStateException when the observer is not registered,
            // for example on a second pause after a load that was cancelled before it could
            // register again. The exception is only logged.
            myAdapter.unregisterDataSetObserver(adpaterObserver);
        } catch (IllegalStateException e) {
            Log.d("BlockListHistroyFragment", "myAdapter.unregisterDataSetObserver(adpaterObserver)  IllegalState");
        }
    }
}

    /**
     * Builds the long-press menu for one row. It reads the row's number from the adapter cursor
     * and uses isInContactsMap to choose the known-contact or unknown-number variant of titles and
     * items.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.blocklist_history_context_menu, menu);
        MenuItem viewContactMenu = menu.findItem(R.id.blocklist_history_context_menu_view_contact);
        MenuItem addToContactMenu = menu.findItem(R.id.blocklist_history_context_menu_add_to_contact);
        MenuItem deleteAllRecordMenu =
            menu.findItem(R.id.blocklist_history_context_menu_delete_all_records);
        MenuItem removeFromBlockList =
            menu.findItem(R.id.blocklist_history_context_menu_unblock_contact);
        // The unblock item is always hidden in this menu, and the call item is hidden further
        // down, so neither can be selected from here.
        removeFromBlockList.setVisible(false);
        AdapterView.AdapterContextMenuInfo menuinfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
        int pos = menuinfo.position;
        
            Cursor mycursor = getAdapter().getCursor();
            // Moves the shared cursor to the pressed row. The number is read from that row, and
            // the single-delete action later reads _id from the cursor's current row.
            mycursor.moveToPosition(pos);
            String phonenumber = mycursor.getString(mycursor.getColumnIndex("number"));
            // Null when bindView stored no name for this position, or never bound it. Both cases
            // take the unknown-number branch.
            String contactname = (String)isInContactsMap.get(Integer.valueOf(pos));
            if (contactname != null)
            {
                deleteAllRecordMenu.setTitle(getResources().getString(R.string.blocklist_history_context_menu_delete_all_records));
                addToContactMenu.setVisible(false);
                menu.setHeaderTitle(contactname);
                mUnkownPhoneNumber = phonenumber;
            } else{
                menu.setHeaderTitle(phonenumber);
                deleteAllRecordMenu.setTitle(getResources().getString(R.string.blocklist_history_context_menu_delete_all_records_unknown_number));
                viewContactMenu.setVisible(false);
                mUnkownPhoneNumber = phonenumber;
            }
        // Hides the text item when the helper reports that SMS cannot be sent to this number.
        if (!mPhoneNumberHelper.canSendSmsTo(mUnkownPhoneNumber)) {
            MenuItem messageMenu =
                menu.findItem(R.id.blocklist_history_context_menu_text);
            messageMenu.setVisible(false);
        }
        menu.findItem(R.id.blocklist_history_context_menu_call).setVisible(false);
    }
    /**
     * Carries out the chosen menu action. Number-based actions use mUnkownPhoneNumber from
     * onCreateContextMenu, and contact-based actions use the position maps at menuinfo.position.
     * Items not listed here go to the superclass.
     */
    public boolean onContextItemSelected(MenuItem item) {
        android.view.ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        AdapterView.AdapterContextMenuInfo menuinfo = null;
        boolean bHandled = true;
        menuinfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
        switch (item.getItemId()) {
        case R.id.blocklist_history_context_menu_add_to_contact:
            
            // Opens the add-to-contacts dialog for the pressed number through the activity's
            // fragment manager.
            AddToContactsDialog newFragment = AddToContactsDialog.newInstance(mUnkownPhoneNumber);
            newFragment.show(getActivity().getFragmentManager(), "dialog");
            break;
        case R.id.blocklist_history_context_menu_view_contact:
            // Needs a stored contact id for the position. Without one, the item does nothing. With
            // one, it builds a lookup URI from the id and key and sends a VIEW intent, and a
            // missing handler is only logged.
            String lookupkey = ContactsLookupUriMap.get(menuinfo.position);
            if((ContactsIdMap != null) && (ContactsIdMap.get(menuinfo.position) != null))
            {
                Uri lookupuri = ContactsContract.Contacts.getLookupUri((ContactsIdMap.get(Integer.valueOf(menuinfo.position))).longValue(), lookupkey);
                Intent viewContactsintent = new Intent("android.intent.action.VIEW", lookupuri);
                try {
                    startActivity(viewContactsintent);
                } catch (Exception e) {
                Log.e("BlockListHistoryFragment", "Fail to start activity due to: " + e.toString());
                }
            }
            break;
        case R.id.blocklist_history_context_menu_text:
            Intent messageIntent =
                    new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", mUnkownPhoneNumber, null));
            try {
                startActivity(messageIntent);
            } catch (Exception e) {
                Log.e("BlockListHistoryFragment", "Fail to start activity due to: " + e.toString());
            }
            break;
        case R.id.blocklist_history_context_menu_call:
            try {
                startActivity(new Intent(Intent.ACTION_DIAL,
                        getCallUri(mUnkownPhoneNumber)));
            } catch (Exception e) {
                Log.e("BlockListHistoryFragment", "Fail to start activity due to: " + e.toString());
            }
            break;
        case R.id.blocklist_history_context_menu_delete:
            // Deletes the single call log row whose _id is in matrixCursor's current row, then
            // reloads so the list drops it.
            long id = matrixCursor.getLong(matrixCursor.getColumnIndex("_id"));
            getActivity().getContentResolver().delete(
                    android.provider.CallLog.Calls.CONTENT_URI, "_id=" + id, null);
            loadBlockCallLog();
            break;
        case R.id.blocklist_history_context_menu_delete_all_records:
            // With a stored contact id, deletes call log rows whose block column equals that id.
            // Otherwise it deletes rows whose number equals the pressed number, passed as a
            // selection argument. The list is reloaded either way.
            if(ContactsIdMap.get(menuinfo.position) != null){
                long contactID = ContactsIdMap.get(menuinfo.position);
                getActivity().getContentResolver().delete(android.provider.CallLog.Calls.CONTENT_URI," block = " + String.valueOf(contactID),null);
            } else {
                getActivity().getContentResolver().delete(
                        android.provider.CallLog.Calls.CONTENT_URI,"number = ?",
                        new String[] { String.valueOf(mUnkownPhoneNumber) });
            }
            loadBlockCallLog();
            break;
        case R.id.blocklist_history_context_menu_unblock_contact:
            // Removes rows for this contact id from the blocklist provider. An id of 0 skips the
            // delete. The call log list is not reloaded here.
            long contactID = ContactsIdMap.get(menuinfo.position);
            if (contactID != 0)
            {
                getActivity().getContentResolver().delete(BLOCKLIST_CONTENT_URI, "contactid=" + String.valueOf(contactID), null);                
            }
            break;
        case R.id.blocklist_history_context_menu_copy_number_text:
            // Copies the number to the clipboard only when it is non-empty.
            CharSequence str = null;
            str= mUnkownPhoneNumber;
            if(!TextUtils.isEmpty(str)) {
                ClipboardUtils.copyText(getActivity(), " ", str, true);
            }
            break;
        default:
            // Any item id not handled above goes to the superclass, which reports whether it
            // consumed it.
            bHandled = super.onContextItemSelected(item);
        }
        return bHandled;
    }
    /**
     * Reads the isSim column of one contact in the background and, if it is set, shows a SIM badge
     * on a row's image view. The value is passed through the mSimIndex field, because
     * doInBackground always returns null.
     */
    private class queryIsSimTask extends AsyncTask<String, Void, String> {
        private int mSimIndex = 0;
        private Context mContext;
        private ImageView mImageView;
        
        queryIsSimTask(Context context, ImageView iv) {
            mContext = context;
            mImageView = iv;
        }

        @Override
        protected String doInBackground(String... mBlockID) {
            String id = mBlockID[0];
            android.net.Uri uri = ContactsContract.Contacts.CONTENT_URI;
            // The id comes from String.valueOf(long) in bindView, so it is a plain number in the
            // selection.
            String selection = "_id = " + id;
            if (mContext != null) {
                Cursor c = mContext.getContentResolver().query(uri, new String[] {
                "isSim"
                }, selection, null, null);
                try {
                    // With no matching row, mSimIndex stays 0 and onPostExecute shows no badge.
                    // Any read error also gives up with no badge.
                    if (c.moveToFirst())
                        mSimIndex = c.getInt(0);
                } catch (Exception e) {
                    return null;
                } finally {
                    if (!c.isClosed())
                        c.close();
                }
            }
                return null;
            }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // bindView sets a new tag on the image view at each bind: a new task or null. A task
            // that finishes after its view was reused for another row sees a different tag and
            // changes nothing.
            if(mSimIndex > 0 && mImageView.getTag() == this){
                Bitmap vBitmap=null;
                // Chooses the badge drawable by whether multi-SIM is enabled, then decodes it from
                // resources on the UI thread.
                if (AsusContactsTelephonyManager.isMultiSimEnabled()) {
                    if (mSimIndex == 1)  {
                        vBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.acb_icon_g1);
                    } else {
                        vBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.acb_icon_g1);
                    }
                } else {
                    vBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.badge_sim);
                }
                mImageView.setImageBitmap(vBitmap);
                mImageView.invalidate();            
            }          
        }
    }
    /**
     * Runs when the adapter reports a data change. It shows the list or the empty title by row
     * count, records hasData and asks the activity to rebuild its options menu.
     */
    public class AdpaterObserver extends DataSetObserver {
        public AdpaterObserver() {
        }

        public void onChanged() {
            Cursor mycursor = myAdapter.getCursor();
            LinearLayout rf = (LinearLayout) mContentView.findViewById(R.id.empty_history_title);
            ListView lv = (ListView)mContentView.findViewById(R.id.list_view);
            if ((rf != null)&&(lv!=null))
            {
                // A cursor with zero rows switches to the empty title. Both views must exist in
                // the inflated layout, or nothing is toggled.
                if(mycursor.getCount() > 0 ) 
                {
                    rf.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    mContentView.invalidate();
                    hasData = true;
                    getActivity().invalidateOptionsMenu();
                } else {
                    lv.setVisibility(View.GONE);
                    rf.setVisibility(View.VISIBLE);
                    mContentView.invalidate();
                    hasData = false;
                    getActivity().invalidateOptionsMenu();
                }
            }
        }

    }
    
    /**
     * One load of the call log. doInBackground builds a new MatrixCursor each run, and
     * onPostExecute installs it on the UI thread. Cancelled instances never reach onPostExecute.
     */
    public class LoadBlockLogTask extends AsyncTask<Integer, Void, Integer> {
        /**
         * Caches display names already looked up for SIP addresses.
         */
        private Map<String, String> mCallerNameResultMap = new HashMap<String,String>();
        /**
         * Built in doInBackground and read only in onPostExecute, which runs after it, so the two
         * threads never use it at the same time.
         */
        private MatrixCursor mResultCursor;

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Publishes this run's cursor as the fragment's current result before the adapter and
            // the column fields use it.
            matrixCursor = mResultCursor;
            Cursor c = matrixCursor;
            // With no rows, the list is hidden and the empty title shown. Both branches update
            // hasData and rebuild the options menu.
            if (c.getCount() == 0) {
                LinearLayout rf = (LinearLayout) mContentView.findViewById(R.id.empty_history_title);
                ListView lv = (ListView) mContentView.findViewById(R.id.list_view);
                if ((rf != null) && (lv != null)) {
                    rf.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                }
                hasData = false;
                getActivity().invalidateOptionsMenu();
            } else {
                hasData = true;
                getActivity().invalidateOptionsMenu();
            }
            // The column fields must be set before the adapter binds rows with this cursor.
            // Looking them up again on every load keeps them tied to the current cursor.
            nameColumn = matrixCursor.getColumnIndex("name");
            numberColumn = matrixCursor.getColumnIndex("number");
            typeColumn = matrixCursor.getColumnIndex("type");
            dateColumn = matrixCursor.getColumnIndex("date");
            durColumn = matrixCursor.getColumnIndex("duration");
            idColumn = matrixCursor.getColumnIndex("_id");
            simIndexColumn = c.getColumnIndex("sim_index");
            // The first load creates the adapter. Later loads swap in the new cursor, which also
            // tells registered observers that the data changed.
            if (myAdapter == null) {
                myAdapter = new CallHistoryListCursorAdapter(getActivity(), matrixCursor);
            } else {
                myAdapter.swapCursor(matrixCursor);
            }
            // The list is looked up again from the content view, and the adapter and click
            // listener are attached after each load.
            lvImageList = (ListView) mContentView.findViewById(R.id.list_view);
            lvImageList.setItemsCanFocus(false);
            lvImageList.setOnItemClickListener(blocklistfragment);
            lvImageList.setAdapter(myAdapter);
            try {
                // Registered after every load. When the observer is already registered, for
                // example after a delete reload with no pause in between, DataSetObservable throws
                // IllegalStateException, which is only logged.
                myAdapter.registerDataSetObserver(adpaterObserver);
            } catch (IllegalStateException e) {
                Log.d("BlockListHistroyFragment", "myAdapter.registerDataSetObserver(adpaterObserver)  IllegalState");
            }
            getActivity().invalidateOptionsMenu();
        }
       
        @Override
        protected Integer doInBackground(Integer... indexOfFiledToQuery) {
            mResultCursor = new MatrixCursor(NewCursorColumns);
            mCallerNameResultMap.clear();
            Cursor cursor_history = getActivity().getContentResolver().query(
                    android.provider.CallLog.Calls.CONTENT_URI, null, "contact_id != 0", null,
                    " date DESC");
            
            String c_id, c_name, c_number, c_type, c_date, c_duration, c_sim_index;
            if (cursor_history != null) {
                // A new cursor starts before the first row, so moveToPrevious leaves it there and
                // the loop's first moveToNext lands on row 0.
                cursor_history.moveToPrevious();
                while (cursor_history.moveToNext()) {
                    // All values are read as strings. MatrixCursor parses them back when bindView
                    // calls getLong or getInt, and a null becomes 0.
                    c_id = cursor_history.getString(cursor_history
                            .getColumnIndex(android.provider.CallLog.Calls._ID));
                    c_name = cursor_history.getString(cursor_history
                            .getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME));
                    c_number = cursor_history.getString(cursor_history
                            .getColumnIndex(CallLog.Calls.NUMBER));
                    c_type = cursor_history.getString(cursor_history
                            .getColumnIndex(CallLog.Calls.TYPE));
                    c_date = cursor_history.getString(cursor_history
                            .getColumnIndex(CallLog.Calls.DATE));
                    c_duration = cursor_history.getString(cursor_history
                            .getColumnIndex(CallLog.Calls.DURATION));
                    c_sim_index = cursor_history.getString(cursor_history
                            .getColumnIndex("sim_index"));
                    
                    // A name is looked up only when the call log has no cached name and the number
                    // is a SIP-style address, as judged by PhoneNumberUtils.isUriNumber. Earlier
                    // results in this run are reused from mCallerNameResultMap.
                    if (c_name == null){
                        if ((PhoneNumberUtils.isUriNumber(c_number))) {
                            c_name = mCallerNameResultMap.get(c_number);
                            if (c_name == null) {
                                final Uri searchUri;
                                final String[] projection;
                                Cursor c2 = null;

                                // Builds a PhoneLookup filter URI with the encoded address as its
                                // last path segment. The sip=1 parameter makes the provider match
                                // SIP addresses instead of phone numbers.
                                searchUri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon()
                                        .appendPath(Uri.encode(c_number)).appendQueryParameter(
                                                    "sip", "1").build();
                                                                    
                                projection = new String[] {
                                        ContactsContract.Contacts.DISPLAY_NAME
                                };
                                
                                c2 = getActivity().getContentResolver().query(
                                        searchUri, projection, null, null, null);
                                if (c2 != null) {
                                    try {
                                        if (c2.moveToFirst()) {
                                            c_name = c2.getString(0);                    
                                            // Only hits are cached, so an address with no matching
                                            // contact is queried again for each of its rows.
                                            mCallerNameResultMap.put(c_number, c_name);
                                        }
                                    } finally {
                                        c2.close();
                                    }
                                }
                            }
                        }
                    }
                        // Values go in the same order as NewCursorColumns. For example, c_id lands
                        // in the _id column at index 5.
                        String[] dataArray = new String[] {
                                c_name, c_number, c_type, c_date, c_duration, c_id, c_sim_index
                        };
                        mResultCursor.addRow(dataArray);
                } // end of while loop
                cursor_history.close();
            }
            // onPostExecute does not read this value.
            return Integer.valueOf(1);
        }
    }
    
    /**
     * Fills each row from the result cursor and, at the same time, records contact data per
     * position for the context menu. The call-type and SIM badge bitmaps are decoded once, when
     * the adapter is created.
     */
    public class CallHistoryListCursorAdapter extends CursorAdapter {
        Bitmap mOutgoingBmp = null;
        Bitmap mImcomingBmp = null;
        Bitmap mMissCallBmp = null;
        Bitmap mSim1 = null;
        Bitmap mSim2 = null;
        private int mItemPosition = 0;
        public CallHistoryListCursorAdapter(Context context, Cursor c) {
            super(context, c);
            mImcomingBmp = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.asus_call_teminate_received_icon);
            mOutgoingBmp = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.asus_call_teminate_dailed_icon);
            mMissCallBmp = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.asus_call_teminate_missed_icon);
            mSim1 = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.badge_sim1);
            mSim2 = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.badge_sim2);            
        }

        /**
         * CursorAdapter.bindView gets no position, so the position is stored here just before
         * super.getView binds the row. Every map write in bindView uses it. For example, binding
         * row 3 writes key 3 in ContactsIdMap.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            mItemPosition = position;
            return super.getView(position, convertView, parent);
        }
        
        @Override
        public void bindView(View view, final Context context, Cursor cursor) {

            ImageView imageView;
            TextView textView1;
            TextView textView2;
            TextView textView3;
            ImageView status;
            ImageView simIndexView;

            imageView = (ImageView)view.findViewById(R.id.contact_icon);
            textView1 = (TextView)view.findViewById(R.id.bigtext);
            textView2 = (TextView)view.findViewById(R.id.smalltext);
            textView3 = (TextView)view.findViewById(R.id.time_recent);
            status = (ImageView)view.findViewById(R.id.call_record_icon);
            simIndexView = (ImageView) view.findViewById(R.id.sim_slot_icon);
            // Reads the row through the column indexes that LoadBlockLogTask.onPostExecute stored
            // for this cursor.
            long date = cursor.getLong(dateColumn);
            final String number = cursor.getString(numberColumn);
            String number_name = cursor.getString(nameColumn);
            int callType = cursor.getInt(typeColumn);
            int simIndex = cursor.getInt(simIndexColumn);

            // Missed calls get their own title color, and all other types share a second one.
            if(callType == CallLog.Calls.MISSED_TYPE) {
                textView1.setTextColor(0xffec2b3f);
            } else {
                textView1.setTextColor(0xff333333);
            }
            // With no cached name, the number is the title and null marks the position as unknown.
            // With a name, the title is the name, the number goes below it and the name is
            // recorded.
            if (number_name == null) {
                textView1.setText(number);
                textView2.setText("");
                isInContactsMap.put(mItemPosition,null);
            } else {
                textView1.setText(number_name);
                textView2.setTextColor(0xff858585);
                textView2.setText(number);
                isInContactsMap.put(mItemPosition,number_name);
            }

            // Passing the same start and end formats a single point in time.
            CharSequence charsequence = DateUtils.formatDateRange(getActivity(),
                    date, date, 129);
            textView3.setText(charsequence);
            TextView tv = (TextView) view.findViewById(R.id.group_title);
            
            // The group title uses the today string when either today check passes, and the
            // formatted date otherwise.
            if (DateUtils.isToday(date)) {
                tv.setText(R.string.block_calllog_today_time);
            } else if (DateUtils.isToday(date-DateUtils.DAY_IN_MILLIS)) {
                tv.setText(R.string.block_calllog_today_time);
            } else {
                tv.setText(dateFormat.format(new Date(date)));
            }
            
            final String phonenumber = number;
            long contact_id = -1;
            // Looks up the number in PhoneLookup. Only the first matching contact is used, and its
            // id, lookup key and display name drive the rest of the binding.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            
            Cursor lookupcursor = context.getContentResolver().query(uri, null, null, null, null);
            String lookupkeystr = null;
            Uri lookupUri = null;
            Bitmap bitmap = null;
            if(lookupcursor.getCount() > 0) {
                lookupcursor.moveToFirst();
                lookupkeystr = lookupcursor.getString(lookupcursor.getColumnIndex("lookup"));
                ContactsLookupUriMap.put(mItemPosition,lookupkeystr);
                contact_id = lookupcursor.getLong(lookupcursor.getColumnIndex("_id"));
                ContactsIdMap.put(mItemPosition, contact_id);   
                bitmap = loadContactPhoto(context.getContentResolver(), contact_id);
                if (bitmap == null) {
                    if (mItemPosition % 2 == 0) {
                         bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.asus_default_contacts_contact);
                    } else {
                         bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.asus_default_contacts_contact);
                    }
                }
                imageView.setImageBitmap(bitmap);
                imageView.invalidate();
                // Starts a SIM-flag query for this contact. The task is stored as the image view's
                // tag so it can tell whether the view still shows this row when it finishes.
                queryIsSimTask simTask = new queryIsSimTask(getActivity(), imageView);
                imageView.setTag(simTask);
                simTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 
                        new String[] { String.valueOf(contact_id) });     
                lookupUri = ContactsContract.Contacts.getLookupUri(contact_id, lookupkeystr);
                final Uri contactlookupuri = lookupUri;
    
                // Tapping the photo opens a QuickContact card anchored on it, built from the
                // lookup URI.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contactlookupuri != null) {
                            ContactsContract.QuickContact.showQuickContact(getActivity(),
                                    imageView, contactlookupuri, ContactsContract.QuickContact.MODE_LARGE, null);
                        }
                    }
                });
            } else { //no contact
                textView1.setText(number);
                textView2.setText("");
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.asus_default_contacts_unknown);
                // Clearing the tag makes any SIM task still running for a previous row skip this
                // view.
                imageView.setTag(null);
                imageView.setImageBitmap(bitmap);
                imageView.invalidate();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddToContactsDialog newFragment = AddToContactsDialog.newInstance(phonenumber);
                        newFragment.show(getFragmentManager(), "dialog");
                    }
                });
            }
            // contact_id stays -1 unless the phone lookup matched, and lookupcursor is still on
            // that first row. A contact display name that differs from the cached one replaces it
            // and is recorded for the menu.
            if(contact_id > 0) {
                String contactName = lookupcursor.getString(lookupcursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                if((contactName != null) && !contactName.equals(number_name)) {
                    textView1.setText(contactName);
                    textView2.setText(number);
                    isInContactsMap.put(mItemPosition,contactName);
                }
            }
            lookupcursor.close();
            // Try matching the number as a SIP address of a contact
            if ((PhoneNumberUtils.isUriNumber(number))) {
                 String where =
                 "(" + ContactsContract.CommonDataKinds.Contactables.MIMETYPE + " ='" + ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE + "')"
                 + " AND "
                 + "(" + ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS + " = ?)";
		
                 Cursor sip_cursor = context.getContentResolver().query(
                         ContactsContract.Data.CONTENT_URI,
                         null,
                         where, new String[] { number }, null);
                 if (sip_cursor != null) {
                     if ((sip_cursor.getCount() > 0) && (sip_cursor.moveToFirst())) {
                         long raw_contact_id = 0;
                         raw_contact_id = sip_cursor.getLong(sip_cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                         // get the lookup uri
                         String where2 = "name_raw_contact_id ='"+raw_contact_id+"'";
                         Cursor sip_cursor2 = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, where2, null, null);
                         if(sip_cursor2 != null) {
                             if ((sip_cursor2.getCount() > 0) && (sip_cursor2.moveToFirst())) {
                             long mcontact_id = sip_cursor2.getLong(sip_cursor2.getColumnIndex(ContactsContract.Contacts._ID));
                             ContactsIdMap.put(mItemPosition, mcontact_id);
                             String mlookupkeystr = sip_cursor2.getString(sip_cursor2.getColumnIndex("lookup"));
                             ContactsLookupUriMap.put(mItemPosition,mlookupkeystr);
                             if (number_name != null) {
                                 textView1.setText(number_name);
                                 textView2.setTextColor(0xff858585);
                                 textView2.setText(number);
                             }
                             bitmap = loadContactPhoto(context.getContentResolver(), mcontact_id);
                             if (bitmap == null) {
                                 if (mItemPosition % 2 == 0) {
                                     bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.asus_default_contacts_contact);
                                 } else {
                                     bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.asus_default_contacts_contact);
                                 }
                             }
                             imageView.setImageBitmap(bitmap);
                             imageView.invalidate();
                             lookupUri = ContactsContract.Contacts.getLookupUri(mcontact_id, mlookupkeystr);             
                             final Uri contactlookupuri = lookupUri;
                             final ImageView badge = imageView;
                             imageView.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     if (contactlookupuri != null) {
                                         ContactsContract.QuickContact.showQuickContact(getActivity(),
                                                 badge, contactlookupuri, ContactsContract.QuickContact.MODE_LARGE, null);
                                     }
                                 }
                             });
                             }
                         sip_cursor2.close();
                         }
                     }
                 sip_cursor.close();
                 }
             }

            // Resets the row background on every bind, since the view may be reused from another
            // row.
            view.setBackgroundResource(0x7f090077);
            if(phonenumber!=null){
                // Captured for the call listener. It stays -1 when the phone lookup found nothing,
                // and then the contact id extra is left out.
                final long contactID = contact_id;
                View v = view.findViewById(R.id.calllog_icon1);
                v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view){
                        // ACTION_CALL starts the call at once instead of opening the dialer, and
                        // any failure to start is only logged.
                        Intent intentDial = new Intent("android.intent.action.CALL"
                                , Uri.parse((new StringBuilder("tel:")).append(phonenumber).toString()));
                        if (contactID > 0) {
                            intentDial.putExtra("com.android.phone.AsusDialContactId", contactID);
                        }
                        try {
                            startActivity(intentDial);
                        } catch (Exception e) {
                            Log.e("BlockListHistoryFragment", "Fail to start activity due to: " + e.toString());
                        }
                    }
                });
                
                // Returning false leaves the long press unconsumed.
                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
            }
            // Only incoming, outgoing and missed types set the status icon. Any other type leaves
            // the icon the view already had.
            switch (callType) {
            case CallLog.Calls.INCOMING_TYPE:
                status.setImageBitmap(mImcomingBmp);
                break;

            case CallLog.Calls.OUTGOING_TYPE:
                status.setImageBitmap(mOutgoingBmp);
                break;

            case CallLog.Calls.MISSED_TYPE:
                status.setImageBitmap(mMissCallBmp);
                break;
            }
            
            // Maps the stored SIM index to a slot number through PhoneCapabilityTester. Slots 1
            // and 2 show their badge, and any other result hides it.
            switch (PhoneCapabilityTester.getCallLogSimIndexAsInt(getActivity(), simIndex)) {
            case 1:
                simIndexView.setImageBitmap(mSim1);
                simIndexView.setVisibility(View.VISIBLE);
                break;
            case 2:
                simIndexView.setImageBitmap(mSim2);
                simIndexView.setVisibility(View.VISIBLE);
                break;
            default:
                simIndexView.setVisibility(View.GONE);
                break;               
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater flat = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = flat.inflate(R.layout.blocklist_history_item_normal, parent, false);

            return rowView;
        }
    }
    
    static{
        // Java allows assigning static fields here before their textual declaration. Reading them
        // here would not compile.
        DEBUG_LIFECYCLE = false;
        BLOCKLIST_PROJECTION = (new String[] {
            "_id", "displayname", "numbertype", "incontacts", "contactid", "contactlookup"
        });
        NewCursorColumns = (new String[] {
            "name", "number", "type", "date", "duration", "_id", "sim_index"
        });
    }
    /**
     * Blocklist content provider that the unblock action deletes from, using its contactid column.
     */
    public static final Uri BLOCKLIST_CONTENT_URI = Uri.parse("content://blocklist/blocklist");
    static final String BLOCKLIST_PROJECTION[];
    
}
