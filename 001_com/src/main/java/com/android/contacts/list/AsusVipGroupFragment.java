/*
 * Shows the members of the VIP contact group as a list of contact tiles and offers group-level and
 * per-contact actions. FavoriteQueryHandler queries group-membership data rows that point at the
 * global group titled VIP, and hands each result cursor to the ContactTileAdapter.
 * GroupIdQueryHandler separately loads that group's id, URI and ringtones, which the edit, add,
 * ringtone, email and SMS menu actions depend on. Member queries start when the VIP tab is current
 * (onStart, onResume, content changes) or when the pager reports the page visible; the group query
 * starts only on that visibility callback. A long click stores the tile's entry in mEntry and
 * opens the context menu, whose call, message, edit, delete, share, link, star, block and copy
 * actions all act on mEntry.
 */
package com.android.contacts.list;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.contacts.AsusGroupListLoader;
import com.android.contacts.ContactPhotoManager;
import com.android.contacts.ContactSaveService;
import com.android.contacts.ContactTileLoaderFactory;
import com.android.contacts.R;
import com.android.contacts.SendBlokcListSmsIntent;
import com.android.contacts.activities.AsusDialtactTabEditorActivity;
import com.android.contacts.activities.AsusGroupEditorActivity;
import com.android.contacts.activities.DialtactsActivity;
import com.android.contacts.airview.ActionbarHintPopupWindow;
import com.android.contacts.birthdaymanage.BirthdayUpdateThread;
import com.android.contacts.blocklist.BlockListUtils;
import com.android.contacts.editor.SelectAccountDialogFragment;
import com.android.contacts.group.GroupActionUtils;
import com.android.contacts.group.GroupDetailDisplayUtils;
import com.android.contacts.interactions.AsusMultipleDeleteDialogFragment;
import com.android.contacts.interactions.ContactDeletionInteraction;
import com.android.contacts.interactions.PhoneNumberInteraction;
import com.android.contacts.model.AccountTypeManager;
import com.android.contacts.model.account.AccountWithDataSet;
import com.android.contacts.simcardmanage.AsusContactsTelephonyManager;
import com.android.contacts.util.AccountsListAdapter;
import com.android.contacts.util.AsusCopySingleContactAyncTask;
import com.android.contacts.util.PhoneCapabilityTester;
import com.teltario.contacts.util.SmsRingtoneUtil;

import java.util.List;
import java.util.Locale;

/**
 * Fragment for the VIP tab. It also acts as the popup-menu click listener, the pager visibility
 * listener that starts and stops both queries, the birthday listener that redraws tiles, and the
 * account chooser listener for copying a contact.
 */
