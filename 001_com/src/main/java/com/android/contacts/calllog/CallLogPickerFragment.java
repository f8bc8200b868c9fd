/*
 * Shows the call log as a checkable list and acts on the rows the user ticks, in a mode read from
 * the hosting picker activity. In mode 0 the ticked calls are deleted in one background batch and
 * the activity finishes. In mode 1 their number, display name and contact URI are returned as the
 * activity result. Queries go out through CallLogQueryHandler and come back in onCallsFetched and
 * onVoicemailStatusFetched. Selection lives in the adapter's map from row position to 1, so
 * positions are remapped to call IDs whenever the row count changes. Content observers only mark
 * the data dirty, and refreshData requeries on resume or when the menu becomes visible again.
 */
package com.android.contacts.calllog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.KeyguardManager;
import android.app.ListFragment;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.io.MoreCloseables;
import com.android.contacts.ContactsUtils;
import com.android.contacts.R;
import com.android.contacts.activities.CallLogMultiPickerActivity;
import com.android.contacts.dialpad.CallDetailFragment;
import com.android.contacts.interactions.AsusMultipleDeleteDialogFragment;
import com.android.contacts.util.AsusActionBarUtils;
import com.android.contacts.util.EmptyLoader;
import com.android.contacts.util.PhoneCapabilityTester;
import com.android.contacts.voicemail.VoicemailStatusHelper;
import com.android.contacts.voicemail.VoicemailStatusHelperImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's callbacks so the adapter can ask for a fetch, report selection changes
 * and report the last selection, and implements the query handler's listener to receive query
 * results.
 */
