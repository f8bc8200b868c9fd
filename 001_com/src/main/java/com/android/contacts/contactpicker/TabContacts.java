/*
 * Runs the all-contacts tab: a pinned-header list, filtered as the user types. Loader 100 queries
 * contacts with non-empty names, drops SIM-only contacts in data-protection mode, and uses
 * DBHelper's sort order. The first cursor goes to LoadASUSAllThread, which fills the shared
 * DataCached.allContactsGroup in the background. loadAllContacts pushes index ranges of that group
 * into the adapter. Text changes are debounced on a shared timer that posts message 2 to the
 * ContactPicker handler. doSearch re-filters the whole loaded range using the query held in
 * mSearchCacheData.
 */
package com.android.contacts.contactpicker;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.contactpicker.listviewadapter.ListChildItemTemplate;
import com.android.contacts.contactpicker.listviewadapter.PinnedHeaderListAdapter;
import com.android.contacts.contactpicker.listviewadapter.PinnedHeaderListView;
import com.android.contacts.util.PhoneCapabilityTester;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TabContacts extends ContactPicker.TabHolder implements LoaderManager.LoaderCallbacks<Cursor>,
        SearchView.OnCloseListener, SearchView.OnQueryTextListener {

    private Context mContext = null;
    private ListView mListView = null;
    private PinnedHeaderListAdapter mPinnedHeaderAdapter = null;
    private ControlParams mControlParams = null;
    private CursorLoader mLoader = null;

    private Group.Person mClickPerson = null;
    
    public SearchView mSearchView;
    public SearchMemoCache mSearchCacheData;
    private SearchTask mSearchTask = null;
    /**
     * Static and daemon, so every tab instance shares one timer thread, and that thread does not
     * keep the process alive.
     */
    private static final Timer mTimer = new Timer(true);
    
    /**
     * Keeps the live query and the last query acted on. Before resetBeforeQueryString is first
     * called, mBeforeQueryString is null, so searchStringChanged returns true even for the initial
     * "".
     */
    public class SearchMemoCache {

        public boolean mSearchMode;
        public String mQueryString;
        public String mBeforeQueryString;

        public boolean searchStringChanged() {
            return !mQueryString.equals(mBeforeQueryString);
        }

        public void resetBeforeQueryString() {
            mBeforeQueryString = mQueryString;
        }
    }

    private LoadASUSAllThread mLoadAsusAllThread = null;
    private PickerPhotoLoader mPhotoLoader;

    TabContacts(Context c, int tabId, String tabTitle, ControlParams controlParams,
            PickerPhotoLoader photoLoader) {
        mContext = c;
        mId = tabId;
        mName = tabTitle;
        mControlParams = controlParams;
        mPhotoLoader = photoLoader;
        
        initLoader();
        initListView();
        initSearchEditText();
    }

    /**
     * mLoader is still null when the constructor calls this, so initLoader runs. That reuses an
     * existing loader with id 100, and its data, if one is already there.
     */
    private void initLoader() {
        if (mLoader == null) {
            ((ContactPicker) mContext).getLoaderManager().initLoader(
                    100, null, this);
        } else {
            ((ContactPicker) mContext).getLoaderManager().restartLoader(
                    100, null, this);
        }
    }

    private void initListView() {
        // Final so the click listener can read it. Data-protection and vCard calls switch rows to
        // the account layout.
        final boolean dataProtection = mControlParams.isDataProtectionCall();
        final boolean vCard = mControlParams.isVcardCall();
        int iViewType = ListChildItemTemplate.PRIMARY_TYPE;
        if(dataProtection || vCard){
            iViewType = ListChildItemTemplate.ACCOUNT_TYPE;
        }

        mListView = (PinnedHeaderListView) ((ContactPicker) mContext).mTabhost
                .findViewById(R.id.listView_all_contacts);
        ((PinnedHeaderListView) mListView).setmPhotoLoader(mPhotoLoader);
        mPinnedHeaderAdapter = new PinnedHeaderListAdapter(mContext, iViewType, false, mPhotoLoader);
        mListView.setAdapter(mPinnedHeaderAdapter);
        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes the adapter's person list directly, with no header
                // offset.
                mClickPerson = mPinnedHeaderAdapter.getmPersonList().get(position);
                if(dataProtection) {
                    mPinnedHeaderAdapter.getmChildHolder().clickCheckBoxCallback(mClickPerson, null, null,null);
                    mPinnedHeaderAdapter.notifyDataSetChanged();
                } else {
                    DetailDialog detailDialog = ((ContactPicker) mContext).getmDetailDialog();
                    detailDialog.show();
                    detailDialog.updateData(mClickPerson, mId);
                }
            }
        });
    }

    /**
     * Photo loading is paused while a range is swapped in and resumes only when iEnd reaches the
     * member count. With 500 members, range 400..500 re-enables photos and redraws; range 0..200
     * leaves them paused. A range with iStart > iEnd swaps nothing.
     */
    public void loadAllContacts(int iStart, int iEnd) {

        mPhotoLoader.setEnable(false);

        if (iStart <= iEnd) {
            mPinnedHeaderAdapter.swapCursorInturn(null, mSearchCacheData.mQueryString, iStart, iEnd, mControlParams);
        }

        ArrayList<Group.Person> personList =
                ((ContactPicker) mContext).mDataCached.allContactsGroup.getMembers();
        if (iEnd == personList.size()) {
            mPhotoLoader.setEnable(true);
            mPinnedHeaderAdapter.notifyDataSetChanged();
        }
    }

    public void updateInterface() {

        mPinnedHeaderAdapter.notifyDataSetChanged();
    }

    /**
     * Fills containers supplied by the caller. projectionList is cleared first, but selection and
     * sortOrder are only appended to, so the caller must pass empty buffers.
     */
    public static void setDbQueryPara(ArrayList<String> projectionList, StringBuffer selection,
            StringBuffer sortOrder, Context context, ControlParams controlParams) {
        projectionList.clear();
        for (int i = 0; i < DBHelper.CONTACTS_PROJECTION.length; i++) {
            projectionList.add(DBHelper.CONTACTS_PROJECTION[i]);
        }

        final String selectionbase = "((" + Contacts.DISPLAY_NAME + " NOTNULL)" + " AND ("
                + Contacts.DISPLAY_NAME + " != ''))";
        String selectionRes = selectionbase;
        if (controlParams.isDataProtectionCall()) {
            // data protection skips contacts stored only on the SIM card
            final String selectionProtect =
                    Contacts._ID
                            + " IN (SELECT DISTINCT contact_id FROM raw_contacts"
                            + " WHERE account_name <> 'Sim card' AND account_type <> 'asus.local.simcard')";
            // Gives "(((name NOTNULL) AND (name != ''))) AND (_id IN ...)". A contact is kept when
            // at least one of its raw contacts belongs to a non-SIM account.
            selectionRes = "(" + selectionbase + ") AND (" + selectionProtect + ")";
        }
        selection.append(selectionRes);

        String str_sort_order = DBHelper.getSortOrder(context);
        sortOrder.append(str_sort_order);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 100) {
            Uri contactsUri = Contacts.CONTENT_URI;
            // Asks the provider to add address-book index extras (section titles and counts) to
            // the cursor for the pinned headers.
            contactsUri = contactsUri.buildUpon()
                    .appendQueryParameter("address_book_index_extras", "true").build();

            ArrayList<String> projectionList = new ArrayList<String>();
            StringBuffer selection = new StringBuffer();
            StringBuffer sortOrder = new StringBuffer();

            setDbQueryPara(projectionList, selection, sortOrder, mContext, mControlParams);

            mLoader = new CursorLoader(mContext, contactsUri, projectionList.toArray(new String[0]),
                    selection.toString(), null, sortOrder.toString());
        }

        return mLoader;
    }

    /**
     * Shows exactly one of two views: the contact list or the other view looked up by id,
     * whichever bDisplay does not select.
     */
    public void displayListView(boolean bDisplay) {
        TabHost tabHost = ((ContactPicker) mContext).mTabhost;
        if (bDisplay == false) {
            tabHost.findViewById(R.id.listView_all_contacts).setVisibility(View.GONE);
            tabHost.findViewById(2131690263).setVisibility(View.VISIBLE);
        } else {
            tabHost.findViewById(R.id.listView_all_contacts).setVisibility(View.VISIBLE);
            tabHost.findViewById(2131690263).setVisibility(View.GONE);
        }
    }

    /**
     * Reads the loader's cursor into the shared cached group off the UI thread. The cursor is
     * closed only if it was read to the end; otherwise it is left open.
     */
    class LoadASUSAllThread extends Thread {
        private Cursor data = null;

        public LoadASUSAllThread(Cursor data) {
            this.data = data;
        }

        public void run() {
            DBHelper mDbData = new DBHelper(mContext);
            DataCached dataCached = ((ContactPicker) mContext).mDataCached;

            Log.d("AsyncLoad", "LoadAsusAllThread----->begin getAsusAllContacts()");
            if (data.isClosed() == false) {
                mDbData.getASUSAllContacts(dataCached.allContactsGroup, data, mControlParams);

                if (data.isAfterLast()) {
                    data.close();
                }
                Log.d("AsyncLoad", "LoadAsusAllThread----->end getAsusAllContacts()");
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first delivered cursor starts the thread, because the field is never cleared;
        // later reloads of loader 100 are ignored here.
        if (mLoadAsusAllThread == null) {
            mLoadAsusAllThread = new LoadASUSAllThread(data);
            mLoadAsusAllThread.start();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private void initSearchEditText() {
        mSearchCacheData = new SearchMemoCache();
        mSearchCacheData.mSearchMode = false;
        mSearchCacheData.mQueryString = "";
        mSearchView = (android.widget.SearchView) ((ContactPicker) mContext).mTabhost
                .findViewById(R.id.searchView_contacts);
        mSearchView.setVisibility(View.VISIBLE);
        mSearchView.setFocusable(false);
        mSearchView.setBackgroundResource(R.drawable.searchbox_background_asus);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(this);
        mSearchView.setQuery("", false);
        mSearchView.setQueryHint(mContext.getString(R.string.addr_searchbar_hint));
    }

    public void displayHeaderIndictor(boolean bSearchResult, int iCount) {
        TextView ListViewHeader = (TextView) ((ContactPicker) mContext).mTabhost
                .findViewById(R.id.list_header_title);
        if (bSearchResult) {
            ListViewHeader.setVisibility(View.VISIBLE);
            // The plural form is chosen by count, and the count is then formatted into it.
            if (iCount > 0) {
                String str = mContext.getResources()
                        .getQuantityText(R.plurals.m_n_match_contacts, iCount).toString();
                ListViewHeader.setText(String.format(str, iCount));
            } else {
                ListViewHeader.setText(mContext.getString(R.string.no_contacts));
            }
        } else {
            ListViewHeader.setVisibility(View.GONE);
        }
    }

    public void showSearching() {
        TextView ListViewHeader = (TextView) ((ContactPicker) mContext).mTabhost
                .findViewById(R.id.list_header_title);
        ListViewHeader.setVisibility(View.VISIBLE);
        ListViewHeader.setText(mContext.getString(R.string.empty_search_message));
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Debounce: each new text cancels the pending task and schedules a new one 600 ms later.
        // Typing "abc" quickly therefore leads to a single message. A TimerTask cannot be
        // rescheduled, so a fresh one is created each time.
        if (!mSearchCacheData.mQueryString.equals(newText)) {
            showSearching();
            mSearchCacheData.mQueryString = newText;
            if (mSearchTask != null) {
                mSearchTask.cancel();
            }
            mSearchTask = new SearchTask();
            mTimer.schedule(mSearchTask, 600);
        }

        return true;
    }

    class SearchTask extends TimerTask {

        @Override
        public void run() {
            ((ContactPicker) mContext).mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Synchronized so that overlapping calls do not swap the adapter's contents at the same time;
     * it filters from index 0 to the end index in allContactsLoadBound.
     */
    public synchronized void doSearch() {
        DataCached dataCached = ((ContactPicker) mContext).mDataCached;
        int iEnd = dataCached.allContactsLoadBound.getEndIndex();
        mPinnedHeaderAdapter.swapCursorInturn(null, mSearchCacheData.mQueryString, 0, iEnd,
                mControlParams);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query is masked before logging; a submit does nothing else, since searching follows
        // text changes.
        Log.d("onQueryTextSubmit", "onQueryTextSubmit call + query="+PhoneCapabilityTester.privacyLogCheck(query));
        return true;
    }

    @Override
    public boolean onClose() {

        // With an empty query the close resets the search box; otherwise onQueryTextChange("")
        // clears the stored query and schedules a refresh. Returning false lets the SearchView
        // carry out its default close.
        if (mSearchCacheData.mQueryString.length() == 0) {
            mSearchCacheData.mSearchMode = false;
            if (mSearchCacheData.mSearchMode) {
                mSearchView.requestFocus();
            } else {
                mSearchView.setQuery(null, false);
            }
        } else {
            onQueryTextChange("");
        }

        return false;
    }

    public void setmControlParams(ControlParams mControlParams) {
        this.mControlParams = mControlParams;
    }

    public void setmPhotoLoader(PickerPhotoLoader mPhotoLoader) {
        this.mPhotoLoader = mPhotoLoader;
    }
}
