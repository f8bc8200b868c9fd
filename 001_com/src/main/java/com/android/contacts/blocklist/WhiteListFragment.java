/*
 * Lists the white-list rows of BlockList.CONTENT_URI (those whose numbertype is 2) and offers
 * actions for each row through a context menu. onResume and a content observer on that URI both
 * call loadWhiteList. loadWhiteList clears the per-position caches and starts LoadWhiteListTask,
 * whose onPostExecute hands the cursor to ImageListCursorAdapter. bindView fills four maps keyed
 * by list position, and onCreateContextMenu and onContextItemSelected read them to choose and run
 * the actions with ids 51 to 55. mIsLoading stops a second load from starting while one runs, and
 * mAutoRefresh lets the caller turn reloads off.
 */
package com.android.contacts.blocklist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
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
import com.android.contacts.activities.TransactionSafeActivity;
import com.android.contacts.calllog.PhoneNumberHelper;
import com.android.contacts.interactions.PhoneNumberInteraction;
import com.android.contacts.simcardmanage.AsusContactsTelephonyManager;
import com.android.contacts.util.PhoneCapabilityTester;

import java.util.HashMap;
import java.util.Map;

public class WhiteListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "WhiteListFragment";
    /**
     * Per-position caches filled by bindView. This map holds the contact's display name and gets
     * an entry only for rows whose incontacts column is 1. A missing entry is how the context menu
     * tells an unknown number from a contact.
     */
    private Map<Integer, String> isInContactsMap = new HashMap<Integer, String>();
    private Map<Integer, Uri> ContactsLookupUriMap = new HashMap<Integer, Uri>();
    /**
     * Stays unset for a contact row when the phone query returns null. The menu then treats that
     * row as having no number, because Boolean.TRUE.equals(null) is false.
     */
    private Map<Integer, Boolean> hasPhoneNumberMap = new HashMap<Integer, Boolean>();
    /**
     * bindView stores "" rather than null when a contact has no SIP address, so the call-item
     * check in onCreateContextMenu can compare against "".
     */
    private Map<Integer, String> contactSipAddressMap = new HashMap<Integer, String>();
    private View mContentView;
    /**
     * Self reference set in onAttach and cleared in onDestroy. The delete dialog takes its
     * activity and resources from it.
     */
    private WhiteListFragment fragment;
    public ImageListCursorAdapter myAdapter;
    /**
     * Cursor last adopted from LoadWhiteListTask. onDestroy closes it and sets it to null.
     */
    private Cursor mCursor = null;
    private LoadWhiteListTask whitelistTask;
    private ListView whitelistView;
    AdpaterObserver adpaterObserver = new AdpaterObserver();
    /**
     * Number of the non-contact row whose menu was built most recently. Case 53 reads it, so it
     * only holds a useful value after onCreateContextMenu has run for such a row.
     */
    private String mUnkownPhoneNumber = null;
    /**
     * Registered from onCreateView until onDestroy. Any change under BlockList.CONTENT_URI reloads
     * the list.
     */
    private WhitelistContentObserver mWhitelistContentObserver =
            new WhitelistContentObserver(new Handler());
    private ProgressDialog mProgressDialog;
    /**
     * True from onPreExecute until onPostExecute or pauseLoadWhiteList. loadWhiteList does nothing
     * while it is set.
     */
    private boolean mIsLoading = false;
    /**
     * When false, loadWhiteList ignores calls from both onResume and the content observer.
     */
    private boolean mAutoRefresh = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }

        if (adpaterObserver != null) {
            adpaterObserver = null;
        }

        if (fragment != null) {
            fragment = null;
        }

        if (myAdapter != null) {
            myAdapter = null;
        }

        if (mContentView != null) {
            BlockListUiUtils.unbindViews(mContentView);
        }

        if (whitelistView != null) {
            whitelistView.setOnItemClickListener(null);
            whitelistView = null;
        }
        if (getActivity() != null) {
            Log.d(TAG,"unregisterContentObserver");
            getActivity().getContentResolver().unregisterContentObserver(mWhitelistContentObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reloads each time the fragment comes back to the foreground. loadWhiteList skips the
        // call if the view does not exist yet or a load is still running.
        super.onResume();
        loadWhiteList();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.white_list_fragment, null);
        whitelistView = (ListView) mContentView.findViewById(R.id.list_whitelist);
        whitelistView.setItemsCanFocus(false);
        whitelistView.setOnItemClickListener(this);
        registerForContextMenu(whitelistView);
        Log.d(TAG,"registerContentObserver");
        getActivity().getContentResolver().registerContentObserver(BlockList.CONTENT_URI, true,
                mWhitelistContentObserver);
        return mContentView;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        switch (v.getId()) {
            case R.id.list_whitelist:
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
                int position = info.position;
                Cursor currentCursor = this.getAdapter().getCursor();
                // Positions the cursor on the pressed row, so the displayname read in the
                // non-contact branch belongs to that row.
                currentCursor.moveToPosition(position);
                String findContactCahce = isInContactsMap.get(position);
                if (null != findContactCahce){
                    Uri lookupUri = ContactsLookupUriMap.get(position);
                    Long contactsId = ContentUris.parseId(lookupUri);
                    // Call is offered when the contact has a phone row or a non-empty SIP address,
                    // and SMS only when it has a phone row. For example, a contact with only a SIP
                    // address gets call, view and delete, but not SMS.
                    if (Boolean.TRUE.equals(hasPhoneNumberMap.get(position))
                            || !"".equals(contactSipAddressMap.get(position))) {
                        menu.add(0, 55, 0, this.getResources()
                                .getString(R.string.call_other));
                    }
                    if (Boolean.TRUE.equals(hasPhoneNumberMap.get(position))){
                        menu.add(0, 54, 1, this.getResources()
                                .getString(R.string.send_sms));
                    }
                    menu.add(0, 52, 2, getResources()
                            .getString(R.string.menu_viewContact));
                    menu.add(0, 51, 3, getResources()
                            .getString(R.string.delete_white_list_item));
                    menu.setHeaderTitle(findContactCahce);
                }else{
                    // For rows not in contacts, the displayname column holds the number itself,
                    // and it becomes the menu header.
                    String meneTitle = currentCursor.getString(currentCursor.getColumnIndex("displayname"));
                    menu.setHeaderTitle(meneTitle);
                    menu.add(0, 55, 0, this.getResources()
                            .getString(R.string.call_other));
                    // SMS is left out when PhoneNumberUtils.isUriNumber reports a SIP-style
                    // number, such as one containing '@'.
                    if (!PhoneNumberUtils.isUriNumber(meneTitle)) {
                        menu.add(0, 54, 1, this.getResources()
                                .getString(R.string.send_sms));
                    }
                    menu.add(0, 53, 2, this.getResources().getString(
                            R.string.add_contact));
                    menu.add(0, 51, 3, this.getResources()
                            .getString(R.string.delete_white_list_item));
                    // Saved for case 53, since onContextItemSelected reads the number from this
                    // field instead of the cursor.
                    mUnkownPhoneNumber = meneTitle;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean superRetValue = true;
        ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        switch (item.getItemId()) {
            case 51:
                // Captured as final because the dialog callback runs later. The row is looked up
                // by its id in whatever adapter cursor is current when OK is pressed.
                final long itemId = info.id;
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(fragment.getActivity().getResources()
                                .getString(R.string.delete_white_list_item))
                        .setMessage(fragment.getActivity().getResources()
                                .getString(R.string.alert_message_delete_whitelist))
                        .setPositiveButton(
                                fragment.getActivity().getResources()
                                        .getString(android.R.string.ok),
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The list may reload while the dialog is open, so the
                                        // stored id is turned back into a current position. A
                                        // result of -1 means the row is gone and nothing is
                                        // removed, but the toast still shows.
                                        int itemPosition = findPositionById(itemId);
                                        if (itemPosition >= 0) {
                                            BlockListUtils.removeWhiteListByWhiteListCursor(getActivity(),
                                                    getAdapter().getCursor(), itemPosition);
                                        }
                                        Toast.makeText(
                                                getActivity(),
                                                WhiteListFragment.this.getResources().getString(
                                                        R.string.delete_done), Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                })
                        .setNegativeButton(fragment.getActivity().getString(android.R.string.no),
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Do nothing.
                                    }
                                }).show();
                break;
            case 53:
                // Uses the number saved by onCreateContextMenu, because id 53 is only added for
                // non-contact rows.
                AddToContactsDialog addToContactsDialog = AddToContactsDialog.newInstance(mUnkownPhoneNumber);
                addToContactsDialog.show(getFragmentManager(), "dialog");
                break;
            case 52:
                Cursor viewDetailCursor = this.getAdapter().getCursor();
                viewDetailCursor.moveToPosition(info.position);
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                // Id 52 is only offered for contact rows, so bindView has cached a lookup URI for
                // this position.
                Uri lookup = ContactsLookupUriMap.get(info.position);
                i.setData(lookup);
                try {
                    this.startActivity(i);
                } catch (Exception e) {
                    Log.e(TAG, "Fail to start activity due to: " + e.toString());
                }
                break;
            case 54:
                String findContactCahceM = isInContactsMap.get(info.position);
                if (null != findContactCahceM) {
                    Uri lookupUri = ContactsLookupUriMap.get(info.position);
                    // Contact rows go through PhoneNumberInteraction with the cached lookup URI.
                    // The cast requires the host activity to be a TransactionSafeActivity.
                    PhoneNumberInteraction.startInteractionForTextMessage(
                            (TransactionSafeActivity) getActivity(), lookupUri);
                } else {
                    // The cursor is moved to the row whose menu was opened.
                    Cursor viewDetailCursorSMS = this.getAdapter().getCursor();
                    viewDetailCursorSMS.moveToPosition(info.position);
                    String contactName = viewDetailCursorSMS.getString(viewDetailCursorSMS
                            .getColumnIndex("displayname"));
                    PhoneNumberHelper mPhoneNumberHelper = new PhoneNumberHelper(getResources());
                    // If the helper refuses the number, nothing happens and nothing is logged.
                    if (mPhoneNumberHelper.canSendSmsTo(contactName)) {
                        final Intent smsIntent = new Intent(
                                Intent.ACTION_SENDTO, Uri.fromParts("sms", contactName, null));
                        try {
                            startActivity(smsIntent);
                        } catch (Exception e) {
                            Log.e(TAG, "Fail to start activity due to: " + e.toString());
                        }
                    }
                }
                break;
            case 55:
                String findContactCahceC = isInContactsMap.get(info.position);
                if (null != findContactCahceC) {
                    //this number is in my contacts
                    Cursor dialCursor = this.getAdapter().getCursor();
                    dialCursor.moveToPosition(info.position);
                    String dialStingName = dialCursor.getString(dialCursor
                            .getColumnIndex("displayname"));
                    Uri lookupUri = ContactsLookupUriMap.get(info.position);
                    // ContentUris.parseId reads the last path segment. A URI from
                    // Contacts.getLookupUri ends in the contact id, so ".../lookup/key/42" gives
                    // 42.
                    Long contactsId = ContentUris.parseId(lookupUri);
                    PhoneNumberInteraction.startInteractionForPhoneCall(
                            (TransactionSafeActivity) getActivity(), lookupUri, null,
                            dialStingName, contactsId);
                } else {
                    // As with SMS, the cursor is moved to the row whose menu was opened. For entries
                    // not in contacts, the displayname column holds the number itself.
                    Cursor numberCursor = this.getAdapter().getCursor();
                    numberCursor.moveToPosition(info.position);
                    String phoneNumber = numberCursor.getString(numberCursor
                            .getColumnIndex("displayname"));
                    // Tries ACTION_CALL_PRIVILEGED first. A SecurityException makes it retry below
                    // with ACTION_CALL, and any other exception is only logged.
                    final Intent callIntent = new Intent(Intent.ACTION_CALL_PRIVILEGED, Uri
                            .fromParts("tel", phoneNumber, null));
                    if (null != findContactCahceC) {
                        callIntent.putExtra("com.android.phone.AsusDialName", findContactCahceC);
                    }
                    callIntent.putExtra("com.android.phone.FromAsusDialer", true);
                    // At most one dual-SIM extra is added, chosen by whichever isPhoneInCall check
                    // succeeds first. If neither succeeds, no extra is added.
                    if (AsusContactsTelephonyManager.isPhoneInCall(1)){
                        callIntent.putExtra("extra_asus_dial_use_dualsim", 0);
                    } else if (AsusContactsTelephonyManager.isPhoneInCall(2)){
                        callIntent.putExtra("extra_asus_dial_use_dualsim", 1);
                    }
                    try {
                        startActivity(callIntent);
                    } catch (SecurityException se) {
                        Log.e(TAG, "Fail to dial number due to security exception : " + se.toString());
                        // Retries only when the failed intent was the privileged one. A second
                        // failure is logged.
                        if (callIntent.getAction().equals(Intent.ACTION_CALL_PRIVILEGED)) {
                            callIntent.setAction(Intent.ACTION_CALL);
                            try {
                                startActivity(callIntent);
                            } catch (Exception e) {
                                Log.e(TAG, "Fail to start activity due to: " + e.toString());
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Fail to start activity due to: " + e.toString());
                    }
                }
                break;
            default:
                superRetValue = super.onContextItemSelected(item);
                break;
        }
        return superRetValue;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
    }

    public ImageListCursorAdapter getAdapter() {
        return this.myAdapter;
    }

    /**
     * Linear scan over the adapter comparing row ids. It returns -1 when there is no adapter or no
     * match. For example, with ids 7, 9 and 12, id 9 gives position 1.
     */
    private int findPositionById(long id) {
        ImageListCursorAdapter adapter = getAdapter();
        if (adapter != null) {
            for (int p = 0; p < adapter.getCount(); p++) {
                if (adapter.getItemId(p) == id) {
                    return p;
                }
            }
        }
        return -1;
    }

    /**
     * Binds each white-list row and, as it does so, fills the fragment's per-position caches.
     */
    public class ImageListCursorAdapter extends SimpleCursorAdapter {

        /**
         * Set in getView just before super.getView binds the row. bindView receives no position,
         * so it uses this value as the cache key.
         */
        private int mItemPosition = 0;

        public ImageListCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
            super(context, layout, c, from, to);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            mItemPosition = position;
            View v = super.getView(position, convertView, parent);
            return v;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ImageView contactImage = (ImageView) view.findViewById(R.id.image_dropdown_item);
            LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.dropdown_list_item);
            TextView primaryTextView = (TextView) view.findViewById(R.id.block_list_main_text_view);
            TextView sencondaryTextView = (TextView) view.findViewById(R.id.block_list_sub_text_view);
            TextView detailTextView = (TextView) view.findViewById(R.id.block_list_sub_text_dial_view);

            // Only an incontacts value of exactly 1 counts as a contact. Any other value is
            // handled as a bare number.
            boolean isInContacts = (1 == cursor.getInt(cursor.getColumnIndex("incontacts"))) ? true
                    : false;
            long contactsID = cursor.getLong(cursor.getColumnIndex("contactid"));
            String displayName = cursor.getString(cursor.getColumnIndex("displayname"));
            if (displayName == null) {
                displayName = context.getResources().getString(R.string.unknown);
            }

            String number = "";
            if (isInContacts) {
                String contactsLookUp = cursor.getString(cursor.getColumnIndex("contactlookup"));
                Uri lookupUri = ContactsContract.Contacts.getLookupUri(contactsID, contactsLookUp);
                String sipNumber = PhoneCapabilityTester.getSipAddress(getActivity(), contactsID);
                if (sipNumber == null) {
                    sipNumber = "";
                }
                ContactsLookupUriMap.put(mItemPosition, lookupUri);
                isInContactsMap.put(mItemPosition, displayName);
                contactSipAddressMap.put(mItemPosition, sipNumber);
                // Fetches every phone row of this contact to find the number shown in the detail
                // line.
                Cursor phone = WhiteListFragment.this
                        .getActivity()
                        .getContentResolver()
                        .query(Phone.CONTENT_URI,
                                null,
                                Phone.CONTACT_ID + " = " + String.valueOf(contactsID), null,
                                null);
                if (phone != null) {
                    try {
                        // Starts with the first row's number and replaces it with the first row
                        // whose IS_PRIMARY is "1". For example, rows A (IS_PRIMARY 0) and B
                        // (IS_PRIMARY 1) show B's number, and with no primary row A's number
                        // stays.
                        if (phone.moveToFirst()) {
                            number = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                            do {
                                String isPrimaryNumber = phone.getString(phone
                                        .getColumnIndex(Phone.IS_PRIMARY));
                                if (isPrimaryNumber.equalsIgnoreCase("1")) {
                                    number = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                                    break;
                                }
                            } while (phone.moveToNext());
                            hasPhoneNumberMap.put(mItemPosition, true);
                        } else {
                            if (sipNumber != "") {
                                // With no phone rows, the SIP address is shown up to its first
                                // ';', so "a;b" is shown as "a".
                                number = sipNumber.split(";")[0];
                            }
                            hasPhoneNumberMap.put(mItemPosition, false);
                        }
                    } finally {
                        phone.close();
                    }
                }
                // A plain tap opens the same context menu as a long press. Both branches attach
                // the same listener.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().openContextMenu(view);
                    }
                });
            } else {
                // For non-contact rows the displayname is the number, so it appears as both the
                // title and the detail.
                number = displayName;
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().openContextMenu(view);
                    }
                });
            }
            primaryTextView.setText(displayName);
            sencondaryTextView.setVisibility(View.GONE);
            detailTextView.setText(number);
            view.setBackgroundResource(R.drawable.asus_contacts_normal_listview_selector);
            // The adapter was built with empty from and to arrays, so the superclass binds no
            // extra views here.
            super.bindView(view, context, cursor);
        }
    }

    /**
     * Loads the white-list rows off the UI thread. onPreExecute sets mIsLoading. onPostExecute
     * adopts or closes the cursor, switches between the list and the empty view, hands the cursor
     * to the adapter, clears mIsLoading and asks the host activity to dismiss its progress dialog.
     */
    public class LoadWhiteListTask extends AsyncTask<Integer, Void, Integer> {
        /**
         * Owned by the task until onPostExecute moves it into mCursor.
         */
        private Cursor mLoadedCursor = null;

        @Override
        protected void onPreExecute() {
            mIsLoading = true;
        }

        @Override
        protected void onCancelled() {
            if (null != mLoadedCursor) {
                mLoadedCursor.close();
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // When the fragment is detached, the new cursor is closed and mCursor keeps its
            // previous value. The view updates below then work from that older cursor, if there is
            // one.
            if (isAdded()) {
                mCursor = mLoadedCursor;
            } else if (null != mLoadedCursor) {
                mLoadedCursor.close();
            }
            if (null != mCursor) {
                LinearLayout rf = (LinearLayout) mContentView.findViewById(R.id.no_filter_result_dropdown_list_view);
                ListView lv = (ListView) mContentView.findViewById(R.id.list_whitelist);
                // An empty result shows the no-result layout instead of the list.
                if (mCursor.getCount() == 0) {
                    if (null != rf && null != lv) {
                        rf.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    }
                } else {
                    if (null != rf && null != lv) {
                        rf.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                    }
                }
                if (isAdded()) {
                    // The adapter is created only once, with an empty column mapping, because
                    // bindView does all the binding itself.
                    if (myAdapter == null) {
                        String[] columns = new String[] {
                        };
                        int[] names = new int[] {
                        };
                        myAdapter = new ImageListCursorAdapter(getActivity(),
                                R.layout.block_list_dropdown_item, mCursor, columns, names);
                    }
                    // CursorAdapter.changeCursor closes the cursor it replaces, so the previous
                    // mCursor is released when a new one arrives.
                    myAdapter.changeCursor(mCursor);
                    whitelistView.setAdapter(myAdapter);
                }
            }
            mIsLoading = false;
            if (getActivity() != null) {
                // The cast requires the host to be a BlockListMainActivity. The dialog it
                // dismisses belongs to that activity, not to this fragment.
                BlockListMainActivity mainActivity = (BlockListMainActivity) getActivity();
                mainActivity.dismissProgressDialog();
            }
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Runs off the UI thread. When detached, no cursor is loaded and onPostExecute only
            // resets the loading state.
            if (getActivity() != null) {
                // Selects only rows whose numbertype is 2. When no activity is attached, no query
                // runs.
                mLoadedCursor = getActivity().getContentResolver().query(
                        BlockList.CONTENT_URI,
                        null,
                        "numbertype == 2", null, null);
            } else {
                mLoadedCursor = null;
            }
            // The result is always 1 and does not report success.
            Integer result = 1;
            return result;
        }

    }

    /**
     * When the adapter's data changes, clears the per-position caches so entries for old positions
     * are not reused. It then shows the list or the no-result layout depending on the new cursor's
     * row count.
     */
    public class AdpaterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            isInContactsMap.clear();
            ContactsLookupUriMap.clear();
            hasPhoneNumberMap.clear();
            contactSipAddressMap.clear();
            Cursor cursor = myAdapter.getCursor();
            LinearLayout rf = (LinearLayout) mContentView.findViewById(R.id.no_filter_result_dropdown_list_view);
            ListView lv = (ListView) mContentView.findViewById(R.id.list_whitelist);
            if (null != rf && null != lv) {
                if (cursor.getCount() > 0) {
                    rf.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    mContentView.invalidate();
                } else {
                    lv.setVisibility(View.GONE);
                    rf.setVisibility(View.VISIBLE);
                    mContentView.invalidate();
                }
            }
        }
    }

    /**
     * Clears the caches before loading because row positions may change. THREAD_POOL_EXECUTOR lets
     * the query run without queueing behind other AsyncTasks on the serial executor.
     */
    public void loadWhiteList() {
        if (null != mContentView && !mIsLoading && mAutoRefresh) {
            Log.d(TAG,"loadWhiteList");
            isInContactsMap.clear();
            ContactsLookupUriMap.clear();
            hasPhoneNumberMap.clear();
            contactSipAddressMap.clear();
            whitelistTask = new LoadWhiteListTask();
            whitelistTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }

    /**
     * cancel(true) may interrupt the running query. mIsLoading is reset here because a cancelled
     * task never reaches onPostExecute.
     */
    public void pauseLoadWhiteList() {
        if (whitelistTask != null) {
            whitelistTask.cancel(true);
            whitelistTask = null;
            mIsLoading = false;
        }
    }

    /**
     * Turning this off makes loadWhiteList ignore both resumes and content changes until it is
     * turned back on.
     */
    public void setWhiteListAutoRefresh(boolean value) {
        mAutoRefresh = value;
    }

    public boolean getWhiteListIsLoading() {
        return mIsLoading;
    }

    /**
     * Created lazily on first use. It cannot be cancelled, so the user cannot dismiss it while the
     * search is running.
     */
    public ProgressDialog getProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.searching_contacts));
        }
        return mProgressDialog;
    }

    /**
     * Shows the dialog only when it is not already showing. dismissProgressDialog below does the
     * reverse.
     */
    public void showProgressDialog() {
        if (getProgressDialog() != null && !getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    public void dismissProgressDialog() {
        if (getProgressDialog() != null
                && getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
    }

    /**
     * onChange is posted to the Handler created when the fragment was constructed, so it runs on
     * that thread's looper and calls loadWhiteList there.
     */
    private class WhitelistContentObserver extends ContentObserver {
        public WhitelistContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.d(TAG, "WhitelistContentObserver onChange");
            loadWhiteList();
        }
    }
}