public class AsusVipGroupFragment extends Fragment implements PopupMenu.OnMenuItemClickListener, DialtactsActivity.ViewPagerVisibilityListener, 
													BirthdayUpdateThread.OnBirthdayUpdateTreadListener,SelectAccountDialogFragment.Listener {
   
    private static final String TAG = AsusVipGroupFragment.class.getSimpleName();
    
    /**
     * Watches every URI under Contacts.CONTENT_URI from onActivityCreated until onDestroy. The
     * Handler binds to the thread that builds the fragment, so onChange, and the requery it
     * starts, run on that thread.
     */
    private ContactsContentObserver mContentObserver = new ContactsContentObserver(new Handler()); 
    private ContentResolver mCr =null;
    private FavoriteQueryHandler mQueryHandler;
    private GroupIdQueryHandler mGroupIdQueryHandler;
    /**
     * Cursor currently shown by the adapter. The fragment owns it: it is closed when a different
     * cursor replaces it in onQueryComplete, and again in onDestroy.
     */
    private Cursor mFavoriteCursor;
    private boolean mIsStopLoading = false;
    private Uri mVipGroupUri = null;
    /**
     * Zero means the group row has not been loaded or restored. SaveGroupRingtoneTask skips the
     * write while it is zero, and onSaveInstanceState stores it only when positive.
     */
    private long mVipGroupId = 0;//VIP group ID
    /**
     * A null ringtone stands for the default. handleRingtonePicked stores null for a default pick.
     */
    private String mVipGroupRingtone = null;
    private String mVipSmsGroupRingtone = null;
    /**
     * Decides whether GroupIdQueryHandler asks for the message-ringtone column and whether the SMS
     * ringtone menu item is shown. It is re-read in onCreateView and onStart.
     */
    private boolean isSupportSmsRingtone = false;
    /**
     * Set by FavoriteQueryHandler.startSearch and cleared only by stopSearch, not when a query
     * finishes. onResume checks it so that it does not repeat a query that onStart already
     * started.
     */
    private boolean mHasLoading = false;
    private View mListContainer;
    private View mEmptyView;
    private View mVipAdd,mVipSetting;
    /**
     * Rows are inserted here when a contact is blocked from the context menu.
     */
    public static final Uri BLOCKLIST_CONTENT_URI = Uri.parse("content://blocklist/blocklist");

    /**
     * Projection for getLookup, which reads only LOOKUP_KEY from the result.
     */
    private static final String[] PROJECTION_COLUMNS = new String[] {
	    Contacts._ID,
	    					Contacts.DISPLAY_NAME,
	    					Contacts.STARRED,
	    					Contacts.PHOTO_URI,
	                        Contacts.LOOKUP_KEY,
	};

    private ContactTileAdapter mAdapter;
    /**
     * Static, so one dialog reference is shared by every instance of this fragment. Callers set it
     * through setProgressDialog, and SaveGroupRingtoneTask dismisses and clears it when it
     * finishes.
     */
    private static ProgressDialog mDeleteProgress;
    
    private PopupMenu mOptionsPopup;

    private static int LOADER_ID_CONTACT_TILE = 1;
    
    /** Listeners to callback on contact select */
    public interface Listener {
        /**
         * Used when a tile reports no display name.
         */
        public void onContactSelected(Uri contactUri);
        /**
         * Used when a tile reports the selected contact's display name along with its URI.
         */
        public void onContactSelected(Uri contactUri,  String Nmae);
    }

    /**
     * Bridges tile events to the fragment. Taps are forwarded to mListener and are dropped while
     * no listener is set; long clicks open this fragment's context menu.
     */
    private class ContactTileAdapterListener implements ContactTileView.Listener{
        @Override
        public void onContactSelected(Uri contactLookupUri, Rect targetRect, String name) {
            if (mListener != null){
                mListener.onContactSelected(contactLookupUri, name);
                Log.d(TAG, "make call from phoneFavorite");
            }
        }

        public void onCallNumberDirectly(String phoneNumber) {
        }

        @Override
        public int getApproximateTileWidth() {
            return 0;
        }

        @Override
        public void onContactSelected(Uri contactLookupUri, Rect targetRect) {
            if (mListener != null) {
                mListener.onContactSelected(contactLookupUri);
            }
        }

		@Override
		public void onContactLongClicked(ContactTileAdapter.ContactEntry entry) {
            // The entry is kept in two places because onCreateContextMenu reads it from the view
            // tag, while onContextItemSelected and onAccountChosen read mEntry. showContextMenu
            // then builds the menu for mListView, which was registered for context menus in
            // onCreateView.
            mEntry = entry;
            mListView.setTag(mEntry);
            mListView.showContextMenu();
		}

		@Override
		public int getViewType() {
            return 2;
		}
    }
    
    /**
     * Scroll bar and fast scroll are switched off again on every scroll callback, not only once at
     * setup.
     */
    private class ScrollListener implements ListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            // mListView is set to null in onDestroy, so late callbacks do nothing.
            if (mListView != null) {
                mListView.setVerticalScrollBarEnabled(false);
                mListView.setFastScrollEnabled(false);
                mListView.setFastScrollAlwaysVisible(false);
            }
        }
    }
    
    /**
     * Writes a group ringtone on a pool thread. The single Integer parameter is the
     * RingtoneManager type: TYPE_RINGTONE for the call ringtone or TYPE_NOTIFICATION for the
     * message ringtone. It is passed through unchanged as arg0[0].
     */
    class SaveGroupRingtoneTask extends AsyncTask<Integer, Void, Void> {
        long groupId = 0;
        Uri groupUri;
        Context context;
        String groupRingtone;
        public SaveGroupRingtoneTask(Context mContext,String mGroupRingtone,
    			long mGroupId,Uri mGroupUri) {
        	context = mContext;
        	groupRingtone = mGroupRingtone;
        	groupId = mGroupId;
        	groupUri = mGroupUri; 
		}

        protected void onPreExecute(){
            // Shows a dialog that cannot be cancelled before the background write begins.
            DialogFragment mProgressDialogFragment =
                    AsusMultipleDeleteDialogFragment.newInstance(0);
            mProgressDialogFragment.show(getFragmentManager(), null);
            mProgressDialogFragment.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Integer... arg0) {
            // A zero id means the group query has not completed and no saved state supplied an id,
            // so nothing is written and only an error is logged.
            if (groupId == 0) {
               Log.e(TAG,"Invalid arguments for setGroupRingtone");
             }else{
               GroupActionUtils.updateGroupRingtone(context,groupRingtone, 
            		   groupUri,groupId,arg0[0]);
            }	 
           return null;
        }

       /**
        * Runs on the UI thread. It dismisses the static mDeleteProgress dialog if one was
        * registered, then clears it so a later task does not dismiss it twice.
        */
       protected void onPostExecute(Void sResult) {
            if (mDeleteProgress != null){
                mDeleteProgress.cancel();
                mDeleteProgress.dismiss();
                mDeleteProgress = null;
            }
       }
  }

    /**
     * Loads the VIP group's member rows with token 0 and feeds the resulting cursor to the tile
     * adapter.
     */
    public class FavoriteQueryHandler extends AsyncQueryHandler {

        public FavoriteQueryHandler(ContentResolver cr) {
            super(cr);
        }

        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            Cursor oldCursor = null;
            // The previous cursor is handed off whenever a different cursor or no cursor arrives,
            // so a repeated delivery of the same cursor never closes the one the adapter is still
            // showing.
            if (cursor == null || !cursor.equals(mFavoriteCursor)) {
                oldCursor = mFavoriteCursor;
            }
            
            // The adapter switches to the new cursor before the old one is closed, so it never
            // holds a closed cursor. A null cursor leaves the adapter with no data.
            mFavoriteCursor = cursor; 
            mContactTileAdapter.setContactCursor(mFavoriteCursor);
            // The isClosed check avoids closing a cursor that was already closed elsewhere, such
            // as in onDestroy.
            if (oldCursor != null && !oldCursor.isClosed()) {
                oldCursor.close();
            }
        }

        /**
         * Sets mHasLoading before starting the query so that onResume does not start a second one.
         */
        public void startSearch() {
        	mHasLoading = true;
            // Queries the Data table limited to the default directory.
            Uri uri = ContactsContract.Data.CONTENT_URI
            .buildUpon().appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY, String.valueOf(ContactsContract.Directory.DEFAULT)).build();
    		// Selects group-membership rows whose data2 equals the _id of the global group titled
    		// VIP, found by a subquery. As a result only VIP members come back, one row per
    		// membership.
    		String selection = "mimetype='vnd.android.cursor.item/group_membership' AND data2= (SELECT _id FROM asus_global_groups WHERE title = 'VIP')";
    		
    		if(Locale.getDefault().equals(Locale.TRADITIONAL_CHINESE)) {
    		}
    		
    		// Sort order comes from the user's group display preference and is passed as the
    		// orderBy argument.
    		String groupOrderPref = GroupDetailDisplayUtils.getDefaultGroupOrder(getActivity());
			startQuery(0, null, uri, ContactTileLoaderFactory.COLUMNS_VIP, selection, null,groupOrderPref);
        }

        /**
         * cancelOperation drops a token-0 query that has not started yet; one already running can
         * still deliver to onQueryComplete.
         */
        public void stopSearch() {
        	mHasLoading = false;
             cancelOperation(0);
        }
    }
    
    
    /**
     * Loads the VIP row from the global-groups table with token 1, filling mVipGroupId,
     * mVipGroupUri and both ringtone fields.
     */
    public class GroupIdQueryHandler extends AsyncQueryHandler {

        public GroupIdQueryHandler(ContentResolver cr) {
            super(cr);
        }

        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // Column positions follow the projection built in startSearch: 0 is _id, 1 is the call
            // ringtone, and 2 is the message ringtone when it was requested. Without a row the
            // fields keep their previous or restored values.
            if(cursor != null && cursor.moveToFirst()){
                mVipGroupId = cursor.getLong(0); 
                mVipGroupUri = ContentUris.withAppendedId(
                        AsusGroupListLoader.getGlobalGroupUri(),
                        mVipGroupId);
                mVipGroupRingtone = cursor.getString(1);
                // getColumnIndex returns -1 when the message-ringtone column was not requested, so
                // the test leaves mVipSmsGroupRingtone unchanged in that case; when requested its
                // index is 2.
                int idx = cursor.getColumnIndex("global_group_message_ringtone");
                if(idx > 0){
                    mVipSmsGroupRingtone = cursor.getString(2); 
                }
            }
            // The fields above hold copied values, so the cursor can be closed here in every case.
            if (cursor != null){
                cursor.close();
            }
        }

        public void startSearch() {
        	Uri group_Uri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI,
                       "asus_global_groups");

            // The projection follows isSupportSmsRingtone at the moment of the call, which onStart
            // and onCreateView refresh.
            String[] project = isSupportSmsRingtone
                    ? new String[] { "_id",
                            "global_group_ringtone",
                            "global_group_message_ringtone" }
                    : new String[] { "_id",
                            "global_group_ringtone" };

			// Token 1 pairs with cancelOperation(1) in stopSearch. The group is matched by its
			// title alone, and only the first matching row is read.
			startQuery(1, null, group_Uri, project,
					"title = 'VIP'", 
					null, null);
        }

        public void stopSearch() {
             cancelOperation(1);
        }
    }
    
    /**
     * The same object as mAdapter, which initAdapters assigns.
     */
    private ContactTileAdapter mContactTileAdapter;
    private final ContactTileView.Listener mContactTileAdapterListener = new ContactTileAdapterListener();
    private final ScrollListener mScrollListener = new ScrollListener();
    private ListView mListView;
    
    private boolean isUseTwoPane = false;

    /**
     * Null until setListener is called.
     */
    private Listener mListener;
    
    /**
     * Both query handlers are created here, after the activity exists. The lifecycle methods and
     * the observer check mQueryHandler for null because they can run before this point.
     */
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        mCr = getActivity().getContentResolver();
        // Passing true for notifyForDescendants lets changes to any contact URI below
        // Contacts.CONTENT_URI trigger a requery.
        mCr.registerContentObserver(Contacts.CONTENT_URI, true, mContentObserver);
	    mQueryHandler = new FavoriteQueryHandler(mCr);
	    mGroupIdQueryHandler = new GroupIdQueryHandler(mCr);
	    // Controls whether the ringtone, SMS and SIM-related actions are shown.
	    isHasPhone = PhoneCapabilityTester.isPhone(getActivity());
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View listLayout = inflater.inflate(R.layout.asus_phone_favorites_fragment, container, false);
        
        // Must be set before initAdapters, which picks the adapter's display mode from it.
        isUseTwoPane = PhoneCapabilityTester.isUsingTwoPanes(getActivity());
        
        mListView = (ListView) listLayout.findViewById(R.id.contact_tile_list);
        mListView.setItemsCanFocus(true);
        // The adapter has to exist before setAdapter below.
        initAdapters(getActivity(),inflater);
        mListView.setAdapter(mAdapter);
        // Registering the list is what routes showContextMenu from a tile long click to
        // onCreateContextMenu.
        registerForContextMenu(mListView);
        mListView.setOnScrollListener(mScrollListener);
        mListView.setFastScrollEnabled(false);
        mListView.setFastScrollAlwaysVisible(false);
        
        mEmptyView= listLayout.findViewById(R.id.empty);
        mListView.setEmptyView(mEmptyView);
        mListContainer = listLayout.findViewById(R.id.list_container);
        
        mEmptyView.findViewById(android.R.id.text1).setVisibility(View.GONE);
        mEmptyView.findViewById(android.R.id.text2).setVisibility(View.GONE);
        ((TextView)mEmptyView.findViewById(R.id.emptyText)).setTextColor(getResources().getColor(R.color.list_noitems_text_color));
        
        mVipAdd = listLayout.findViewById(R.id.vip_add);
        mVipSetting = listLayout.findViewById(R.id.vip_setting);
        mPhoneContainer = listLayout.findViewById(R.id.phone_container);

        // In two-pane layouts the phone container is hidden and the fragment supplies items to the
        // activity's options menu instead.
        if(isUseTwoPane){
            mPhoneContainer.setVisibility(View.GONE);
            setHasOptionsMenu(true);
        }
        
        if(mVipAdd != null){
        	mVipAdd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
                    addVipMembers();
					
				}
			});
        	DialtactsActivity.setActionbarHoverHint(mVipAdd, getResources().getString(R.string.add_to_vip), 
        			new ActionbarHintPopupWindow(getActivity()));
        }
        
        if(mVipSetting != null){
        	mVipSetting.setOnClickListener(new View.OnClickListener() {
        		
				@Override
				public void onClick(View arg0) {
                    showOptionsPopup(arg0);
				}
			});
        	DialtactsActivity.setActionbarHoverHint(mVipSetting, getResources().getString(R.string.name_edit), 
        			new ActionbarHintPopupWindow(getActivity()));
        }
        
        // Restores the group values saved in onSaveInstanceState, so menu actions work before the
        // group query runs again. A key that was not saved gives 0 or null, the same as never
        // loaded.
        if (savedInstanceState != null) {
            mVipGroupId = savedInstanceState.getLong("group_id");
            String groupUri = savedInstanceState.getString("group_uri");
            if (!TextUtils.isEmpty(groupUri)) {
                mVipGroupUri = Uri.parse(groupUri);
            }
            mVipGroupRingtone = savedInstanceState.getString("group_ringtone");
            mVipSmsGroupRingtone = savedInstanceState.getString("group_sms_ringtone");
        }
        
        isSupportSmsRingtone = SmsRingtoneUtil.isSupportSmsRingtone(getActivity());

        return listLayout;
    }
	

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.asus_vip_list_options, menu);
		
		MenuItem ringtoneItem = menu.findItem(R.id.menu_item_set_ringtone);
		MenuItem smsGroupMessageItem = menu.findItem(R.id.menu_item_send_sms);
        MenuItem addVipItem = menu.findItem(R.id.menu_item_vip_add);
        if (addVipItem != null) {
            addVipItem.setVisible(true);
        }
		if (ringtoneItem != null) {
			ringtoneItem.setVisible(isHasPhone);
		}
		if (smsGroupMessageItem != null) {
			smsGroupMessageItem.setVisible(isHasPhone);
		}
	}


	@Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem smsRingtoneItem = menu.findItem(R.id.menu_item_set_sms_ringtone);
        if (smsRingtoneItem != null) {
            smsRingtoneItem.setVisible(isHasPhone && isSupportSmsRingtone);
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
	    // Options-menu items and popup items share one handler.
	    return onMenuItemClick(item);
	}
	
    /**
     * Builds the popup from the same menu resource as the options menu, with the add item hidden.
     * Returns null when the fragment is not attached.
     */
    private PopupMenu constructFavoritePopupMenu(View anchorView) {
        final Context context = getActivity();
        if (context == null) {
            return null;
        }
        
        final PopupMenu popupMenu = new PopupMenu(context, anchorView);
        Menu menu = popupMenu.getMenu();
        popupMenu.inflate(R.menu.asus_vip_list_options);
        popupMenu.setOnMenuItemClickListener(this);
        
        MenuItem addVipItem = menu.findItem(R.id.menu_item_vip_add);
        addVipItem.setVisible(false);
        
        MenuItem smsRingtoneItem = menu.findItem(R.id.menu_item_set_sms_ringtone);
        if (smsRingtoneItem != null) {
            smsRingtoneItem.setVisible(isHasPhone && isSupportSmsRingtone);
        }
        return popupMenu;
    }
    
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()){
        case R.id.menu_item_vip_add:
        	addVipMembers();
        	break;
        case R.id.menu_item_set_ringtone:
            // The picker is started with this fragment and the current ringtone. Results arrive in
            // onActivityResult.
            GroupActionUtils.doPickGroupRingtone(this,mVipGroupRingtone);
        	break;
        case R.id.menu_item_set_sms_ringtone:
            GroupActionUtils.doPickGroupSmsRingtone(this,mVipSmsGroupRingtone);
            break;
        case R.id.menu_item_edit:
            // Does nothing until the group URI is known from the group query or saved state.
            if(mVipGroupUri != null){
                  Intent intent = new Intent(getActivity(), AsusGroupEditorActivity.class);
                  intent.setData(mVipGroupUri);
                  intent.setAction(Intent.ACTION_EDIT);
                  intent.putExtra("direct_close", true);
                  startActivity(intent);
              }
            break;
        case R.id.menu_item_email_members:
        	GroupActionUtils.EmailLongOperation(getActivity(),mVipGroupId,"VIP");
        	break;
        case R.id.menu_item_send_sms:
            // The SMS task runs on the thread pool, so several runs are not queued behind one
            // another.
            new GroupActionUtils.SmsLongOperation(getActivity(),mVipGroupId,"VIP").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            break;
        case R.id.menu_item_menu_list_option:
            Intent selecListOption = new Intent(getActivity(), AsusDialtactTabEditorActivity.class);
            startActivity(selecListOption);
            break;
		default:
			return false;
		}
		return true;
	}
	
	private void addVipMembers(){
        // Does nothing until the group URI is known. The picker receives the group URI as a string
        // extra.
        if (mVipGroupUri != null) {
              Intent intent = new Intent("android.intent.action.MULTI_SELECT_DIALOG_CONTACT_PICKER"); 
              intent.putExtra("group_uri", mVipGroupUri.toString()); 
              intent.putExtra("direct_close", true);
              // Request code 0 falls to the default branch of onActivityResult, so the picker's
              // result is not processed here.
              startActivityForResult(intent, 0);
        }
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries a RingtoneManager pick result as a Uri; request code 2 carries
        // the message ringtone as a string extra. A null data intent, as when the picker is backed
        // out of, leaves both ringtones unchanged.
        switch (requestCode) {
        case 1: {
            if (data != null) {
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                handleRingtonePicked(uri);
            }
            break;
        }
        case 2: {
            if (data != null) {
                String uri = data.getStringExtra("ringtone_uri");
                handleSmsRingtonePicked(uri);
            }
            break;
        }
        default:
            break;
        }
    }
    
    private void handleRingtonePicked(Uri pickedUri) {
        // A null or default pick is stored as null, meaning use the default; any other pick is
        // stored as its URI string.
        if (pickedUri == null || RingtoneManager.isDefault(pickedUri)) {
            this.mVipGroupRingtone = null;
        } else {
            this.mVipGroupRingtone = pickedUri.toString();
        }
        new SaveGroupRingtoneTask(getActivity(),mVipGroupRingtone,
    			mVipGroupId,mVipGroupUri).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,RingtoneManager.TYPE_RINGTONE);
    }
    
    /**
     * The string is stored exactly as returned, null included, and saved with TYPE_NOTIFICATION.
     */
    private void handleSmsRingtonePicked(String pickedUri) {
        this.mVipSmsGroupRingtone = pickedUri;
        new SaveGroupRingtoneTask(getActivity(),mVipSmsGroupRingtone,
                mVipGroupId,mVipGroupUri).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,RingtoneManager.TYPE_NOTIFICATION);
    }
    
    /**
     * Requeries only while the VIP tab is the current tab, so changes made while another tab is
     * shown do not trigger queries here.
     */
    private class ContactsContentObserver extends ContentObserver{ 
        public ContactsContentObserver(Handler mHandler) {   
            super(mHandler);    
        }    
        public void onChange(boolean selfChange) {
            if(DialtactsActivity.mTabPosition == DialtactsActivity.TAB_INDEX_VIP && mQueryHandler != null) {
                mQueryHandler.startSearch();
            }
        }    
    } 

	@Override
    public void onDestroy(){
        super.onDestroy();
        mCr.unregisterContentObserver(mContentObserver);
        // The key 3 matches the one passed to registerBirthdayThread in onStart.
        BirthdayUpdateThread.unRegisterBirthdayThread(3);
        unbindViews(mListView);
        mListView = null;
        if (mFavoriteCursor != null && !mFavoriteCursor.isClosed()) {
            mFavoriteCursor.close();
        }
        mFavoriteCursor = null;
    }

    @Override
    public void onStart(){
        super.onStart();
        if(mQueryHandler != null){
            if(DialtactsActivity.mTabPosition == DialtactsActivity.TAB_INDEX_VIP){
            	mQueryHandler.startSearch();
            }else{
            	mQueryHandler.stopSearch();
            }
        }
        BirthdayUpdateThread.registerBirthdayThread(3,this);
        isSupportSmsRingtone = SmsRingtoneUtil.isSupportSmsRingtone(getActivity());
    }
  
	@Override
	public void onResume(){
		super.onResume();
        if(mQueryHandler != null && !mHasLoading && DialtactsActivity.mTabPosition == DialtactsActivity.TAB_INDEX_VIP){
            mQueryHandler.startSearch();
        }
	}

    @Override
    public void onStop(){
       super.onStop();
       BirthdayUpdateThread.unRegisterBirthdayThread(3);
       if(mOptionsPopup != null){
           mOptionsPopup.dismiss();
           mOptionsPopup = null;
       }
    }
    
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Builds the tile adapter with the favorites column count and a mode string chosen from layout
     * and orientation. For example, a two-pane device in landscape gets "pad_landscape_mode", in
     * portrait "pad_portait_mode", and a single-pane device "phone_mode".
     */
    private void initAdapters(Context context,LayoutInflater inflater) {
        if(isUseTwoPane){
            boolean isLand = false;
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                isLand = true;
            }
            else{
                isLand = false;
            }
            if(isLand){
                mContactTileAdapter = new ContactTileAdapter(context,
                        mContactTileAdapterListener,
                        getResources().getInteger(R.integer.asus_contact_tile_column_count_in_favorites),
                        ContactTileAdapter.DisplayType.VIP_MEMBERS,"pad_landscape_mode");
            }else{
                mContactTileAdapter = new ContactTileAdapter(context,
                        mContactTileAdapterListener,
                        getResources().getInteger(R.integer.asus_contact_tile_column_count_in_favorites),
                        ContactTileAdapter.DisplayType.VIP_MEMBERS,"pad_portait_mode");
            }
        } else {
            mContactTileAdapter = new ContactTileAdapter(context,
                mContactTileAdapterListener,
                getResources().getInteger(R.integer.asus_contact_tile_column_count_in_favorites),
                ContactTileAdapter.DisplayType.VIP_MEMBERS,"phone_mode");
        }
        mContactTileAdapter.setPhotoLoader(ContactPhotoManager.getInstance(context));
        mAdapter = mContactTileAdapter;
    }
    
    // Menu item ids of the contact tile context menu
    private static final int MENU_ITEM_COPY_TO_ACCOUNT = 2131690553;
    private static final int MENU_ITEM_DIAL_FROM_SIM1 = 2131690606;
    private static final int MENU_ITEM_DIAL_FROM_SIM2 = 2131690607;
    private static final int MENU_ITEM_CALL = 2131690608;
    private static final int MENU_ITEM_SEND_MESSAGE = 2131690609;
    private static final int MENU_ITEM_EDIT = 2131690610;
    private static final int MENU_ITEM_DELETE = 2131690611;
    private static final int MENU_ITEM_SHARE = 2131690612;
    private static final int MENU_ITEM_LINK = 2131690613;
    private static final int MENU_ADD_STAR = 2131690614;
    private static final int MENU_REMOVE_STAR = 2131690615;
    private static final int MENU_BLOCK_CALLER = 2131690616;
    private static final int MENU_UNBLOCK_CALL = 2131690617;
    /**
     * Entry most recently long-clicked. The context actions and onAccountChosen read it, possibly
     * after the list has changed.
     */
    private ContactTileAdapter.ContactEntry mEntry;
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        ContactTileAdapter.ContactEntry entry = (ContactTileAdapter.ContactEntry) v.getTag();
        if (entry !=null ) {
            boolean mHasPhone = PhoneCapabilityTester.isPhone(getActivity());
            boolean mHasSms = PhoneCapabilityTester.isSmsIntentRegistered(getActivity());
            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.asus_contact_tile_actions, menu);
            MenuItem call = menu.findItem(MENU_ITEM_CALL);
            MenuItem blockCall = menu.findItem(MENU_BLOCK_CALLER);
            MenuItem unblockCall = menu.findItem(MENU_UNBLOCK_CALL);
            MenuItem sendMessage = menu.findItem(MENU_ITEM_SEND_MESSAGE);
            menu.findItem(MENU_ITEM_LINK);
            menu.findItem(MENU_ITEM_COPY_TO_ACCOUNT);
            menu.findItem(MENU_ITEM_EDIT);
            menu.findItem(MENU_ITEM_DELETE);
            MenuItem addStar = menu.findItem(MENU_ADD_STAR);
            MenuItem removeStar = menu.findItem(MENU_REMOVE_STAR);
            // With no phone number, call, message, block and unblock are hidden whatever the
            // device supports. With a number, each item is hidden only when the device lacks
            // telephony or an SMS handler.
            if (entry.hasPhoneNumber == 0) {
                call.setVisible(false);
                sendMessage.setVisible(false);
                blockCall.setVisible(false);
                unblockCall.setVisible(false);
            } else {
                if (!mHasPhone) {
                    call.setVisible(false);
                    blockCall.setVisible(false);
                    unblockCall.setVisible(false);
                }
                if (!mHasSms) {
                    sendMessage.setVisible(false);
                }
            }
            // Exactly one of add star and remove star stays visible, chosen by the entry's starred
            // flag.
            if (entry.starred == 0) {
                removeStar.setVisible(false);
            } else {
                addStar.setVisible(false);
            }
			// Block and unblock exclude each other, chosen by whether the contact id is already in
			// the block list.
			if (BlockListUtils.isInBlockList(getActivity()
					.getApplicationContext(), String.valueOf(mEntry.contactId))) {
				blockCall.setVisible(false);
			} else {
				unblockCall.setVisible(false);
			}

            MenuItem copyToSim1 = menu.findItem(MENU_ITEM_DIAL_FROM_SIM1);
            MenuItem copyToSim2 = menu.findItem(MENU_ITEM_DIAL_FROM_SIM2);
            // Per-SIM dial items replace the plain call item only when multi-SIM is on and both
            // slots are active. A call in progress on one slot hides the other slot's item; for
            // example, a call on slot 1 hides the slot 2 item.
            if (entry.hasPhoneNumber != 0) {  
                copyToSim1.setTitle(getResources().getString(R.string.menu_dial_from_sim,
                        PhoneCapabilityTester.getSimSlotName(getActivity(), 1)));
                copyToSim2.setTitle(getResources().getString(R.string.menu_dial_from_sim,
                        PhoneCapabilityTester.getSimSlotName(getActivity(), 2)));
                if (AsusContactsTelephonyManager.isMultiSimEnabled()
                        && PhoneCapabilityTester.isSimActive(getActivity(), 1)
                        && PhoneCapabilityTester.isSimActive(getActivity(), 2)) {
                    copyToSim1.setVisible(true);
                    copyToSim2.setVisible(true);
                    call.setVisible(false);
                } else {
                    copyToSim1.setVisible(false);
                    copyToSim2.setVisible(false);
                }
                if (AsusContactsTelephonyManager.isPhoneInCall(1)) {
                    copyToSim2.setVisible(false);
                }
                if (AsusContactsTelephonyManager.isPhoneInCall(2)) {
                    copyToSim1.setVisible(false);
                }
            } else {
                copyToSim1.setVisible(false);
                copyToSim2.setVisible(false);
            }   
            
            menu.setHeaderTitle(entry.name);
        }
    }
    
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        boolean onItemContext = false;
        if(mEntry != null){
            switch (item.getItemId()) {
                case MENU_ITEM_COPY_TO_ACCOUNT:
                    
                	if (mEntry.contactId < 0) {
						Toast.makeText(
								getActivity(),
								R.string.missing_link_info_not_single,
								Toast.LENGTH_LONG).show();
						
					} else {
						List<AccountWithDataSet> mAccounts = null;
						AccountTypeManager manager = AccountTypeManager
								.getInstance(getActivity());
						mAccounts = manager.getAccounts(true);
						// With a single account the copy is refused with a toast. Otherwise an
						// account chooser opens for writable accounts, and the choice arrives in
						// onAccountChosen.
						if (mAccounts.size() == 1) {
							Toast.makeText(getActivity(),
									getString(R.string.cannot_link), Toast.LENGTH_SHORT).show();
						} else {
							SelectAccountDialogFragment.show(
									getFragmentManager(), this,
									R.string.total_copy_contact_dialog_title,
									AccountsListAdapter.AccountListFilter.ACCOUNTS_CONTACT_WRITABLE, null);
						}
					}
                	onItemContext = true;
                    break;
                case MENU_ITEM_CALL:
                    PhoneNumberInteraction.startInteractionForPhoneCall(
                            getActivity(), mEntry.lookupKey, null, mEntry.name,mEntry.contactId);
                    onItemContext = true;
                    break;
                case MENU_ITEM_SEND_MESSAGE:
                    PhoneNumberInteraction.startInteractionForTextMessage(
                            getActivity(), mEntry.lookupKey);
                    onItemContext = true;
                    break;
                case MENU_ITEM_EDIT:
                    // Any failure to start the editor is logged rather than thrown.
                    Intent intent = new Intent(Intent.ACTION_EDIT, mEntry.lookupKey);
                    intent.putExtra("finishActivityOnSaveCompleted", true);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG,"Fail to start activity due to: " + e.toString());
                    }

                    onItemContext = true;
                    break;
                case MENU_ITEM_DELETE:
                    ContactDeletionInteraction.start(getActivity(), mEntry.lookupKey, false);
                    onItemContext = true;
                    break;
                case MENU_ITEM_SHARE:
                    // The lookup key is fetched again from the provider by contact id, then used
                    // to build the vCard URI shared through a chooser.
                    String shareLookupKey = getLookup(mEntry.contactId);
                    Uri shareUri = Uri.withAppendedPath(Contacts.CONTENT_VCARD_URI, shareLookupKey);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType(Contacts.CONTENT_VCARD_TYPE);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    CharSequence chooseTitle = getActivity().getText(2131362344);
                    Intent chooseIntent = Intent.createChooser(shareIntent, chooseTitle);
                    try {
                        startActivity(chooseIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), 2131362345, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e(TAG,"Fail to start activity due to: " + e.toString());
                    }
                    onItemContext = true;
                    break;
                case MENU_ITEM_LINK:
                    Intent linkIntent = new Intent("com.android.contacts.action.LINK_CONTACT");
                    if (mEntry.contactId < 0) {
                        Toast.makeText(getActivity(), 2131362690, Toast.LENGTH_LONG).show();
                    } else {
                        linkIntent.putExtra("com.android.contacts.action.CONTACT_ID", mEntry.contactId);
                        startActivity(linkIntent);
                    }
                    onItemContext = true;
                    break;
                case MENU_ADD_STAR:
                    // The starring URI is built from a freshly queried lookup key plus the contact
                    // id, and ContactSaveService changes the flag.
                    Uri uriForAdd = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI,
                            "contacts/lookup/"+getLookup(mEntry.contactId)+"/"+mEntry.contactId);
                    Intent intentAddStar = ContactSaveService.createSetStarredIntent(
                            getActivity(), uriForAdd, true);
                    getActivity().startService(intentAddStar);
                    onItemContext = true;
                    break;
                case MENU_REMOVE_STAR:
                    Uri uriForRemove = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI,
                            "contacts/lookup/"+getLookup(mEntry.contactId)+"/"+mEntry.contactId);
                    Intent intentRemoveStar = ContactSaveService.createSetStarredIntent(
                            getActivity(), uriForRemove, false);
                    getActivity().startService(intentRemoveStar);
                    onItemContext = true;
                    break; 
				case MENU_BLOCK_CALLER:

					// After confirmation the contact is inserted into the block-list provider, a
					// task is started to add its phone numbers, and a toast names the contact.
					new AlertDialog.Builder(getActivity())
					.setTitle(
							getActivity().getResources().getString(
									R.string.dialog_block_contact_title))
					.setMessage(
							getActivity().getResources().getString(
									R.string.dialog_block_contact_message))
					.setPositiveButton(
							getActivity().getResources().getString(
									android.R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String contactlookup = getLookup(mEntry.contactId);
									ContentValues cv = new ContentValues();
									cv.put("displayname", mEntry.name);
									cv.put("incontacts", 1);
									cv.put("contactid", mEntry.contactId);
									cv.put("contactlookup", contactlookup);

									getActivity()
											.getContentResolver()
											.insert(BLOCKLIST_CONTENT_URI,cv);

									SendBlokcListSmsIntent sendBlokcListSmsIntent = new SendBlokcListSmsIntent();
									sendBlokcListSmsIntent.new QueryeAddContactsPhoneNumberTask(getActivity())
											.executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR,
													mEntry.contactId);

									String BlockInformToast = String
											.format(getString(R.string.Block_Toast_info),
													mEntry.name);

									Toast.makeText(getActivity(),
											BlockInformToast, Toast.LENGTH_SHORT).show();
									
								}
							})
					.setNegativeButton(
							getActivity().getString(android.R.string.no),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Log.d("AlertDialog", "Negative");
								}
							}).show();
					onItemContext = true;
					break;
				case MENU_UNBLOCK_CALL:
                    
					// After confirmation a service in this package removes the contact from the
					// block list, a task is started to remove its phone numbers, and a toast names
					// the contact.
					new AlertDialog.Builder(getActivity())
							.setTitle(
									getActivity().getResources().getString(
											R.string.dialog_unblock_contacts))
							.setMessage(
									getActivity().getResources().getString(
											R.string.dialog_unblock_contact_message))
							.setPositiveButton(
									getActivity().getResources().getString(
											android.R.string.ok),new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
									Intent intent = new Intent(
											"android.intent.action.ASUS_BLOCKLIST_REMOVE_CONTACT_SERVICE");
									intent.putExtra(
											"com.android.contacts.blocklist.BlockListRemoveContactService.ContactID",
											String.valueOf(mEntry.contactId));
									// setPackage limits delivery of the service intent to
									// components in this app.
									intent.setPackage(getActivity().getPackageName());
									getActivity().startService(intent);
									SendBlokcListSmsIntent sendBlokcListSmsIntent = new SendBlokcListSmsIntent();
									sendBlokcListSmsIntent.new QueryRemoveContactsPhoneNumberTask(
											getActivity())
											.executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR,
													mEntry.contactId);
									String BlockInformToast = String
											.format(getString(R.string.UnBlock_Toast_info),
													mEntry.name);
									Toast.makeText(getActivity(),
											BlockInformToast, Toast.LENGTH_SHORT).show();
									}
							})
							.setNegativeButton(
									getActivity().getString(android.R.string.no),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Log.d("AlertDialog", "Negative");
										}
									}).show();
                    onItemContext = true;
					break;

                // Unknown ids are passed to the superclass.
                default:
                    return super.onContextItemSelected(item);
            }
        }
        return onItemContext;
    }
    
    /**
     * Returns the lookup key of the contact with this id, or null when the cursor is null or has
     * no row. The cursor is closed on every path.
     */
    private String getLookup(long contact_id){
        String lookupResult = null;
            Cursor c = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, 
            		PROJECTION_COLUMNS, ContactsContract.Contacts._ID+"=?", new String[]{String.valueOf(contact_id)}, null);
            if(c != null && (c.moveToFirst())){
            	String firstLookup = c.getString(c.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                lookupResult = firstLookup;
            }
     if (c != null) {
         c.close();
     }
        return lookupResult;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if(mQueryHandler != null){
            if(visible){
                mQueryHandler.startSearch();
                mGroupIdQueryHandler.startSearch();
            } else {
                mQueryHandler.stopSearch();
                mGroupIdQueryHandler.stopSearch();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mVipGroupUri != null) {
            outState.putString("group_uri", mVipGroupUri.toString());
        }
        if (mVipGroupId > 0) {
            outState.putLong("group_id", mVipGroupId);
        }
        if(mVipGroupRingtone != null){
            outState.putString("group_ringtone", mVipGroupRingtone);
        }
        if(mVipSmsGroupRingtone != null){
            outState.putString("group_sms_ringtone", mVipSmsGroupRingtone);
        }
    }
    
    @Override
    public void notifyBirthdayChange() {
    	mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Walks the view tree depth-first and clears the callbacks of background and ImageButton
     * drawables, so the drawables no longer reference the views.
     */
    private void unbindViews(View view) {
		if (view != null) {
			if (view.getBackground() != null) {
    			view.getBackground().setCallback(null);
    		}
			if (view instanceof ImageButton) {
				ImageButton imgbtn = (ImageButton) view;
				if (imgbtn.getDrawable() != null) {
					imgbtn.getDrawable().setCallback(null);
				}
			}
			if (view instanceof ViewGroup) {
				int i = 0;
				while ( i< ((ViewGroup)view).getChildCount()) {
					unbindViews(((ViewGroup) view).getChildAt(i));
					i++;
				}
    		}
		}
	}
    
    /**
     * Stores the dialog in the static field that SaveGroupRingtoneTask dismisses.
     */
    public void setProgressDialog(ProgressDialog pro){
    	mDeleteProgress = pro;
    }

    /**
     * Called when an account is selected to copy to.
     */
    @Override
    public void onAccountChosen(AccountWithDataSet account, Bundle extraArgs) {
        // Copies the contact last long-clicked; the copy runs on the thread pool.
        if (mEntry != null) {
            long id = mEntry.contactId;
           new AsusCopySingleContactAyncTask(account, getActivity(), id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Log.d(TAG,"onAccountChosen mEntry = null");
        }
    }

    @Override
    public void onAccountSelectorCancelled() {
       
    }
    /**
     * Set once in onActivityCreated from the device's phone capability.
     */
    private boolean isHasPhone = false;
    private View mPhoneContainer;

    /**
     * A null anchor falls back to the settings button. The popup is kept in mOptionsPopup so that
     * onStop can dismiss it, and nothing is shown when the fragment is detached.
     */
    public void showOptionsPopup(View anchor){
        if(anchor == null){
            anchor = mVipSetting;
        }
        mOptionsPopup = constructFavoritePopupMenu(anchor);

        if (mOptionsPopup != null) {
            mOptionsPopup.show();
        }
    }
}
