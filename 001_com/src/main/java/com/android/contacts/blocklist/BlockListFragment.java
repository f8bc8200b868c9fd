/*
 * Shows the blocked-number list from BlockList.CONTENT_URI in a ListView and lets the user change
 * or remove entries from a row's context menu. Loads run on a background AsyncTask that queries
 * the rows, and the cursor is handed to the adapter on the UI thread. Loads are started on resume
 * and whenever a content observer reports a change. While each row is bound, position-keyed maps
 * are filled: the contact name, the lookup URI, and which block types the entry supports. The
 * context menu reads those maps to choose its items. Changing a block type rewrites the database
 * row and adjusts call-log and SMS-history flags. Caller-ID results are cached per number, fetched
 * asynchronously, and the cache is cleared on pause.
 */
package com.android.contacts.blocklist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.contacts.R;
import com.android.contacts.asuscallerid.AsusCallerID;
import com.android.contacts.util.PhoneCapabilityTester;

import java.util.HashMap;
import java.util.Map;

public class BlockListFragment extends Fragment implements AdapterView.OnItemClickListener { 
	/**
	 * Only gates the lifecycle log lines in onPause and onResume.
	 */
	private static boolean DEBUG_LIFECYCLE = false;
	/**
	 * Set to this in onAttach; the remove-confirmation dialog in onContextItemSelected takes its
	 * activity and strings through it.
	 */
	private BlockListFragment fragment;
	private View mContentView;
	private ListView lvImageList;
	
	//per-position caches filled while binding the list rows
    private Map<Integer,String> isInContactsMap=new HashMap<Integer, String>();
    /**
     * Maps a list position to the contact lookup URI that the "view contact" item launches.
     */
    private Map<Integer,Uri> ContactsLookupUriMap=new HashMap<Integer,Uri>(); 
    /**
     * Maps a list position to one of the ACCESSIBLE_BLOCKTYPE_* codes. Block-type menu items and
     * the type label depend on it.
     */
    private Map<Integer,Integer> accessibleBlockTypeMap=new HashMap<Integer,Integer>();
		
	/**
	 * Created the first time a load finishes with a cursor, then reused; later loads only swap its
	 * cursor. It is null before that.
	 */
	public ImageListCursorAdapter  myAdapter;
	
	/**
	 * Latest query result. It is written by the load task's background thread and closed in
	 * onDestroy, or replaced once the adapter no longer shows it.
	 */
	private Cursor mCursor=null;

	/**
	 * Stored numbertype values are compared as strings. Both "0" and "1" count as call-and-SMS
	 * blocking, and a null column is read as "0".
	 */
	private static String BLOCKEDTYPE_BLOCK_CALL_AND_SMS1 ="0";
	private static String BLOCKEDTYPE_BLOCK_CALL_AND_SMS2 ="1";
	private static String BLOCKEDTYPE_BLOCK_CALL ="3";
	private static String BLOCKEDTYPE_BLOCK_SMS ="4";
	
	/**
	 * These codes live only in accessibleBlockTypeMap and say which blocking modes a row can use;
	 * they are never written to the database.
	 */
	private static int ACCESSIBLE_BLOCKTYPE_CALL_AND_SMS  = 0;
	private static int ACCESSIBLE_BLOCKTYPE_CALL_ONLY       = 1;
	private static int ACCESSIBLE_BLOCKTYPE_SMS_ONLY       = 2;
	private static int ACCESSIBLE_BLOCKTYPE_NON             = 3;
	
	/**
	 * Set from the displayname column when the menu is opened for a row with no cached contact
	 * name.
	 */
	private String mUnkownPhoneNumber=null;
	/**
	 * Saved when the context menu is built, because updateBlockedType is called without the menu
	 * info.
	 */
	private int mContextMenuPosition;

