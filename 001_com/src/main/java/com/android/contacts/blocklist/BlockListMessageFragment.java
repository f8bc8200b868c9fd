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
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Callable;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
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
import com.android.contacts.simcardmanage.AsusContactsTelephonyManager;
import com.android.contacts.util.PhoneCapabilityTester;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BlockListMessageFragment extends Fragment implements
		AdapterView.OnItemClickListener {

    public static final String TAG = BlockListMessageFragment.class.getSimpleName();
    /**
     * Rows here are deleted by contact id from the context menu's remove action, which
     * onCreateContextMenu hides on every menu it builds.
     */
    public static final Uri BLOCKLIST_CONTENT_URI = Uri
			.parse("content://blocklist/blocklist");
	static final String[] BLOCKLIST_PROJECTION = new String[] {
			"_id", "displayname", "numbertype", "incontacts", "contactid",
			"contactlookup" };
    /**
     * Column layout of every MatrixCursor that LoadBlockLogTask builds; doInBackground adds values
     * in this order, and the sub_id slot carries the SIM index derived from the message's imsi,
     * not the provider's sub_id.
     */
    static final String[] NewCursorColumns = new String[] { "_id",
			"thread_id", "address", "body", "date", "type", "sub_id" };

    /**
     * Column indexes into the current MatrixCursor, set in onPostExecute before the adapter binds
     * with it: nameColumn points at address, numberColumn at body and idColumn at thread_id.
     */
    int idColumn;
    int nameColumn;
    int numberColumn;
    int dateColumn;
    int typeColumn;
    int simIndexColumn;


	CallHistoryListCursorAdapter myAdapter;

	Handler mHandler = new Handler();

	/**
	 * Day header for messages not treated as today: month, two-digit day and short weekday name.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("M/dd,E");
	/**
	 * Per-row caches keyed by the list position that getView last stored in mItemPosition: the row
	 * title (the address, replaced by the matched contact's name when it differs, or null when the
	 * address is null), the contact lookup key, and the contact id.
	 */
	private Map<Integer, String> isInContactsMap = new HashMap<Integer, String>();
	private Map<Integer, String> ContactsLookupUriMap = new HashMap<Integer, String>();
	private Map<Integer, Long> ContactsIdMap = new HashMap<Integer, Long>();
	/**
	 * Address and contact lookup URI of the row whose context menu was last built; the menu's
	 * actions use these instead of re-reading the cursor.
	 */
	private String mUnkownPhoneNumber = null;
	private Uri mContactLookupUri = null;

	private ListView lvImageList;

	private View mContentView;

	/**
	 * Whether the cursor last loaded or observed had rows; every update is followed by
	 * invalidateOptionsMenu.
	 */
	boolean hasData = false ;

	private Cursor mCursor = null;
    Activity mActivity = null;
	BlockListMessageFragment blocklistfragment = null;
    String[] SIP_PROJECTION = { Callable._ID, Callable.DISPLAY_NAME,
                                Callable.DATA, Callable.TYPE };

	/**
	 * Replaced by each completed load's cursor in onPostExecute and closed in onDestroy.
	 */
	MatrixCursor matrixCursor = new MatrixCursor(NewCursorColumns);
    LoadBlockLogTask blocklogTask = null ;
    AdpaterObserver adpaterObserver = new AdpaterObserver();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the load task can pass this fragment to the list as its item click listener.
		this.blocklistfragment = this ;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the list is registered for a context menu so that a long
		// press on a row reaches onCreateContextMenu.
		mContentView = inflater.inflate(
				R.layout.blocklist_received_message_list, null);
		lvImageList = (ListView) mContentView.findViewById(R.id.email_picker_listview);

		registerForContextMenu(lvImageList);
		return mContentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = getActivity();
	}


	/**
	 * Returns the contact's photo, or null when openContactPhotoInputStream finds none, because
	 * decoding a null stream yields null. The stream is closed however decoding ends, and errors
	 * from close are ignored.
	 */
	public static Bitmap loadContactPhoto(ContentResolver cr, long  id) {
			Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
			InputStream input = Contacts.openContactPhotoInputStream(cr, uri);
			try{
				return BitmapFactory.decodeStream(input);
			}finally{
				if(input != null){
					try{
						input.close();
					}catch(Exception e){
					}
				}
			}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		return;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the cursors, drops the observer and views, and cancels a running load so that
		// its result is not delivered to a destroyed fragment.
		if (matrixCursor!=null){
			matrixCursor.close();
			matrixCursor=null;
		}
		if (mCursor!=null){
			mCursor.close();
			mCursor=null;
		}
		if (adpaterObserver != null) {
			adpaterObserver = null;
		}

		BlockListUiUtils.unbindViews(mContentView) ;
		if (lvImageList != null) {
			lvImageList.setOnItemClickListener(null);
			lvImageList = null;
		}
        if (blocklogTask != null ) {
            blocklogTask.cancel(true);
            blocklogTask = null ;
        }
	}

	@Override
	public void onResume() {
        super.onResume();
        
		// Each resume reloads, so messages changed while paused show up.
		loadBlockMessage();
	}
	public void loadBlockMessage(){
		// Runs only after onCreateView has built the views that onPostExecute writes into. A
		// running load is cancelled first; a cancelled AsyncTask gets onCancelled instead of
		// onPostExecute, so only the newest load installs its cursor. doInBackground does not read
		// the integer argument.
		if(mContentView!=null){
            if (blocklogTask != null) {
                blocklogTask.cancel(true);
                blocklogTask = null ;
            }
            blocklogTask = new LoadBlockLogTask();
            blocklogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
		}
	}
    /**
     * Same cancellation as in loadBlockMessage, without starting a new load.
     */
    public void pauseLoadBlockMessage(){
        if (blocklogTask != null) {
            blocklogTask.cancel(true);
            blocklogTask = null ;
        }
    }

	@Override
	public void onPause() {
		super.onPause();

	    // Cancelling first keeps a result from arriving while paused. The observer is unregistered
	    // because each completed load registers it again; unregistering it before any load has
	    // registered it throws IllegalStateException, which is logged and ignored.
	    if (blocklogTask != null) {
	    	blocklogTask.cancel(true);
	    	blocklogTask = null ;
	    }
        if (myAdapter != null) {
        	try {
        		myAdapter.unregisterDataSetObserver(adpaterObserver);
        	} catch(IllegalStateException e) {
        		Log.d("BlockListHistroyFragment","myAdapter.unregisterDataSetObserver(adpaterObserver)  IllegalState");
        	}
        }
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.blocklist_dialog_context,
				menu);
		// The call action is hidden on devices without phone capability.
		if (!PhoneCapabilityTester.isPhone(getActivity())) {
			menu.findItem(R.id.blocklist_dialog_context_call).setVisible(false);
		}

		MenuItem viewContactMenu = menu.findItem(R.id.blocklist_dialog_context_view_contact);
		MenuItem addToContactMenu = menu.findItem(R.id.blocklist_dialog_context_add_to_contact);

		menu.findItem(R.id.blocklist_dialog_context_remove_from_blacklist).setVisible(false);

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		int position = info.position;
		// Reads the pressed row's address from the adapter's cursor; the adapter exists here
		// because the list only has rows after onPostExecute has set it.
		Cursor currentCursor = getAdapter().getCursor();
		currentCursor.moveToPosition(position);
		String phoneNumber = currentCursor.getString(nameColumn);

		// The header shows the title bindView cached for this position, which is null when the
		// address was null.
		String cachedName = isInContactsMap.get(position);

		menu.setHeaderTitle(cachedName);

		// A contact id cached for this row means the address matched a contact: show "view" and
		// hide "add", otherwise the reverse. Both branches keep the address for call, copy and
		// add, and the first the contact's lookup URI for view, so a rebind before the choice
		// changes neither.
		if(ContactsIdMap.get(position) != null){
			addToContactMenu.setVisible(false);
			mUnkownPhoneNumber = phoneNumber;
			mContactLookupUri = Contacts.getLookupUri(ContactsIdMap.get(position), ContactsLookupUriMap.get(position));
		}else{
			viewContactMenu.setVisible(false);
			mUnkownPhoneNumber = phoneNumber;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		switch (item.getItemId()) {
		case R.id.blocklist_dialog_context_call:
			// Dials the row's address directly; a failure to start, such as no activity handling
			// the intent, is logged and the item still counts as handled.
			Intent intentDial = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + mUnkownPhoneNumber));
            try{
                startActivity(intentDial);
            } catch (Exception e) {
                Log.e(TAG, "Fail to start activity due to: " + e.toString() ) ;
            }
			return true;
		case R.id.blocklist_dialog_context_copy_number:
			// Copies the address only when it is non-empty; the clip label is a single space.
			CharSequence textToCopy = mUnkownPhoneNumber; 
			if (!TextUtils.isEmpty(textToCopy)) {
				ClipboardUtils.copyText(getActivity(), " ", textToCopy, true); 
			}
			return true ;
		case R.id.blocklist_dialog_context_delete_number:
			// The pressed row's id is its SMS _id, so a rebind or reload meanwhile does not change
			// which message is deleted.
			long id = info.id;
			getActivity().getContentResolver().delete(Uri.parse("content://sms/" + id), null, null);
				// Reloads the whole list so that the deleted message disappears.
				loadBlockMessage();
			return true;
		case R.id.blocklist_dialog_context_add_to_contact:
			AddToContactsDialog dialog = AddToContactsDialog.newInstance(mUnkownPhoneNumber);
	        dialog.show(getActivity().getFragmentManager(), "dialog");
			return true;
		case R.id.blocklist_dialog_context_view_contact:
			// Taken when the menu was built: bindView drops a position's contact id when the row
			// bound there has no contact.
			Uri lookupUri = mContactLookupUri;
			Intent viewContactsintent = new Intent(Intent.ACTION_VIEW, lookupUri);
            try{
                startActivity(viewContactsintent);
            } catch (Exception e) {
                Log.e(TAG, "Fail to start activity due to: " + e.toString() ) ;
            }
		    return true;	
		case R.id.blocklist_dialog_context_remove_from_blacklist:
			// onCreateContextMenu hides this item; when it is chosen, the delete runs only for a
			// nonzero cached contact id.
			long contactId = ContactsIdMap.get(info.position);
			if(contactId != 0){
				getActivity().getContentResolver().delete(
					BLOCKLIST_CONTENT_URI,
					"contactid=" + String.valueOf(contactId), null);
			}
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	public CallHistoryListCursorAdapter getAdapter() {
		return myAdapter;
	}

	/**
	 * Reads the isSim column of one contact on a worker thread and, when the value is positive,
	 * replaces the photo in the given ImageView with a SIM icon.
	 */
	private class queryIsSimTask extends AsyncTask<String, Void, String> {

		private Context mContext;
		private ImageView mImageView;
		private int mSimIndex =0;

		queryIsSimTask(Context context, ImageView iv) {
			this.mContext = context;
			this.mImageView = iv;
		}

		/**
		 * params[0] is the contact id, inserted directly into the selection. mSimIndex stays 0
		 * when no row matches or the read throws, which leaves the photo unchanged. It is written
		 * here and read in onPostExecute, which AsyncTask runs on the main thread after
		 * doInBackground.
		 */
		protected String doInBackground(String... params) {
			String id = params[0];
		    Uri uri = Contacts.CONTENT_URI;
		    String[] projection = new String[] {
		    	"isSim"
		    };

		    String selection = Contacts._ID + " = " + id ;
			if (mContext == null) {
				return null;
			}
			Cursor c = mContext.getContentResolver().query(uri, projection, selection, null, null);
			try {
				if (c.moveToFirst()) {
					mSimIndex = c.getInt(0);
				}
			} catch (Exception e) {
				return null;
			} finally {
				if (!c.isClosed()) {
					c.close();
				}
			}
			return null;

		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onPostExecute(String result) {
			// Any positive value counts as a SIM contact; with multi-SIM enabled the SIM-contact
			// icon is used, otherwise the single-SIM icon.
			if (mSimIndex > 0) {
				Bitmap vBitmap = null;
			    if (AsusContactsTelephonyManager.isMultiSimEnabled()) {
			    	if (mSimIndex == 1){
			    		vBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.blocklist_contact_sim);
			    	} else {
			    		vBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.blocklist_contact_sim);
			    	}
			    } else {
			    	vBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.asus_sim_icon);
			    }
			    this.mImageView.setImageBitmap(vBitmap);
			    this.mImageView.invalidate();
			}
		}
	}

	/**
	 * Reads the messages on a worker thread and installs them on the main thread.
	 */
	public class LoadBlockLogTask extends AsyncTask<Integer, Void, Integer> {

		// Each load fills its own rows and onPostExecute hands them to the fragment, so a cancelled
		// load whose loop still runs never writes into the rows of a newer one.
		private MatrixCursor rows;

		@Override
		protected Integer doInBackground(Integer... arg0) {
			rows = new MatrixCursor(
					NewCursorColumns);
			// Taken once: the load can run on after the fragment has detached, and getActivity()
			// then returns null.
			Activity activity = getActivity();
			if (activity == null) {
				return 1;
			}
    		Uri uri2 = Uri.parse("content://sms");
    		String[] projection2 = { "_id","thread_id", "address", "body", "date", "type", "person", "sub_id", "imsi"};
    		// Selects every message except those whose _id the subquery returns: messages dated
    		// after their thread's block_timestamp. When block_timestamp is positive, the
    		// exclusion is further limited to messages whose type is not 1.
    		Cursor cursorHistory = activity.getContentResolver().query(uri2, projection2, "_id not in (select sms._id FROM sms,threads WHERE CASE WHEN threads.block_timestamp > 0 THEN sms.date>threads.block_timestamp AND threads._id=sms.thread_id AND sms.type !=1 ELSE sms.date>threads.block_timestamp AND threads._id=sms.thread_id END)", null, null);
    		cursorHistory.moveToPrevious();
			// Checking isCancelled stops the copy soon after loadBlockMessage, onPause or
			// onDestroy cancels this task.
			while (!isCancelled() && cursorHistory.moveToNext()) {
            	String calls_cacheName = cursorHistory.getString(cursorHistory.getColumnIndex("address"));
                String calls_number = cursorHistory.getString(cursorHistory.getColumnIndex("body"));
                String calls_id = cursorHistory.getString(cursorHistory.getColumnIndex("thread_id"));
                String _id = cursorHistory.getString(cursorHistory.getColumnIndex("_id"));
                String calls_type = cursorHistory.getString(cursorHistory.getColumnIndex("type"));
                String calls_date = cursorHistory.getString(cursorHistory.getColumnIndex("date"));
                cursorHistory.getString(cursorHistory.getColumnIndex("person"));
                String imsi = cursorHistory.getString(cursorHistory.getColumnIndex("imsi"));
                // The SIM index is derived from the message's imsi through the telephony helper
                // and stored in the row's sub_id column.
                String sim_index = PhoneCapabilityTester.getCallLogSimIndexAsString(activity, AsusContactsTelephonyManager.convertIMSIToInt(imsi));
                rows.addRow(new String[] { _id ,calls_id, calls_cacheName ,calls_number, calls_date, calls_type, sim_index});
			}
			cursorHistory.close();
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Runs only for a load that was not cancelled. Zero rows show the empty view. With
			// rows, the list's visibility is left to AdpaterObserver.
			matrixCursor = rows;
			if(matrixCursor.getCount() == 0){
				LinearLayout rf = null ;
				ListView lv = null ;
				rf = (LinearLayout) mContentView
						.findViewById(R.id.email_picker_empty);
				lv = (ListView) mContentView
						.findViewById(R.id.email_picker_listview);

				if (rf != null && lv != null) {
					rf.setVisibility(View.VISIBLE);
					lv.setVisibility(View.GONE);
					TextView textView = (TextView) rf
							.findViewById(R.id.empty_email_picker_view);
					textView.setText(R.string.no_mmsblocked);
				}
				hasData = false;
				getActivity().invalidateOptionsMenu() ;
			} else {
	    		hasData = true;
	    		getActivity().invalidateOptionsMenu();
			}
			// Indexes are re-read from the new cursor before the adapter binds any row with it.
			nameColumn = matrixCursor.getColumnIndex("address");
			numberColumn= matrixCursor.getColumnIndex("body");
			dateColumn = matrixCursor.getColumnIndex("date");
			typeColumn = matrixCursor.getColumnIndex("type") ;
			idColumn = matrixCursor.getColumnIndex("thread_id") ;
			simIndexColumn = matrixCursor.getColumnIndex("sub_id");
			// The first load creates the adapter; later loads swap the cursor, so the adapter and
			// the position-keyed maps stay the same.
			if (myAdapter == null) {
				myAdapter = new CallHistoryListCursorAdapter(getActivity(),
						matrixCursor);
			} else {
				myAdapter.swapCursor(matrixCursor);
			}

			lvImageList = (ListView) mContentView.findViewById(R.id.email_picker_listview);
			lvImageList.setItemsCanFocus(false);
			lvImageList.setOnItemClickListener(blocklistfragment);

			lvImageList.setAdapter(myAdapter);

			// Registering throws IllegalStateException when the observer is already registered, as
			// when two loads complete without an onPause between them; that case is logged and
			// ignored.
			try {
				myAdapter.registerDataSetObserver(adpaterObserver);
			}catch (IllegalStateException e) {
				Log.d("BlockListHistroyFragment","myAdapter.registerDataSetObserver(adpaterObserver)  IllegalState");
			}

		}

	}

	/**
	 * Keeps the list and the empty view in step with the adapter's cursor count and rebuilds the
	 * options menu. It runs when swapCursor in a later load notifies it while it is registered,
	 * for example after a delete reloads the list on a resumed fragment; onPostExecute itself
	 * never turns the list back on.
	 */
	public class AdpaterObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			Cursor cursor = myAdapter.getCursor();
			LinearLayout rf = null ;
			ListView lv = null ;
			rf = (LinearLayout) mContentView
					.findViewById(R.id.email_picker_empty);
			lv = (ListView) mContentView
					.findViewById(R.id.email_picker_listview);
			// If either view is missing from the layout, nothing changes.
			if (rf==null || lv==null) return ;
			if (cursor.getCount()>0) {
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



	/**
	 * Binds message rows and, as a side effect of binding, fills the fragment's position-keyed
	 * contact maps.
	 */
	public class CallHistoryListCursorAdapter extends CursorAdapter {

		private int mItemPosition = 0;
		Bitmap mOutgoingBmp = null;
		Bitmap mImcomingBmp = null;
		Bitmap mMissCallBmp = null;
		Bitmap mSim1 = null;
		Bitmap mSim2 = null;

		/**
		 * Icons are decoded once per adapter and reused for every row.
		 */
		public CallHistoryListCursorAdapter(Context context, Cursor c) {
			super(context, c);
			mImcomingBmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.blocklist_callhistory_incoming);
			mOutgoingBmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.blocklist_callhistory_outgoing);
			mMissCallBmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.blocklist_callhistory_missedcall);
	        mSim1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.blocklist_callhistory_sim_1);
	        mSim2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.blocklist_callhistory_sim_2);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Must come before super.getView, which calls newView and bindView for this position;
			// bindView gets no position, so it keys the fragment's maps with the value stored
			// here.
			mItemPosition = position;
			return super.getView(position, convertView, parent);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
		    View primaryView = view.findViewById(R.id.primary_action_view);
		    ImageView imageView = (ImageView) view.findViewById(R.id.xiaoanphoto);
		    TextView displayName = (TextView) view.findViewById(R.id.xiaoan_display_name);
		    TextView callNumber = (TextView) view.findViewById(R.id.xiaoan_callnumber);
		    TextView callTime = (TextView) view.findViewById(R.id.recent_call_time);
		    ImageView status = (ImageView) view.findViewById(R.id.chb_status);
		    ImageView simIndexView = (ImageView)view.findViewById(R.id.recent_call_sim_index);

		    // numberColumn reads the body and nameColumn the address. The address becomes the
		    // title with the body beneath; when the address is null, the body becomes the title
		    // and the second line is blanked.
		    final String number = cursor.getString(numberColumn);
		    final String name = cursor.getString(nameColumn);
		    final long date = cursor.getLong(dateColumn);
		    int callType = cursor.getInt(typeColumn);
		    int simIndex = cursor.getInt(simIndexColumn);
			displayName.setTextColor(0xFF333333);
		    if (name == null) {
			    displayName.setText(number);
			    callNumber.setText("");
				isInContactsMap.put(mItemPosition, null);
			} else {
				displayName.setText(name);
				callNumber.setTextColor(0xFF858585);
				callNumber.setText(number);
				isInContactsMap.put(mItemPosition, name);
			}

		    // The same start and end with FORMAT_SHOW_TIME gives only the time of day, in 24-hour
		    // form.
		    CharSequence dateClause = DateUtils.formatDateRange(getActivity(),
		            date, date, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);
		    callTime.setText(dateClause);
			TextView dateHeader = (TextView) view.findViewById(R.id.blocklist_date_header);
			if (DateUtils.isToday(date)) {
				dateHeader.setText(R.string.blocklist_calllog_today);
			} else if (DateUtils.isToday(date - 86400000L)) {
				dateHeader.setText(R.string.blocklist_calllog_today);
			} else {
				dateHeader.setText(dateFormat.format(new Date(date)));
			}

			final String phonenumber = name;

			//contact name
			long contact_id = -1;
			// Removed before the lookup, so after this bind the map holds an id only if this bind
			// found a contact.
			ContactsIdMap.remove(mItemPosition);
			// A non-empty address is matched as a phone number through PhoneLookup, and only the
			// first matching contact is used.
			if(name != null && !name.equalsIgnoreCase("")){
				Cursor lookupcursor = null;

				Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(name));
				lookupcursor = context.getContentResolver().query(uri, null, null, null, null);
				if (lookupcursor.getCount()>0) {
					lookupcursor.moveToFirst();
					String lookupKeystr = lookupcursor
							.getString(lookupcursor
									.getColumnIndex(PhoneLookup.LOOKUP_KEY));
 					ContactsLookupUriMap.put(mItemPosition,lookupKeystr);
 					long id = lookupcursor
	 						.getLong(lookupcursor
	 								.getColumnIndex(Callable._ID));
	 					ContactsIdMap.put(mItemPosition, id);
	 					contact_id = id;
	 	 				// When there is no stored photo a default picture is used; the SIM check
	 	 				// then runs in the background and may replace whichever image is set here.
	 	 				Bitmap bitmap = loadContactPhoto(context.getContentResolver(), id);
					if(bitmap == null){
						if(mItemPosition % 2 == 0){
							bitmap = BitmapFactory
									.decodeResource(
											context.getResources(),
											R.drawable.default_call_listrow_pic_dark);
						}else{
							bitmap = BitmapFactory
									.decodeResource(
											context.getResources(),
											R.drawable.default_call_listrow_pic_dark);
						}
					}
					imageView.setImageBitmap(bitmap);
					imageView.invalidate();
					new queryIsSimTask(getActivity(), imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(id));
					// Tapping the photo opens the quick-contact card for this lookup URI.
					final Uri lookupUri = Contacts.getLookupUri(id, lookupKeystr);
	                imageView.setOnClickListener(new View.OnClickListener() {
	                    public void onClick(View v) {
	                        if (lookupUri != null) {
	                            ContactsContract.QuickContact.showQuickContact(getActivity(), imageView, lookupUri, ContactsContract.QuickContact.MODE_LARGE, null);
	                        }
	                    }
	                });
				} else {
					// When no contact matches, a generic picture is shown, and tapping it offers
					// to add the address, which phonenumber holds, to contacts.
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.ic_block_default_call_listrow_pic);
					imageView.setImageBitmap(bitmap);
					imageView.invalidate();
	                imageView.setOnClickListener(new View.OnClickListener() {
	                    public void onClick(View v) {
			    AddToContactsDialog dialog = AddToContactsDialog.newInstance(phonenumber);
                dialog.show(getFragmentManager(), "dialog");
	                    }
	                });
				}
	 			// When the contact's display name differs from the address, both the title and the
	 			// cached menu header switch to the name; the lookup cursor is still on the first
	 			// row it was moved to above.
	 			if(contact_id > 0){
	    			String contact_name = lookupcursor
	    					.getString(lookupcursor
	    							.getColumnIndex(Phone.DISPLAY_NAME));
            
	    			if (contact_name != null && !contact_name.equals(name) ) {
	    				displayName.setText(contact_name);
	    				isInContactsMap.put(mItemPosition, contact_name);
	    			}
	    		}
	    		lookupcursor.close();
			}
			view.setBackgroundResource(R.color.list_bg_awhite);
			// Tapping the row opens the message's conversation by thread id, flagged with
			// from_blocklist; failures to start are logged.
			final long threadId = cursor.getLong(idColumn);
			primaryView.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("content://mms-sms/conversations/" + threadId));
                    intent.putExtra("from_blocklist", true);
                    try{
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG, "Fail to start activity due to: " + e.toString() ) ;
                    }
				}
			}) ;

			// Returning false leaves the long press unconsumed by this listener.
			primaryView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
				public boolean onLongClick(View v) {
					return false;
				}
			});

			// Type 1 shows the incoming icon, 5 the missed-call icon, and every other value the
			// outgoing icon.
			switch (callType) {
			case 1: // incoming calls
				status.setImageBitmap(mImcomingBmp);
				break;
			case 5:
				status.setImageBitmap(mMissCallBmp);  // missed call
				break;
			default:
				status.setImageBitmap(mOutgoingBmp);
			}

			// sim index
			if (AsusContactsTelephonyManager.isMultiSimEnabled()) {
			   switch (simIndex) {
			    case 1: simIndexView.setImageBitmap(mSim1); break;
			    case 2: simIndexView.setImageBitmap(mSim2); break;				
				default: simIndexView.setVisibility(View.GONE);
				}
			} else {
			    simIndexView.setVisibility(View.GONE);
			}
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			return inflater.inflate(R.layout.blocklist_received_messageitem, parent,
					false);
		}
	}

}