public class CallLogPickerFragment extends ListFragment
        implements CallLogPickerAdapter.CallFetcher, CallLogPickerAdapter.LastSelectionListener,
        CallLogPickerAdapter.UpdateSelectStateListener,
        CallLogQueryHandler.Listener {
    private static final String TAG = "CallLogFragment";
    /**
     * Static, so one dialog is shared by every instance; it is set through setDeleteProgress and
     * is cancelled, dismissed and cleared in DeleteCallLogTask.onPostExecute.
     */
    private static ProgressDialog mDeleteProgress = null;
    /**
     * True from DeleteCallLogTask.onPreExecute until onPostExecute, and read through
     * getIsDeleting; being static, it outlives the fragment instance that started the delete.
     */
    private static boolean isDeleting = false;
    /**
     * Checked row positions, stored as strings under the saved-bundle key "userselected"; onResume
     * parses them back into adapter map entries.
     */
    ArrayList<String> restorearrays = null;
    /**
     * Set through setBundle and read in onResume; null means there is no selection to restore.
     */
    Bundle mSavedBundle = null;
    boolean mIsSelectAllChecked = false;
    /**
     * Passed to every fetchCalls call; nothing in this class changes it from 0.
     */
    private int mCallTypeFilter = 0;
    private boolean isLastTwoPanes = false;
    private CallDetailFragment mCallDetailFragment;
    private boolean mDualPane;
    /**
     * Static row index that is activated in dual-pane mode. It is reset to 0 by
     * clearActiviatedView and by onResume when the orientation has not changed, and moved up one
     * row after a delete in the detail pane.
     */
    private static int mLastSelection = 0;
    private String mActionBarTitle;
    /**
     * Pattern for the adapter's today and yesterday labels: month without padding, two-digit day,
     * then the short weekday, so March 5 on a Tuesday gives "3/05,Tue" in an English locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("M/dd,E");
    private Uri[] uris = null;

    /**
     * Only raises the dirty flag and never requeries by itself; the work is done later in
     * refreshData, so bursts of changes cost a single query.
     */
    private class CustomContentObserver extends ContentObserver {
        public CustomContentObserver() {
            // mHandler is already set at this point because field initializers run in declaration
            // order and mHandler is declared above both observer fields.
            super(mHandler);
        }

        @Override
        public void onChange(boolean selfChange) {
            mRefreshDataRequired = true;
        }
    }

    private CallLogPickerAdapter mAdapter;
    private CallLogQueryHandler mCallLogQueryHandler;
    /**
     * When true, the next onCallsFetched scrolls the list back to the top and then clears the
     * flag.
     */
    private boolean mScrollToTop;
    /**
     * This flag and mVoicemailStatusFetched must both be true before loader 0 is destroyed in
     * destroyEmptyLoaderIfAllDataFetched.
     */
    private boolean mCallLogFetched;
    private boolean mVoicemailStatusFetched;


    private KeyguardManager mKeyguardManager;

    private TextView mStatusMessageText;
    private TextView mStatusMessageAction;
    private View mStatusMessageView;

    private VoicemailStatusHelper mVoicemailStatusHelper;
    private boolean mVoicemailSourcesAvailable = false;

    private boolean mShowingVoicemailOnly = false;
    private final Handler mHandler = new Handler();
    /**
     * Set after loader 0 is started in onStart and cleared when that loader is destroyed, so the
     * loader is destroyed at most once per start.
     */
    private boolean mEmptyLoaderRunning;

    private final ContentObserver mCallLogObserver = new CustomContentObserver();
    private final ContentObserver mContactsObserver = new CustomContentObserver();
    /**
     * Starts true so the first refreshData runs the queries; each observer change sets it again.
     */
    private boolean mRefreshDataRequired = true;

    /**
     * The last value passed to setMenuVisibility, kept so that only an actual change triggers the
     * exit or refresh work.
     */
    private boolean mMenuVisible = true;

    /**
     * 0 shows the delete action and 1 shows the add action that returns the selection as a result;
     * onCreate and onCreateView each reread it from the activity.
     */
    private int callLogPickerMode;

    /**
     * Cached in onPrepareOptionsMenu so onUpdateSelectState can enable or disable the item; null
     * until the menu has been prepared.
     */
    private MenuItem mItemDelete;
    private MenuItem mItemAdd;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        final CallLogMultiPickerActivity mActivity = (CallLogMultiPickerActivity) getActivity();
        callLogPickerMode = mActivity.getCallLogPickerMode();
        if (callLogPickerMode == 1){
            mCallLogQueryHandler = new CallLogQueryHandler(getActivity(),
                    getActivity().getContentResolver(), this,
                    "CALLS_FILTER_OUT_PRIVATE_CALLS");
        } else {
            mCallLogQueryHandler = new CallLogQueryHandler(getActivity(),
                    getActivity().getContentResolver(), this);
        }
        mKeyguardManager =
                (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        getActivity().getContentResolver().registerContentObserver(
                CallLog.CONTENT_URI, true, mCallLogObserver);
        getActivity().getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true, mContactsObserver);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCallsFetched(Cursor cursor) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        mAdapter.setLoading(false);

        if(!mAdapter.isMappingCallsId()) {

            // Map keys are row positions, so if the row count changes they point at different
            // calls. Checked positions are therefore turned into call IDs (column 0) before the
            // cursor swap and handed to the adapter. If the count is the same, the positions are
            // kept as they are.
            if (mAdapter.getCount() > 0 && cursor.getCount() != mAdapter.getCount()) {
                ArrayList<Integer> checkedCallsID = new ArrayList<Integer>();
                for (Map.Entry<Integer, Integer> entry : mAdapter.map.entrySet()) {
                    // 1 marks a checked row
                    if (entry.getValue() == 1) {
                        int position = entry.getKey();
                        // getItem returns the adapter's cursor moved to that row. For a group
                        // header the loop reads groupSize consecutive rows, so a checked header at
                        // position 2 with a group size of 3 adds the IDs of cursor rows 2, 3 and
                        // 4.
                        Cursor c = (Cursor) mAdapter.getItem(position);
                        if(c != null) {
                            if(c.getCount() > 0) {
                                int groupSize = 1;
                                if (mAdapter.isGroupHeader(position)) {
                                    groupSize = mAdapter.getGroupSize(position);
                                }
                                if (groupSize > 1) {
                                    for (int i = 0; i < groupSize; i++) {
                                        checkedCallsID.add(c.getInt(0));
                                        c.moveToNext();
                                    } // end for
                                } else {
                                    checkedCallsID.add(c.getInt(0));
                                } // end if
                            }
                        }
                    } // end if
                } // end for
                mAdapter.setCheckedCallsID(checkedCallsID);
            }
        }

        mAdapter.changeCursor(cursor);

        // In dual pane, activates the remembered row again and refreshes the detail fragment with
        // it. A null intent provider means that position has no entry, and then nothing changes.
        if (mDualPane) {
            IntentProvider intentProvider = getAdapter().getIntentProvider(mLastSelection);
            if (intentProvider != null) {
                this.getListView().setItemChecked(mLastSelection, true);
                mCallDetailFragment.updateData(intentProvider.getIntent(getActivity()));
                mCallDetailFragment.showMenu(mCallDetailFragment.isVisible());
            }
        }

        getActivity().invalidateOptionsMenu();

        if (mScrollToTop) {
            final ListView listView = getListView();

            // Jumping to row 5 first limits the smooth scroll to at most five rows. The scroll is
            // posted so it runs after the list has taken the new data, and the activity is checked
            // again because the runnable may run after the activity has started finishing.
            if (listView.getFirstVisiblePosition() > 5) {
                listView.setSelection(5);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    listView.smoothScrollToPosition(0);
                }
            });
            mScrollToTop = false;
        }
        mCallLogFetched = true;

        destroyEmptyLoaderIfAllDataFetched();
    }

    @Override
    public void onVoicemailStatusFetched(Cursor statusCursor) {
        if (getActivity() == null || getActivity().isFinishing()) {
            if (statusCursor != null) {
                statusCursor.close();
            }
            return;
        }

        updateVoicemailStatusMessage(statusCursor);

        // Any nonzero count of active voicemail sources counts as available, and a change in that
        // value rebuilds the options menu.
        int activeSources = mVoicemailStatusHelper.getNumberActivityVoicemailSources(statusCursor);
        setVoicemailSourcesAvailable(activeSources != 0);
        MoreCloseables.closeQuietly(statusCursor);
        mVoicemailStatusFetched = true;

        destroyEmptyLoaderIfAllDataFetched();
    }

    /**
     * Loader 0 is the EmptyLoader started in onStart. It is destroyed only after both fetches have
     * finished and while it is still running.
     */
    private void destroyEmptyLoaderIfAllDataFetched() {
        if (mCallLogFetched && mVoicemailStatusFetched && mEmptyLoaderRunning) {
            mEmptyLoaderRunning = false;
            getLoaderManager().destroyLoader(0);
        }
    }

    /**
     * Invalidates the menu only when availability actually changes, which avoids rebuilding the
     * menu on every status query.
     */
    private void setVoicemailSourcesAvailable(boolean voicemailSourcesAvailable) {
        if (mVoicemailSourcesAvailable == voicemailSourcesAvailable) {
            return;
        }
        mVoicemailSourcesAvailable = voicemailSourcesAvailable;
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.call_log_fragment, container, false);
        View detailFrame = view.findViewById(R.id.call_detail);
        mDualPane = detailFrame != null;
        mVoicemailStatusHelper = new VoicemailStatusHelperImpl();

        mStatusMessageView = view.findViewById(R.id.voicemail_status);
        mStatusMessageText = (TextView) view.findViewById(R.id.voicemail_status_message);
        mStatusMessageAction = (TextView) view.findViewById(R.id.voicemail_status_action);

        mCallDetailFragment = (CallDetailFragment) getFragmentManager().
                findFragmentById(R.id.call_detail_fragment);
        if (mCallDetailFragment != null) {
            mCallDetailFragment.addCallDetailSelectionListener(
                    new CallDetailFragment.CallDetailSelectionListener() {
                @Override
                public void onLastselectionAfterCall(int position) {
                    mLastSelection = position;
                }

                @Override
                public void onLastselectionAfterDelete() {
                    mLastSelection = mLastSelection - 1;
                    if (mLastSelection < 0) {
                        mLastSelection = 0;
                    }
                }
            });
        }

        final CallLogMultiPickerActivity mActivity = (CallLogMultiPickerActivity) getActivity();
        callLogPickerMode = mActivity.getCallLogPickerMode();
        // Picks the action bar title by mode; any other mode leaves mActionBarTitle null.
        switch (callLogPickerMode){
            case 0 :
                mActionBarTitle = getActivity().getResources().getString(R.string.deletecalllog_title);
                break;
            case 1:
                mActionBarTitle = getActivity().getResources().getString(R.string.menu_contacts);
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String currentCountryIso = ContactsUtils.getCurrentCountryIso(getActivity());
        mAdapter = new CallLogPickerAdapter(getActivity(), this,
                new ContactInfoHelper(getActivity(), currentCountryIso));
        mAdapter.addLastSelectionListener(this);
        mAdapter.addUpdateSelectStateListener(this);

        getListView().setItemsCanFocus(true);
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setDividerHeight(0);
        setListAdapter(mAdapter);
    }

    /**
     * The flag is updated only when the activity's layout has the select-all checkbox, so the
     * stored flag and the visible state move together.
     */
    public void setSelectAllCheck(boolean isChecked) {
        CheckedTextView chkBox = (CheckedTextView) getActivity().findViewById(R.id.callLogCheckBox);
        if (chkBox != null) {
            chkBox.setChecked(isChecked);
            mIsSelectAllChecked = isChecked;
        }
    }

    public boolean getIsSelectAllChecked(){
        return mIsSelectAllChecked;
    }

    /**
     * Must be called before onResume for the saved selection to be restored.
     */
    public void setBundle(Bundle bundle){
        mSavedBundle = bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CheckedTextView chkBox = (CheckedTextView) getActivity().findViewById(R.id.callLogCheckBox);
        if (chkBox != null) {
            chkBox.setText(getResources().getString(R.string.select_all));
            chkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckedTextView) v).isChecked()) {
                        mAdapter.UnSelectAll();
                        setSelectAllCheck(false);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.SelectAll();
                        setSelectAllCheck(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        AsusActionBarUtils.setupActionbar(getActivity());
    }

    @Override
    public void onStart() {
        // Loader 0 stays alive until both the call log and the voicemail status have arrived; the
        // flag lets destroyEmptyLoaderIfAllDataFetched remove it then.
        getLoaderManager().initLoader(0, null,
                new EmptyLoader.Callback(getActivity()));
        mEmptyLoaderRunning = true;
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The orientation saved at the last resume defaults to landscape. If it equals the current
        // one, nothing rotated and the selection resets to 0; after a rotation the selection is
        // kept. For example, a stored portrait with a current landscape keeps mLastSelection and
        // then stores landscape.
        int orientation = getResources().getConfiguration().orientation;
        SharedPreferences mPreferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        int orientationKey = mPreferences.getInt("orientation", Configuration.ORIENTATION_LANDSCAPE);
        if (orientation == mPreferences.getInt("orientation", Configuration.ORIENTATION_LANDSCAPE)) {
            mLastSelection = 0;
        }
        mPreferences.edit().putInt("orientation", orientation).commit();
        // Requeries only if an observer has marked the data dirty since the last refresh.
        refreshData();

        // Single pane has no detail view, so no row should stay activated.
        if (!mDualPane) {
            clearActiviatedView();
        }

        if(mSavedBundle != null){
            mIsSelectAllChecked = mSavedBundle.getBoolean("isSelectAllChecked");
            setSelectAllCheck(mIsSelectAllChecked);
            restorearrays = mSavedBundle.getStringArrayList("userselected");

            CallLogPickerAdapter adapterCurrent = getAdapter();
            if (adapterCurrent != null && restorearrays != null) {
                // Each saved string is parsed as a row position and marked checked; a non-numeric
                // entry would throw NumberFormatException. The positions refer to rows as they
                // were when the bundle was saved.
                for(int i=0;i<restorearrays.size();i++){
                    String index = restorearrays.get(i);
                    adapterCurrent.map.put(Integer.parseInt(index), 1);
                    Log.d("calllog_dev","adapterCurrent.map "+adapterCurrent.map);
                }
                adapterCurrent.notifyDataSetChanged();
            }
        }
        final ActionBar actionbar = getActivity().getActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle(mActionBarTitle);
        actionbar.setIcon(R.drawable.ic_action_back);
        // Yesterday is now minus 1000*3600*24 = 86,400,000 ms, which fits in an int. Both labels
        // are recomputed on every resume so they follow a change of day.
        if(mAdapter != null) {
            mAdapter.setTodayDate(dateFormat.format(new Date()));
            mAdapter.setYesterdayDate(
                    dateFormat.format(new Date((System.currentTimeMillis() - (1000*3600*24)))));
        }
    }

    /**
     * Only the first status message is shown. Its text is set only when it is meant for the call
     * log, an action id of -1 means there is no action text, and the action view is visible only
     * when a URI exists. A failure to start the activity is logged.
     */
    private void updateVoicemailStatusMessage(Cursor statusCursor) {
        List<VoicemailStatusHelper.StatusMessage> messages =
                mVoicemailStatusHelper.getStatusMessages(statusCursor);
        if (messages.size() == 0) {
            mStatusMessageView.setVisibility(View.GONE);
        } else {
            mStatusMessageView.setVisibility(View.VISIBLE);

            final VoicemailStatusHelper.StatusMessage message = messages.get(0);
            if (message.showInCallLog()) {
                mStatusMessageText.setText(message.callLogMessageId);
            }
            if (message.actionMessageId != -1) {
                mStatusMessageAction.setText(message.actionMessageId);
            }
            if (message.actionUri != null) {
                mStatusMessageAction.setVisibility(View.VISIBLE);
                mStatusMessageAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            getActivity().startActivity(
                                    new Intent(Intent.ACTION_VIEW, message.actionUri));
                        } catch (Exception e) {
                            Log.e(TAG, "Fail to start activity due to: " + e.toString());
                        }
                    }
                });
            } else {
                mStatusMessageAction.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause()");
        super.onPause();
        mAdapter.stopRequestProcessing();
        if (mAdapter != null) {
            mAdapter.clearCallerResultMap();
        }
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop()");
        super.onStop();
        updateOnExit();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
        mAdapter.stopRequestProcessing();
        
        mAdapter.changeCursor(null);
        getActivity().getContentResolver().unregisterContentObserver(mCallLogObserver);
        getActivity().getContentResolver().unregisterContentObserver(mContactsObserver);
    }

    @Override
    public void fetchCalls() {
        mCallLogQueryHandler.fetchCalls(mCallTypeFilter);
    }

    /**
     * The loading state set here is cleared in onCallsFetched. It also leaves voicemail-only
     * display and rebuilds the menu if that display was on.
     */
    public void startCallsQuery() {
        mAdapter.setLoading(true);
        mCallLogQueryHandler.fetchCalls(mCallTypeFilter);
        if (mShowingVoicemailOnly) {
            mShowingVoicemailOnly = false;
            getActivity().invalidateOptionsMenu();
        }
    }

    private void startVoicemailStatusQuery() {
        mCallLogQueryHandler.fetchVoicemailStatus();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.asus_calllog_clear, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem itemDelete = menu.findItem(R.id.deletecalllog_delete);
        if (itemDelete != null) {
            itemDelete.setVisible(mAdapter != null && !mAdapter.isEmpty());
            mItemDelete = itemDelete;
        }
        MenuItem itemAdd = menu.findItem(R.id.delectcalllog_add);
        if (itemAdd != null) {
            itemAdd.setVisible(mAdapter != null && !mAdapter.isEmpty());
            mItemAdd = itemAdd;
        }
        switch (callLogPickerMode){
            case 0 :
                mItemAdd.setVisible(false);
                mItemDelete.setVisible(true);
                if(mAdapter.isEmpty()) {
                    mItemDelete.setEnabled(false);
                }
                break;
            case 1:
                mItemAdd.setVisible(true);
                mItemDelete.setVisible(false);
                if(mAdapter.isEmpty()) {
                    mItemAdd.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // Back clears the adapter's caller cache before finishing the activity.
            case R.id.deletecalllog_back:
                if (mAdapter != null) {
                    mAdapter.clearCallerResultMap();
                }
                getActivity().finish();
                handled = true;
                break;
            case R.id.deletecalllog_delete:
                // Deletion waits for the user to confirm; only the positive button collects IDs
                // and starts the task.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getResources().getString(R.string.deletecalllog_title))
                    .setMessage(getActivity().getResources().getString(R.string.calllogpicker_deletedialog_mess))
                    .setPositiveButton(getActivity().getResources()
                            .getString(android.R.string.ok),
                            new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mAdapter != null) {
                            mAdapter.clearCallerResultMap();
                        }
                        // Collects call IDs from column 0 for every checked position among the
                        // adapter's rows. A group header expands into groupSize consecutive cursor
                        // rows, so a checked header at 0 with a group size of 2 and a checked
                        // single row at 3 give three IDs.
                        int listCount = mAdapter.getCount();
                        ArrayList<String> deleteIdList = new ArrayList<String>();
                        for (int i = 0; i < listCount; i++){
                            if(mAdapter.map.get(i) != null
                                    && mAdapter.map.get(i) == 1) {
                                Cursor c = (Cursor) mAdapter.getItem(i);
                                if(c != null) {
                                    if(c.getCount()>0) {
                                        int groupSize = 1;
                                        if (mAdapter.isGroupHeader(i)) {
                                            groupSize = mAdapter.getGroupSize(i);
                                        }
                                        if (groupSize > 1) {
                                            long[] ids = new long[groupSize];
                                            for (int index = 0; index < groupSize; index++) {
                                                ids[index] = c.getLong(0);
                                                c.moveToNext();
                                                deleteIdList.add(String.valueOf(ids[index]));
                                            } // end for
                                        } else {
                                            long id = c.getLong(0);
                                            deleteIdList.add(String.valueOf(id));
                                        } // end if
                                    }
                                } // end if
                             }
                        }
                        // The IDs become a String[] through Arrays.copyOf with String[].class. The
                        // progress dialog cannot be cancelled, and the task uses the thread pool
                        // executor instead of AsyncTask's default serial one. With nothing
                        // checked, the activity just finishes.
                        if (deleteIdList.size() > 0) {
                            final DialogFragment mProgressDialogFragment;
                            mProgressDialogFragment = AsusMultipleDeleteDialogFragment.newInstance(0);
                            mProgressDialogFragment.show(getFragmentManager(), null);
                            mProgressDialogFragment.setCancelable(false);
                            Object[] objectArray = deleteIdList.toArray();
                            final String[] stringArray = Arrays.copyOf(objectArray,
                                    objectArray.length, String[].class);
                            final DeleteCallLogTask task =
                                    new DeleteCallLogTask(getActivity());
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stringArray);
                        }else{
                            getActivity().finish();
                        }
                    }
                }).setNegativeButton(getActivity().getString(android.R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("AlertDialog", "Negative");
                    }
                });
                alertDialog.show();
                handled = true;
                break;
            case R.id.delectcalllog_add:
                if (mAdapter != null) {
                    mAdapter.clearCallerResultMap();
                }
                // For each checked row, takes the number, display name and contact URI of the row
                // the cursor is on. A group therefore adds one entry from its header row, and the
                // three lists stay parallel by index.
                int listCount = mAdapter.getCount();
                ArrayList<String> callsNumberList = new ArrayList<String>();
                ArrayList<String> displayNameList = new ArrayList<String>();
                ArrayList<String> contactsUriList = new ArrayList<String>();
                for (int i = 0; i < listCount; i++){
                    if(mAdapter.map.get(i)!=null && mAdapter.map.get(i) == 1) {
                        Cursor c = (Cursor) mAdapter.getItem(i);
                        if(c != null) {
                            if(c.getCount()>0) {
                                int groupSize = 1;
                                if (mAdapter.isGroupHeader(i)) {
                                    groupSize = mAdapter.getGroupSize(i);
                                }
                                // columns: 1 number, 8 display name, 11 contact uri
                                if (groupSize > 1) {
                                    callsNumberList.add(c.getString(1));
                                    displayNameList.add(c.getString(8));
                                    contactsUriList.add(c.getString(11));
                                } else {
                                    callsNumberList.add(c.getString(1));
                                    displayNameList.add(c.getString(8));
                                    contactsUriList.add(c.getString(11));
                                } // end if
                            }
                        } // end if
                     }
                }
                // The caller reads the three lists under these extra keys, with RESULT_OK, and the
                // activity then finishes.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("callsNumberList", callsNumberList);
                intent.putStringArrayListExtra("displayNameList", displayNameList);
                intent.putStringArrayListExtra("contactsUriList", contactsUriList);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    public CallLogPickerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (mDualPane && !menuVisible) {
            mCallDetailFragment.showMenu(menuVisible);
        } else if (mDualPane && menuVisible && mCallDetailFragment != null &&
                mCallDetailFragment.haveCallDetail()) {
            mCallDetailFragment.showMenu(menuVisible);
        }
        if (mMenuVisible != menuVisible) {
            mMenuVisible = menuVisible;
            if (!menuVisible) {
                updateOnExit();
            } else if (isResumed()) {
                refreshData();
            }
        }
    }

    /**
     * The dirty flag is cleared only after the queries are started, so a change that arrives
     * during the query sets it again and is picked up next time.
     */
    private void refreshData() {
        if (mRefreshDataRequired) {
            mAdapter.invalidateCache();
            startCallsQuery();
            startVoicemailStatusQuery();
            updateOnEntry();
            mRefreshDataRequired = false;
        }
    }

    private void removeMissedCallNotifications() {
        try {
            // The service may be unavailable. That case and a refusal are only logged.
            TelecomManager telephony = getActivity().getSystemService(TelecomManager.class);
            if (telephony != null) {
                telephony.cancelMissedCallsNotification();
                Intent intent =
                        new Intent("com.teltario.contacts.remove.missed_call_notifications");
                getActivity().sendBroadcast(intent);
            } else {
                Log.w(TAG, "Telephony service is null, can't call " +
                        "cancelMissedCallsNotification");
            }
        } catch (SecurityException e) {
            // cancelMissedCallsNotification throws SecurityException when this app lacks the
            // permission or is not the default dialer, and that case is only logged.
            Log.e(TAG, "Failed to clear missed calls notification: not the default dialer");
        }
    }

    private void updateOnExit() {
        updateOnTransition(false);
    }

    private void updateOnEntry() {
        updateOnTransition(true);
    }

    private void updateOnTransition(boolean onEntry) {
        // We don't want to update any call data when keyguard is on because the user has likely not
        // seen the new calls yet.
        // This might be called before onCreate() and thus we need to check null explicitly.
        if (mKeyguardManager != null && !mKeyguardManager.inKeyguardRestrictedInputMode()) {
            // On either of the transitions we reset the new calls to be marked as old.
            mCallLogQueryHandler.markNewCallsAsOld();
            // Only on exit, mark missed calls as read.
            if (!onEntry) {
                mCallLogQueryHandler.markMissedCallsAsRead();
            }
            // Missed-call and voicemail notification cleanup runs only on devices reported as
            // phones.
            if (PhoneCapabilityTester.isPhone(getActivity())) {
                removeMissedCallNotifications();
                updateVoicemailNotifications();
            }
        }
    }

    private void updateVoicemailNotifications() {
        // Asks CallLogNotificationsService to update notifications through an explicit intent
        // carrying this action.
        Intent serviceIntent = new Intent(getActivity(), CallLogNotificationsService.class);
        serviceIntent.setAction("com.android.contacts.calllog.UPDATE_NOTIFICATIONS");
        getActivity().startService(serviceIntent);
    }

    /**
     * Unchecks the activated list row and resets the remembered selection to the first row.
     */
    public void clearActiviatedView() {
        this.getListView().setItemChecked(mLastSelection, false);
        mLastSelection = 0;
    }

    @Override
    public void onUpdateSelectState() {
        CheckedTextView SelectAllCheckedTexView =
                (CheckedTextView) getActivity().findViewById(R.id.callLogCheckBox);
        int totalCount = mAdapter.getCount();
        int selectCount = 0;
        for (int i = 0; i < totalCount; i++) {
            if(mAdapter.map.get(i)!=null && mAdapter.map.get(i) == 1) selectCount++;
        }
        if (selectCount == 0) {
            SelectAllCheckedTexView.setChecked(false);
            mIsSelectAllChecked = false;
            if (mItemDelete != null) {
                mItemDelete.setEnabled(false);
            }
            if (mItemAdd != null) {
                mItemAdd.setEnabled(false);
            }
        } else if (selectCount == totalCount) {
            SelectAllCheckedTexView.setChecked(true);
            mIsSelectAllChecked = true;
            if (mItemDelete != null) {
                mItemDelete.setEnabled(true);
            }
            if (mItemAdd != null) {
                mItemAdd.setEnabled(true);
            }
        } else {
            SelectAllCheckedTexView.setChecked(false);
            mIsSelectAllChecked = false;
            if (mItemDelete != null) {
                mItemDelete.setEnabled(true);
            }
            if (mItemAdd != null) {
                mItemAdd.setEnabled(true);
            }
        }
    }

    /**
     * Reads the static flag, so it reports a delete started by any instance.
     */
    public boolean getIsDeleting() {
        return isDeleting;
    }

    /**
     * Registers the dialog that onPostExecute dismisses once the batch ends.
     */
    public void setDeleteProgress(ProgressDialog pro) {
        mDeleteProgress = pro;
    }

    private class DeleteCallLogTask extends AsyncTask<String[], Void, Void> {
        private ContentResolver mCr = null;
        private Activity mActivity = null;

        DeleteCallLogTask(Activity activity) {
            mActivity = activity;
            mCr = activity.getContentResolver();
        }

        @Override
        protected Void doInBackground(String[]... params) {
            String[] deleteIds = params[0];
            ArrayList<ContentProviderOperation> operationList =
                    new ArrayList<ContentProviderOperation>();
            for (int i = 0; i < deleteIds.length; i++) {
                final String deleteId = deleteIds[i];
                final Uri deleteUri =
                        Uri.withAppendedPath(CallLog.Calls.CONTENT_URI, deleteId);
                ContentProviderOperation.Builder builder =
                        ContentProviderOperation.newDelete(deleteUri);
                operationList.add(builder.build());
            }
            try {
                // Both exceptions are logged and swallowed, so onPostExecute still runs and the
                // activity finishes even if the batch failed.
                mCr.applyBatch(CallLog.AUTHORITY, operationList);
            } catch(RemoteException e) {
                Log.e(TAG, String.format("%s: %s", e.toString(), e.getMessage()));
            } catch(OperationApplicationException e) {
                Log.e(TAG, String.format("%s: %s", e.toString(), e.getMessage()));
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isDeleting = true;
        }

        @Override
        protected void onPostExecute(Void result) {
            isDeleting = false;
            if (mDeleteProgress != null) {
                mDeleteProgress.cancel();
                mDeleteProgress.dismiss();
                mDeleteProgress = null;
            }
            if (mActivity != null) {
                mActivity.finish();
            }
            mCr = null;
            mActivity = null;
            super.onPostExecute(result);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AsusActionBarUtils.setupActionbar(getActivity());
    }
}