	/**
	 * Handler() binds to the looper of the thread that constructs the fragment, so onChange is
	 * delivered on that thread.
	 */
	private BlocklistContentObserver mBlocklistContentObserver=new BlocklistContentObserver(new Handler());
	private LoadBlockListTask blocklistTask;
	/**
	 * True from onPreExecute until onPostExecute or pauseLoadBlockList. While it is true,
	 * loadBlockList does nothing, so only one load runs at a time.
	 */
	private boolean mIsLoading = false;
	/**
	 * When false, both the observer and loadBlockList skip reloading, including the reload in
	 * onResume.
	 */
	private boolean mAutoRefresh = true;
	
    /**
     * Created lazily by getProgressDialog.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Caller-ID results keyed by number string. queryTouchpadTask fills it and bindView reads it.
     */
    private Map<String, AsusCallerID.CallerInfo> mCallerIdResultMap = new HashMap<String, AsusCallerID.CallerInfo>();

    /**
     * Cleared on pause so that rows bound after resume query caller ID again.
     */
    public void clearCallerResultMap() {
        mCallerIdResultMap.clear();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(null != mCursor){
			mCursor.close();
			mCursor = null;
		}
		if(null != fragment){
			fragment = null;
		}
		if(null != myAdapter){
			myAdapter = null;
		}
		
		if(null != mContentView){
        	BlockListUiUtils.unbindViews(mContentView);
		}
        if(null != lvImageList){
            lvImageList.setOnItemClickListener(null);
            lvImageList = null;
        }
        if (getActivity() != null) {
            Log.d("BlockListFragment","unregisterContentObserver");
            getActivity().getContentResolver().unregisterContentObserver(mBlocklistContentObserver);
        }
	}
	@Override
	public void onPause() {
		super.onPause();
		if (DEBUG_LIFECYCLE) Log.d("BlockListFragment","onPause");
        clearCallerResultMap();
	}
	@Override
	public void onResume() {
		super.onResume();
		if (DEBUG_LIFECYCLE) Log.d("BlockListFragment","onResume");
		loadBlockList();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {		
		fragment = this;	
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.blocklist_with_title, null);
		lvImageList = (ListView) mContentView.findViewById(R.id.imagelist);
		lvImageList.setItemsCanFocus(false);
		lvImageList.setOnItemClickListener(this);		
		registerForContextMenu(lvImageList) ;
		
		//reload the list whenever the block list database changes
		Log.d("BlockListFragment","registerContentObserver");
		// notifyForDescendants is true, so changes on URIs beneath CONTENT_URI also trigger a
		// reload.
		getActivity().getContentResolver().registerContentObserver(BlockList.CONTENT_URI, true, mBlocklistContentObserver);

		return mContentView;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		switch (v.getId()) {
		 case R.id.imagelist:
			 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
			 int position=info .position;	
			 mContextMenuPosition=position;
			 final Cursor currentCursor = getAdapter().getCursor();
			 // The adapter cursor is moved to the pressed row so the non-contact branches can read
			 // its displayname column.
			 currentCursor.moveToPosition(position);
			 String cachedName=isInContactsMap.get(position);
			 if(AsusCallerID.getCallerIDVersion(getActivity()) == 0){
				if(cachedName!=null){
					menu.add(0, 2, 0, getResources().getString(R.string.blocklist_menu_viewcontact));
					menu.add(0, 1, 1, getResources().getString(R.string.quicksettings_blocklist_removefromblocklist));
					menu.setHeaderTitle(cachedName);
	
				}else{
					String meneTitle = currentCursor.getString(currentCursor.getColumnIndex("displayname"));
					menu.setHeaderTitle(meneTitle);
					menu.add(0, 1, 0, getResources().getString(R.string.quicksettings_blocklist_removefromblocklist));
					mUnkownPhoneNumber=meneTitle;
					
				}
			 }else{
				if(cachedName!=null){
					// A position that has not been bound yet has no entry, and then no block type choice is offered.
					if(Integer.valueOf(ACCESSIBLE_BLOCKTYPE_CALL_AND_SMS).equals(accessibleBlockTypeMap.get(position))){
						menu.add(0, 4, 0, getResources().getString(R.string.blocklist_both_title));
						menu.add(0, 5, 1, getResources().getString(R.string.blocklist_calls_title));
						menu.add(0, 6, 2, getResources().getString(R.string.blocklist_messages_title));
					}
					menu.add(0, 2, 3, getResources().getString(R.string.blocklist_menu_viewcontact));
					menu.add(0, 1, 4, getResources().getString(R.string.quicksettings_blocklist_removefromblocklist));
					menu.setHeaderTitle(cachedName);
	
				}else{
					String menuTitle = currentCursor.getString(currentCursor.getColumnIndex("displayname"));
					menu.setHeaderTitle(menuTitle);
					//if CallAndSms
					if(Integer.valueOf(ACCESSIBLE_BLOCKTYPE_CALL_AND_SMS).equals(accessibleBlockTypeMap.get(position))){
						menu.add(0, 4, 0, getResources().getString(R.string.blocklist_both_title));
						menu.add(0, 5, 1, getResources().getString(R.string.blocklist_calls_title));
						menu.add(0, 6, 2, getResources().getString(R.string.blocklist_messages_title));
					}
					menu.add(0, 1, 3, getResources().getString(R.string.quicksettings_blocklist_removefromblocklist));
					mUnkownPhoneNumber=menuTitle;
					
				}				
			 }
			
		}		
	}
	
	
	/**
	 * Dispatches on the item ids added in onCreateContextMenu; ids that are not handled go to the
	 * superclass. The "both" item passes BLOCKEDTYPE_BLOCK_CALL_AND_SMS1, which is "0".
	 */
	public boolean onContextItemSelected(MenuItem item) {
		ContextMenu.ContextMenuInfo menuInfo =  item.getMenuInfo();
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
		switch (item.getItemId()) {
			case 1: // Remove from BlockList
				// The position is captured for the OK listener. The row is removed from whatever
				// adapter cursor exists when OK is pressed.
				final int itemPosition=info .position;	
				new AlertDialog.Builder(fragment.getActivity())
			    .setTitle(fragment.getActivity().getResources().getString(R.string.quicksettings_blocklist_removefromblocklist))
			    .setMessage(fragment.getActivity().getResources().getString(R.string.quicksettings_blocklist_removefromblocklist_notice))
			    .setPositiveButton(fragment.getActivity().getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {  
					  // Deleting the row makes the content observer reload the list; the code does
					  // not refresh the list itself.
					  BlockListUtils.removeBlockedListByBlockListCursor(getActivity(),getAdapter().getCursor(),itemPosition);
					  Toast.makeText(getActivity(), getResources().getString(R.string.blocklist_remove_sucess),Toast.LENGTH_SHORT).show();
			        }
			     })
			    .setNegativeButton(fragment.getActivity().getString(android.R.string.no), new DialogInterface.OnClickListener() {
				     @Override
				     public void onClick(DialogInterface dialog, int which) {
				    	Log.d("AlertDialog", "Negative");
				     }
			   }).show();
 	
				break;
				
			case 2: // View contact
				final Cursor currentCursor = getAdapter().getCursor();          
                currentCursor.moveToPosition(info.position);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                 // With no map entry for this position, the intent carries null data. An exception
                 // from startActivity, such as no activity handling the intent, is logged instead
                 // of propagating.
                 Uri mData= ContactsLookupUriMap.get(info.position);
                intent.setData(mData);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("BlockListFragment", "Fail to start activity due to: " + e.toString());
                }			
				break;
            case 4: // Block Both
                updateBlockedType(BLOCKEDTYPE_BLOCK_CALL_AND_SMS1);
                break;
            case 5: // Block Call
                updateBlockedType(BLOCKEDTYPE_BLOCK_CALL);
                break;
            case 6: // Block Message
                updateBlockedType(BLOCKEDTYPE_BLOCK_SMS);
                break;
            default:
                return super.onContextItemSelected(item);
		}
		return true;
	}

	/**
	 * Reads every column of the row at mContextMenuPosition and returns early when the requested
	 * type equals the stored one. Otherwise it deletes the row, inserts a copy with the new
	 * numbertype, and then updates call-log and SMS history by contact id, or by number when
	 * contactid is null. Example: stored "3", user picks messages ("4"). The row is rewritten with
	 * 4, the call-log flag is set to 0, and because the old type was "3" an SMS-history update
	 * with 1 is started.
	 */
	private void updateBlockedType(String type) {
		// type is always one of the string constants, so the parse yields 0, 1, 3 or 4.
		int blockedType=Integer.parseInt(type);
		// Binding moves the shared adapter cursor, so it is moved back to the row whose context
		// menu was opened.
		final Cursor currentCursor = getAdapter().getCursor();
		currentCursor.moveToPosition(mContextMenuPosition);
		String mId = currentCursor.getString(currentCursor.getColumnIndex("_id"));
		String mDisplayName = currentCursor.getString(currentCursor.getColumnIndex("displayname"));
		String mNumberType = currentCursor.getString(currentCursor.getColumnIndex("numbertype"));    			
		String mIncontacts = currentCursor.getString(currentCursor.getColumnIndex("incontacts"));
		String mContactID = currentCursor.getString(currentCursor.getColumnIndex("contactid"));
		String mContactLookUp = currentCursor.getString(currentCursor.getColumnIndex("contactlookup"));
		String mPhoneMinMatch = currentCursor.getString(currentCursor.getColumnIndex("phoneminmatch"));
		if(mNumberType==null){
			mNumberType="0";
		}

		// Only "1" is compared against both call-and-SMS values. Example: stored "1" and type "0"
		// are not equal, so the row is rewritten with numbertype 0.
		if(type.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL_AND_SMS2)){
			if(mNumberType.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL_AND_SMS1)||mNumberType.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL_AND_SMS2)){
				return ;
			}
		}else if(type.equalsIgnoreCase(mNumberType)){
			return ;
		}
		
		//remove from database
		getActivity().getContentResolver().delete(BlockList.CONTENT_URI, "_id = " + mId, null);

		//insert again with the new blocked type
		ContentValues values = new ContentValues();
		values.put("displayname", mDisplayName);
		values.put("numbertype", blockedType);
		values.put("incontacts", mIncontacts);
		values.put("contactid", mContactID);
		values.put("contactlookup", mContactLookUp);
		values.put("phoneminmatch", mPhoneMinMatch);
		getActivity().getContentResolver().insert(BlockList.CONTENT_URI,values);

		if(mContactID!=null){
			//in contacts
			Log.d("BlockListFragment","contactid!=null");
			if(type.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_SMS)){
				//both->Message,Call->Message
				BlockListUtils.updateCallLogFlagByContactID(getActivity(), 0, mContactID);
				if(mNumberType.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL)){
					BlockListUtils.UpdateSMSHistoryByContactsID UpdateSMS;
					UpdateSMS = new BlockListUtils.UpdateSMSHistoryByContactsID(getActivity(),1);
					// Runs on the thread pool. Long.valueOf expects contactid to hold a numeric
					// string.
					UpdateSMS.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,Long.valueOf(mContactID));
				}
				
			}else if(type.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL)){
				//both->Call,(All/Message)->call
				BlockListUtils.UpdateSMSHistoryByContactsID UpdateSMS;
				UpdateSMS = new BlockListUtils.UpdateSMSHistoryByContactsID(getActivity(),0);
				UpdateSMS.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,Long.valueOf(mContactID));
				if(mNumberType.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_SMS)){
					BlockListUtils.updateCallLogFlagByContactID(getActivity(), 1, mContactID);
				}
			
			}else if(type.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL_AND_SMS2)||type.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL_AND_SMS1)){
				//(All/Call)->both,Message->both
				if(mNumberType.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_SMS)){
					BlockListUtils.updateCallLogFlagByContactID(getActivity(), 1, mContactID);
				}else if(mNumberType.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL)){
					BlockListUtils.UpdateSMSHistoryByContactsID UpdateSMS;
					UpdateSMS = new BlockListUtils.UpdateSMSHistoryByContactsID(getActivity(),1);
					UpdateSMS.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,Long.valueOf(mContactID));
				}
			}
				
		}else{
			//not in contacts
			Log.d("BlockListFragment","contactid==null");
			if(type.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_SMS)){
				//both->sms ,call-> sms
				BlockListUtils.updateCallLogFlagByNumber(getActivity(), 0, mDisplayName);
				if(mNumberType.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL)){
					BlockListUtils.updateSMSHistoryByNumber(getActivity(), 1, mDisplayName);
				}
				
			}else if(type.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL)){
				//both->Call,(All/Message)->call
				BlockListUtils.updateSMSHistoryByNumber(getActivity(), 0, mDisplayName);
				if(mNumberType.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_SMS)){
					BlockListUtils.updateCallLogFlagByNumber(getActivity(), 1, mDisplayName);
				}
			}else if(type.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL_AND_SMS2)||type.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL_AND_SMS1)){
				//(All/Call)->both,Message->both
				if(mNumberType.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_SMS)){
					BlockListUtils.updateCallLogFlagByNumber(getActivity(), 1, mDisplayName);
				}else if(mNumberType.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL)){
					BlockListUtils.updateSMSHistoryByNumber(getActivity(), 1, mDisplayName);
				}
			}	
			
		}
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Null until the first load finishes; the context menu callbacks call getCursor on it.
	 */
	public ImageListCursorAdapter getAdapter (){
		return myAdapter;
	}

	/**
	 * The from and to arrays passed in are empty, so super.bindView maps no columns; everything
	 * shown in a row is set by bindView here.
	 */
	public class ImageListCursorAdapter extends SimpleCursorAdapter {
		/**
		 * getView records the position before super.getView calls bindView. This is how bindView
		 * knows which list position to key the maps by.
		 */
		private int mItemPosition=0;
		public ImageListCursorAdapter(Context context, int layout, Cursor c,String[] from, int[] to) {
			super(context, layout, c, from, to);		
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			mItemPosition=position;
			View v = super.getView(position, convertView, parent);
				return v;
		}
		
		@Override
		public void bindView(View view, final Context context, Cursor cursor) {
				ImageView imageView=(ImageView)view.findViewById(R.id.blocklistquickphoto);
				final LinearLayout info=(LinearLayout)view.findViewById(R.id.banner);
				final TextView t1 = (TextView)view.findViewById(R.id.displayname);
				final TextView t2 = (TextView)view.findViewById(R.id.tag);
				final TextView t3 = (TextView)view.findViewById(R.id.blockedtype);
				// incontacts == 1 selects the contact branch below.
				boolean isInContacts=cursor.getInt(cursor.getColumnIndex("incontacts")) == 1? true:false;
				long contactsID=cursor.getLong(cursor.getColumnIndex("contactid"));
				String phoneNumber = cursor.getString(cursor.getColumnIndex("displayname"));							                
                                // Only numbers that are not linked to a contact and fail the
                                // helper's check are passed through the helper's conversion before
                                // display.
                                if(contactsID <= 0 && !AsusCallerID.isPhonicNumber(phoneNumber)){
                                    phoneNumber = AsusCallerID.convertNonPhonicNumber(phoneNumber);
                                }

				// A null number is shown as the "unknown" string, and that string is also what the
				// non-contact branch looks up.
				String displayName = phoneNumber == null ? context.getResources().getString(R.string.unknown) : phoneNumber;
				String blockedtype = cursor.getString(cursor.getColumnIndex("numbertype"));
				if(blockedtype==null){
					blockedtype="0";
				}
				// Contact rows cache the lookup URI and name, then look up the contact's first
				// phone number. A phone number allows call-and-SMS; no number but a SIP address
				// allows calls only; otherwise nothing is allowed.
				if(isInContacts){
					String cursorLookup=cursor.getString(cursor.getColumnIndex("contactlookup"));
					Uri mData=ContactsContract.Contacts.getLookupUri(contactsID, cursorLookup);
					ContactsLookupUriMap.put(mItemPosition, mData);
					isInContactsMap.put(mItemPosition, displayName);
					// Reset before the query, so a contact with no phone row and a phone row with
					// an empty number both reach the branch at 410.
					phoneNumber = "";
					Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + String.valueOf(contactsID), null, null);
					try{
						// Only the first phone row is read, and the cursor is closed in finally
						// even when reading fails.
						if(phones != null && phones.moveToFirst()){
                            phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
					}finally{
						if (phones != null) 
							phones.close();
					}
					if(phoneNumber == null || phoneNumber.equalsIgnoreCase("")){	

				        if (PhoneCapabilityTester.getSipAddress(getActivity(), contactsID) != null) accessibleBlockTypeMap.put(mItemPosition,ACCESSIBLE_BLOCKTYPE_CALL_ONLY);
				        else accessibleBlockTypeMap.put(mItemPosition,ACCESSIBLE_BLOCKTYPE_NON);

					}else{
						accessibleBlockTypeMap.put(mItemPosition,ACCESSIBLE_BLOCKTYPE_CALL_AND_SMS);	                    
					}
			        // Tapping the row's banner opens the context menu with the banner as its view.
			        info.setOnClickListener(new View.OnClickListener() {        			
                        @Override               		
                        public void onClick(View v) {
	                        getActivity().openContextMenu(v);
	                    }
                	});
				    t2.setVisibility(View.GONE);
					}else{
				    	// displayName here is the possibly converted number, or the "unknown"
				    	// string.
				    	String number = displayName;
				    	t2.setVisibility(View.GONE);
                        // For a non-URI number with the caller-ID service on, a cached result
                        // replaces the shown name and adds a tag line. A cache miss starts a query
                        // task; when it finishes it calls notifyDataSetChanged, which rebinds the
                        // row with the cached result.
                        if(!PhoneNumberUtils.isUriNumber(number) && AsusCallerID.isTouchPalOn(context)){
				    		accessibleBlockTypeMap.put(mItemPosition,ACCESSIBLE_BLOCKTYPE_CALL_AND_SMS);
				    		AsusCallerID.CallerInfo _mResultInter = mCallerIdResultMap.get(number);
				    		if(_mResultInter != null){
				    			if((_mResultInter.tagName != null) || (_mResultInter._name != null)){
                                	// The tag colour is chosen by tagStatus; any other status
                                	// keeps the current text colour.
                                	if(_mResultInter.tagStatus == 0) {
	                                	t2.setTextColor(0xFFEC2B3F);
	                                }
	                                else if(_mResultInter.tagStatus == 1) {
	                                	t2.setTextColor(0xFFFF8A00);
	                                }
				    				String strTemp = "";
									if(_mResultInter._name != null){
										displayName = _mResultInter._name;
									}
									if(_mResultInter.tagName != null){
										// Example: tagName "Sales" with tagTimes 3 gives "-
										// Sales(3)"; with tagTimes 0 it gives "- Sales".
										if(_mResultInter.tagTimes > 0){
											strTemp = "- " + _mResultInter.tagName + "(" + _mResultInter.tagTimes + ")";
										}else{
											strTemp = "- " + _mResultInter.tagName;
										}
										t2.setText(strTemp);
										t2.setVisibility(View.VISIBLE);
									}else{
										t2.setVisibility(View.GONE);
									}		
								}
							}else{
								try {
                                    // A new task starts on each bind that misses the cache.
                                    // Results with neither a name nor a tag are never cached, so
                                    // those numbers are queried on every bind.
                                    new queryTouchpadTask().execute(number);
								} catch (Exception e) {
									Log.d("CallLogAdapter","Fail to get CallerId result Exception = "+e.toString());
								}
								
							}						
				    	}else if(PhoneNumberUtils.isUriNumber(number)){
				    		accessibleBlockTypeMap.put(mItemPosition,ACCESSIBLE_BLOCKTYPE_CALL_ONLY);
				    	}else{
				    		accessibleBlockTypeMap.put(mItemPosition,ACCESSIBLE_BLOCKTYPE_CALL_AND_SMS);
				    	}
				    	info.setOnClickListener(new View.OnClickListener() {        			
                            @Override               		
                            public void onClick(View v) {
	                            getActivity().openContextMenu(v);
	                        }
                    	});
					}

				t1.setText(displayName);
				// A call-and-SMS row shows its stored type: "3" shows calls, "4" shows messages,
				// and anything else shows both. A calls-only row always shows calls, whatever is
				// stored. Example: a SIP-only contact stored as "4" still shows the calls title.
				if(accessibleBlockTypeMap.get(mItemPosition).equals(ACCESSIBLE_BLOCKTYPE_CALL_AND_SMS)){
					if(blockedtype.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_CALL)){
					     t3.setText(getResources().getString(R.string.blocklist_calls_title));
					}else if(blockedtype.equalsIgnoreCase(BLOCKEDTYPE_BLOCK_SMS)){
						 t3.setText(getResources().getString(R.string.blocklist_messages_title));
					}else {
						 t3.setText(getResources().getString(R.string.blocklist_both_title));
					}
				}else if(accessibleBlockTypeMap.get(mItemPosition).equals(ACCESSIBLE_BLOCKTYPE_CALL_ONLY)){
					t3.setText(getResources().getString(R.string.blocklist_calls_title));				
				}else if(accessibleBlockTypeMap.get(mItemPosition).equals(ACCESSIBLE_BLOCKTYPE_SMS_ONLY)){
					t3.setText(getResources().getString(R.string.blocklist_messages_title));		
				}else{
					t3.setText("");	
				}
	
			view.setBackgroundResource(R.drawable.bg_img);
			// Because the column mappings are empty, this binds nothing; the row contents set
			// above remain.
			super.bindView(view, context, cursor);
		}	
	}
	//reloads the block list when its content changes
	private class BlocklistContentObserver extends ContentObserver {
        public BlocklistContentObserver(Handler handler) {
            super(handler);
        }		
		@Override
        public void onChange(boolean selfChange) {
			if(mAutoRefresh){
				Log.d("BlockListFragment","BlocklistContentObserver onChange");
                loadBlockList();
            }	
		}
	}	
	
	/**
	 * Clears all three position maps before starting a new load. Until rows are bound again, the
	 * context menu sees no cached names or block types.
	 */
	public void loadBlockList(){
		if(mContentView==null ||mIsLoading||!mAutoRefresh){
			return;
		}
		Log.d("BlockListFragment","loadBlockList");
		isInContactsMap.clear();
		ContactsLookupUriMap.clear();
		accessibleBlockTypeMap.clear();
		blocklistTask=new LoadBlockListTask();
		blocklistTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
	}
	
	/**
	 * cancel(true) means onPostExecute will not run. The loading flag is therefore reset here,
	 * otherwise every later loadBlockList call would be skipped. The progress dialog is not
	 * dismissed on this path.
	 */
	public void pauseLoadBlockList(){
		if(null != blocklistTask){
			blocklistTask.cancel(true);
			blocklistTask = null;
			mIsLoading = false;
		}
	}
	
	/**
	 * false makes both observer changes and explicit loadBlockList calls do nothing until it is
	 * set back to true.
	 */
	public void setBlockListAutoRefresh(boolean value){
		mAutoRefresh = value;
	}
	
	public boolean getBlockListIsLoading(){	
		return mIsLoading;		
	}
	
	public class LoadBlockListTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected void onPreExecute() {
			mIsLoading = true;
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// Excludes rows whose numbertype is 2 but keeps rows where it is NULL.
			String selection = "numbertype <> 2 or numbertype IS NULL";
			Activity activity = getActivity();
			if(activity == null){
				// When the fragment is detached, no query runs; onPostExecute then works with
				// whatever mCursor already holds.
				return 1;
			}
			// The previous cursor is closed here only when the adapter is not displaying it. The
			// displayed cursor is closed later by changeCursor.
			if(mCursor != null && (myAdapter == null || myAdapter.getCursor() != mCursor)){
				mCursor.close();
			}
			// A null result makes onPostExecute skip all view updates and only clear the loading
			// state.
			mCursor = activity.getContentResolver().query(BlockList.CONTENT_URI,null, selection, null, null);
			return 1;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if(mCursor!=null){

				LinearLayout noblocklistInfoLayout = (LinearLayout) mContentView.findViewById(R.id.noblocklistinfo);
				ListView imageList = (ListView) mContentView.findViewById(R.id.imagelist);
				// An empty result shows the placeholder layout and hides the list; otherwise the
				// reverse. Both views must be found for either change to happen.
				if(mCursor.getCount() == 0){			
					if(noblocklistInfoLayout != null && imageList != null){
						noblocklistInfoLayout.setVisibility(View.VISIBLE);
						imageList.setVisibility(View.GONE);
					}
				}else{
					if(noblocklistInfoLayout != null && imageList != null){
						noblocklistInfoLayout.setVisibility(View.GONE);
						imageList.setVisibility(View.VISIBLE);
					}
				}

				if(isAdded()){
					if(myAdapter==null){
						String[] mSchoolColumns = {};
						int[] mSchoolItems = {};
						myAdapter = new ImageListCursorAdapter(getActivity(), R.layout.blocklist_cursor, mCursor,mSchoolColumns, mSchoolItems);
					}			
					// CursorAdapter.changeCursor closes the cursor it replaces. Setting the
					// adapter again returns the list to a fresh state on every load.
					myAdapter.changeCursor(mCursor);
					lvImageList.setAdapter(myAdapter);
				}
			}
			mIsLoading = false;
			if (getActivity() != null) {
				// The cast requires the host activity to be BlockListMainActivity; with any other
				// host it throws ClassCastException.
				BlockListMainActivity activity = (BlockListMainActivity) getActivity();
				activity.dismissProgressDialog();
			}
		}
	}

    /**
     * Looks up caller-ID information off the UI thread using the application context, and returns
     * null if the fragment is detached.
     */
    private class queryTouchpadTask extends AsyncTask<String, Void, AsusCallerID.CallerInfo> {
        @Override
	    protected AsusCallerID.CallerInfo doInBackground(String... params) {

	        AsusCallerID.CallerInfo _mResultInter = null;

            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                String number = ((String)params[0]);
	            _mResultInter = AsusCallerID.getCallerInfo(getActivity().getApplicationContext(), number);
            }
	        return _mResultInter;
	    }

	    @Override
	    protected void onPreExecute() {
		    super.onPreExecute();
	    }

	    @Override
	    protected void onPostExecute(AsusCallerID.CallerInfo _mResultInter) {
		    if(_mResultInter != null) {
                super.onPostExecute(_mResultInter);
                if ((_mResultInter.tagName != null) || (_mResultInter._name != null)) {
                    // Keyed by the result's own _number. bindView only gets a cache hit when that
                    // equals the string it queried.
                    mCallerIdResultMap.put(_mResultInter._number, _mResultInter);
                    try {
                        // notifyDataSetChanged rebinds visible rows so they show the new result.
                        // Exceptions, such as the adapter having been cleared in onDestroy, are
                        // logged.
                        myAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.d("CallLogAdapter", "[call guard] notifyDataSetChanged Fail Exception: " + e.toString());
                    }
                }
            }
	    }
    }

    /**
     * Created once, non-cancelable, with the loading message. The first call needs an attached
     * activity.
     */
    public ProgressDialog getProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.loading));
        }
        return mProgressDialog;
    }

    /**
     * Shows only when not already showing, so repeated calls do nothing extra.
     */
    public void showProgressDialog() {
        if(getProgressDialog() != null && !getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    /**
     * Dismisses only when showing, so it can be called more than once.
     */
    public void dismissProgressDialog() {
        if(getProgressDialog() != null && getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
    }
}
