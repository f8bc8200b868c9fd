/*
 * Lists duplicate contacts from the contacts provider, grouped first by name and then by phone
 * number, lets the user tick groups and merges each ticked group in the background. QueryHandler
 * fetches the name and number lists; onQueryFinished keeps both cursors, picks the screen mode and
 * buttons, and hands one cursor to updateCursor. updateCursor marks where each group starts in
 * checkedFlags and restores the ticks. Confirming the dialog gathers raw ids per ticked group for
 * MergeTask, which then loads the number step or closes the screen. The static isMerging,
 * accountFilters and currentActivityRef carry a running merge across a recreated activity.
 */
package com.teltario.mergecontacts;

import android.app.ActionBar;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dialog.DialogHelper;
import dialog.DialogLauncher;

import com.android.contacts.activities.BaseActivity;
import com.android.contacts.activities.NecessaryPermissionDenyActivity;
import com.android.contacts.dialog.ContactsProgressDialog;
import com.android.contacts.dialog.DialogEventManager;
import com.android.contacts.model.AccountTypeManager;
import com.android.contacts.analytics.UsageTracker;
import com.android.contacts.model.account.AccountType;
import com.teltario.common.MergeContactsUtils;
import common.base.ui.theme.IconHelper;
import com.teltario.contacts.R;
import com.teltario.listener.SelectAllListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AsusMergeDuplicateActivity extends BaseActivity implements DialogHelper.EventListener {

    /**
     * Set true when a MergeTask starts and false when it ends; while true, onCreate shows the
     * progress dialog and runs no query, so a recreated screen waits for the running merge.
     */
    public static boolean isMerging = false;

    /**
     * The most recently created instance, so a running merge reports to the screen now shown.
     */
    private static WeakReference<AsusMergeDuplicateActivity> currentActivityRef;
    
    /**
     * 0 when only one kind of duplicate list is shown, 1 for the name step of the two-step flow, 2
     * for the number step; MergeTask reads it to choose between loading the next step and
     * finishing.
     */
    public int mergeMode;
    public CheckedTextView selectAllCheck;
    public TextView emptyView;
    public ListView listView;
    public ContactAdapter adapter;
    public QueryHandler queryHandler;
    public AccountTypeManager accountTypeManager;
    public ContactsProgressDialog progressDialog;
    public Bundle savedState;
    public Button oneMergeButton;
    public Button twoMergeButton;
    public Button twoSkipButton;
    public TextView hintText;
    /**
     * The visible merge button; setMergeEnabled enables or disables only this one, and it is null
     * until the first pair of query results arrives.
     */
    public Button currentButton;
    public MergeResultReceiver mergeResultReceiver;
    /**
     * Static, so it is built once by MergeContactsUtils.getFilters and then reused as the
     * selection arguments of every query.
     */
    public static String accountFilters[];
    /**
     * Latest results of the name query (token 0) and the number query (token 1 or 2);
     * onQueryFinished closes the old cursor before storing a new one.
     */
    public Cursor nameCursor, phoneCursor;
    /**
     * Set by updateCursor to the grouping column; getView shows its value as each group's header
     * title.
     */
    public String matchColumn;
    /**
     * One Boolean per cursor row, true on the first row of each duplicate group and false on the
     * rows that follow it; the adapter, the select-all count and the merge collection all rely on
     * it matching the adapter's cursor row for row.
     */
    public List checkedFlags = new ArrayList<>();
    public boolean hasSelection = false;
    /**
     * Scroll position restored from saved state; it is never reset, so every later reload scrolls
     * back to it.
     */
    public int firstVisiblePosition;
    /**
     * Read from the launching intent, true when the extra is absent; when true, an auto-merge
     * check runs before any list is loaded.
     */
    public boolean needAutoMerge;

    /**
     * Handle the query
     */
    
    public static class QueryHandler extends AsyncQueryHandler {

        /**
         * Held weakly so a query still in flight does not keep a destroyed activity alive.
         */
        public WeakReference activityRef;

        public QueryHandler(AsusMergeDuplicateActivity asusmergeduplicateactivity, ContentResolver contentresolver) {
            super(contentresolver);
            activityRef = new WeakReference(asusmergeduplicateactivity);
        }

        /**
         * The token picks the provider path: 0 queries by name, 1 and 2 both query by number, and
         * the same token comes back in onQueryComplete so the screen can tell a first load (1)
         * from the number step (2).
         */
        public void runQuery(int i, String selectionArgs[]) {
        Uri uri = Uri.parse("content://com.android.contacts");
            Uri finalUri = null;
            if( i == 0 ) {
                finalUri = Uri.withAppendedPath(uri, "merge_contacts_by_name");
            } else if ( i == 1 || i == 2) {
                finalUri = Uri.withAppendedPath(uri, "merge_contacts_by_number");
            } 
            // Exceptions thrown by startQuery are logged and not rethrown.
            try {
                startQuery(i, null, finalUri, null, null, selectionArgs, null);
            } catch (Exception e) {
                Log.e("AsusMergeDuplicateActivity", "fail to searching due to "+e.getMessage());
            }
        }

        /**
         * When the activity has been collected, the delivered cursor is closed here because
         * nothing else would own it.
         */
        @Override
        public void onQueryComplete(int i, Object obj, Cursor cursor) {
            AsusMergeDuplicateActivity asusmergeduplicateactivity;
            if(activityRef != null) {
                asusmergeduplicateactivity = (AsusMergeDuplicateActivity)activityRef.get();
                if(asusmergeduplicateactivity != null)
                    asusmergeduplicateactivity.onQueryFinished(i, obj, cursor);
                else if (cursor != null)
                    cursor.close();
            }
        }
    }
    /**
     * Stores the cursor by token, chains the number query after the name query, and updates the
     * screen only once both cursors are present.
     */
    public void onQueryFinished(int i, Object obj, Cursor cursor) {
        Log.d("AsusMergeDuplicateActivity", (new StringBuilder()).append("onQueryCompleted: ").append(i).toString());
        // Tokens 1 and 2 both fill phoneCursor; the token itself decides below whether this is the
        // number step.
        if (i == 1 || i == 2) {
            if (phoneCursor != null) {
                phoneCursor.close();
                phoneCursor = null;
            }
            phoneCursor = cursor;
        } else if (i == 0) {
            if (nameCursor != null) {
                nameCursor.close();
                nameCursor = null;
            }
            nameCursor = cursor;
          // The first name result starts the number query, so an initial load always runs name
          // then number before anything is shown.
          if( ( phoneCursor == null ) && (queryHandler!= null) )
                queryHandler.runQuery(1, accountFilters);
        }

        if(phoneCursor != null && nameCursor != null)
        {
            // Counts non-empty cursors; for example 4 name rows and 0 number rows give countFlow
            // 1, mode 0 and the name hint.
            int countFlow = 0; // countFlow for track which mode to show flow button.
            int phoneLength = 0, namelength = 0;
            // updateCursor closes the cursor it swaps out of the adapter while this field may
            // still hold it, so a closed cursor is counted as empty instead of being read.
            if (!phoneCursor.isClosed() && phoneCursor.getCount() > 0) {
                phoneLength = phoneCursor.getCount();
                countFlow++;
            }
            if (!nameCursor.isClosed() && nameCursor.getCount() > 0) {
                namelength = nameCursor.getCount();
                countFlow++;
            }

            Log.d("AsusMergeDuplicateActivity", "[updateViewFlow] token: " + i + " countFlow: " + countFlow);
            // No duplicates at all: every button and the select-all box are hidden and only the
            // empty message shows.
            if( countFlow == 0)
            {
                oneMergeButton.setVisibility(View.GONE);
                twoMergeButton.setVisibility(View.GONE);
                twoSkipButton.setVisibility(View.GONE);

                hintText.setVisibility(View.GONE);
                selectAllCheck.setVisibility(View.GONE);

                emptyView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.no_duplicate);
            }
            else if (i == 2) {
                mergeMode = 2;
                oneMergeButton.setVisibility(View.VISIBLE);
                twoMergeButton.setVisibility(View.GONE);
                twoSkipButton.setVisibility(View.GONE);

                hintText.setVisibility(View.VISIBLE);
                selectAllCheck.setVisibility(View.VISIBLE);

                emptyView.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.hint_text))
                        .setText(
                                this.getString(R.string.asus_merge_contact_phone_hint)+" (2/2)");
                currentButton = oneMergeButton;
            }
            else if (countFlow == 2) {
                mergeMode = 1;
                oneMergeButton.setVisibility(View.GONE);
                twoMergeButton.setVisibility(View.VISIBLE);
                twoSkipButton.setVisibility(View.VISIBLE);

                hintText.setVisibility(View.VISIBLE);
                selectAllCheck.setVisibility(View.VISIBLE);

                emptyView.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.hint_text))
                        .setText(
                                this.getString(R.string.asus_merge_contact_name_hint)+" (1/" + countFlow + ")");
                currentButton = twoMergeButton;
                
                View buttonView = findViewById(R.id.two_skip);
                Drawable bg =  buttonView.getBackground();
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other views sharing the same background.
                bg = bg.mutate();
                bg.setTint(IconHelper.getAccentColor(this));

                if (IconHelper.useThemeColor) {
                    Button button = (Button) findViewById (R.id.two_skip);
                    button.setTextColor(IconHelper.getThemeColor(0));
                }
            }
            else if (countFlow == 1)
            {
                mergeMode = 0;
                oneMergeButton.setVisibility(View.VISIBLE);
                twoMergeButton.setVisibility(View.GONE);
                twoSkipButton.setVisibility(View.GONE);

                hintText.setVisibility(View.VISIBLE);
                selectAllCheck.setVisibility(View.VISIBLE);

                emptyView.setVisibility(View.GONE);
                if (phoneCursor.getCount() > 0) {
                    ((TextView) findViewById(R.id.hint_text))
                            .setText(
                                    this.getString(R.string.asus_merge_contact_phone_hint));
                } else {
                    ((TextView) findViewById(R.id.hint_text))
                            .setText(
                                    this.getString(R.string.asus_merge_contact_name_hint));
                }
                currentButton = oneMergeButton;
            }

            // Both results are in, so the loading dialog from onCreate or from a merge is closed.
            progressDialog.dismiss();

            if(currentButton != null) {
                if(IconHelper.useThemeColor && (currentButton.getVisibility() == View.VISIBLE)) {
                    // A leading minus on a state attribute matches views without that state, so
                    // disabled buttons get the theme color at 30% opacity and enabled ones the
                    // full color.
                    currentButton.setBackgroundTintList(new ColorStateList(new int[][] {
                                new int[] { -android.R.attr.state_enabled },
                                new int[] { android.R.attr.state_enabled } },
                            new int[] { IconHelper.withAlpha(IconHelper.getThemeColor(0), 0.3f), IconHelper.getThemeColor(0) }));

                    currentButton.setTextColor(new ColorStateList(new int[][] {
                                new int[] { -android.R.attr.state_enabled },
                                new int[] { android.R.attr.state_enabled } },
                            new int[] { IconHelper.withAlpha(IconHelper.getThemeColor(3), 0.55f), IconHelper.getThemeColor(3) }));
                }
            }

            // The name list is shown unless this is the number step or it is empty; for example
            // token 1 with 3 name rows and 5 number rows shows names, while token 2 shows numbers
            // even if that list is empty.
            if (namelength > 0 && i != 2) {
                Log.d("AsusMergeDuplicateActivity", "mDisplayNameCursor count: " + namelength);
                updateCursor(0, nameCursor);
            } else if (phoneLength > 0 || i == 2) {
                Log.d("AsusMergeDuplicateActivity", "mPhoneCursor count: " + phoneLength);
                updateCursor(1, phoneCursor);
            }
        }
    }

    /**handle the result after merge contacts
     */
    private static class MergeResultReceiver implements MergeContactsResultReceiver.OnResultListener {

        /**
         * The query handler is held weakly; once it is gone the result is ignored.
         */
        public WeakReference queryHandlerRef;

        public MergeResultReceiver(QueryHandler queryhandler) {
            queryHandlerRef = new WeakReference(queryhandler);
        }

        @Override
        public void onResult(int i, Bundle bundle) {
            int mergeCount;
            if (queryHandlerRef == null || queryHandlerRef.get() == null)
                return;
            mergeCount = -1;
            if(bundle != null)
                mergeCount = bundle.getInt("bundle_result_merged_count");
            Log.i("AsusMergeDuplicateActivity", (new StringBuilder()).append("[onMergeCompleted] count = ").append(mergeCount).toString());
            ((QueryHandler)queryHandlerRef.get()).runQuery(0, accountFilters);
        }
    }

    /** Handle the adapter's data
     */
    public class ContactAdapter extends CursorAdapter {

        /**
         * newView and bindView are empty because getView below builds and fills every row itself.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {}

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            return null;
        }

        public LayoutInflater inflater;
        /**
         * Row position to 1 (ticked) or 0; only group-start rows show a checkbox, so only their
         * entries change through clicks.
         */
        public Map checkedStates;

        public ContactAdapter(Context context, Cursor cursor, int i) 
        {
            super(context, cursor, i);
            checkedStates = new HashMap();
            inflater = LayoutInflater.from(AsusMergeDuplicateActivity.this);
        }

        /**
         * Ticks every group start and unticks every other row, so "all" means every group;
         * checkedFlags must already be rebuilt for the current cursor.
         */
        public void checkAll() {
            int count = getCount();
            for (int i = 0; i < count; i++) {
                if ((Boolean) ((List) checkedFlags).get(i)) {
                    ContactAdapter.this.checkedStates.put(i, 1);
                } else {
                    ContactAdapter.this.checkedStates.put(i, 0);
                }
            }
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) 
        {
            ViewHolder viewHolder;
            Cursor cursor = this.getCursor();
            String same_number = null;
            // Called for its effect of moving the cursor to this position; the view it returns is
            // discarded since newView returns null and bindView does nothing.
            super.getView(position, view, viewGroup);

            if (view == null) {
                view = inflater.inflate(R.layout.asus_duplicate_list_item, null);
                
                viewHolder = new ViewHolder();

                LinearLayout container = (LinearLayout) view.findViewById(R.id.infoContainer);

                viewHolder.headerContainer = (ViewGroup) view.findViewById(R.id.header_container);
                MergeContactsUtils.bindHeader(inflater, viewHolder.headerContainer);

                viewHolder.headerTitle
                        = (TextView) view.findViewById(R.id.header_title);
                viewHolder.checkBox
                        = (CheckedTextView) view.findViewById(R.id.itemCheckSelect);
                viewHolder.nameText = (TextView) view.findViewById(R.id.info_name);
                viewHolder.numberText = (TextView) view.findViewById(R.id.info_number);
                viewHolder.accountIcon = (ImageView) view.findViewById(R.id.account1);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // same_number is read only when the column exists, which decides below whether the row
            // is shown as a number duplicate.
            if (cursor.getColumnIndex("same_number") >= 0)
                same_number = cursor.getString(cursor.getColumnIndex("same_number"));
            String contactName = cursor.getString(cursor.getColumnIndex("display_name"));
            String contactNumber = cursor.getString(cursor.getColumnIndex("data"));
            boolean isNumber = !TextUtils.isEmpty(same_number);
            /*change phone position of merging contacts when mergemode is phone*/
            if (isNumber) {
                // Moves the shared number to the front of the comma-separated list; for example
                // data "555,123" with same_number "123" becomes "[123, 555]" and then "123, 555"
                // once the brackets are cut.
                List phoneList = Arrays.asList(contactNumber.split(","));
                int index = phoneList.indexOf(same_number);
                if (index > 0) {
                    Collections.swap(phoneList, 0, index);
                }
                contactNumber = Arrays.toString(phoneList.toArray(new String[0]));
                /*Remove '[' ']'*/
                if (contactNumber.length() > 0) {
                    contactNumber = contactNumber.substring(1, contactNumber.length() - 1);
                }
            }

            /**Start to display data
             */
            String accountName = cursor.getString(cursor.getColumnIndex(matchColumn));
            String accountType = cursor.getString(cursor.getColumnIndex("account_type"));
            String dataSet = cursor.getString(cursor.getColumnIndex("data_set"));
            AccountType accountTypeInfo = accountTypeManager.getAccountType(accountType, dataSet);
            // Only the first row of a group shows the header, account icon and checkbox; other
            // rows keep an invisible checkbox so their text lines up.
            final boolean isFirst = (Boolean) checkedFlags.get(position);
            viewHolder.nameText.setText(contactName);
            viewHolder.numberText.setText(contactNumber);           

            if (isFirst) {
                viewHolder.headerTitle.setText(accountName);
                viewHolder.accountIcon.setImageDrawable(accountTypeInfo.getIcon(AsusMergeDuplicateActivity.this));
                IconHelper.setAccountIcon(AsusMergeDuplicateActivity.this, accountTypeInfo, viewHolder.accountIcon);
                viewHolder.headerTitle.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.headerContainer.setVisibility(View.VISIBLE);
                viewHolder.accountIcon.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.headerTitle.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
                viewHolder.headerContainer.setVisibility(View.GONE);
                viewHolder.accountIcon.setVisibility(View.GONE);
            }
            // A position with no entry is shown unticked.
            if (this.checkedStates.get(position) != null && ((Integer) this.checkedStates.get(position)).intValue() == 1) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // A new listener is bound each time because recycled views move between positions.
            viewHolder.checkBox.setOnClickListener(new CheckClickListener(
                    position));
            return view;
        }

        /**
         * Toggles the tick of one group start and then syncs the select-all box and the merge
         * button.
         */
        private class CheckClickListener implements android.view.View.OnClickListener {
            public int position;

            @Override
            public void onClick(View view) 
            {
                boolean isChecked = true;
                // A missing entry counts as unticked, so the first click ticks it.
                if (ContactAdapter.this.checkedStates.get(this.position) == null
                        || ((Integer) ContactAdapter.this.checkedStates.get(this.position)).intValue() == 0) {
                    ContactAdapter.this.checkedStates.put(this.position, 1);
                } else if (((Integer) ContactAdapter.this.checkedStates.get(this.position)).intValue() == 1) {
                    ContactAdapter.this.checkedStates.put(this.position, 0);
                }


                // checkedCount counts ticked rows while totalCount counts group starts; for
                // example 3 groups with 2 ticked leave select-all off but merge enabled.
                int checkedCount = countChecked();
                int totalCount = 0;
                Iterator iterator = checkedFlags.iterator();
                boolean bChecked;
                bChecked = true;
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Boolean flag = (Boolean) iterator.next();
                    if (flag) {
                        totalCount++;
                    }
                } while (true);

                if (checkedCount == totalCount) {
                    selectAllCheck.setChecked(bChecked);
                } else {
                    selectAllCheck.setChecked(false);
                }

                if (checkedCount > 0) {
                    isChecked = true;
                } else {
                    isChecked = false;
                }
                setMergeEnabled(isChecked);
                // Redraws the rows so the changed tick shows.
                ContactAdapter.this.notifyDataSetChanged();

            }

            public CheckClickListener(int i) {
                super();
                position = i;
            }
        }

    }

    private static class ViewHolder {

        public TextView headerTitle;
        public ViewGroup headerContainer;
        public CheckedTextView checkBox;
        public TextView nameText;
        public TextView numberText;
        public ImageView accountIcon;

    }

    /**
     * Takes a list of groups, each a list of row _id values, and merges one group per call off the
     * main thread.
     */
    private class MergeTask extends AsyncTask<List, Void, Void>{

        @Override
        public Void doInBackground(List... allCheckedList) {
            for (Object idList : allCheckedList[0]) {
                MergeContactsUtils.mergeContacts(AsusMergeDuplicateActivity.this, (ArrayList) idList);
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Reports to the newest instance when one exists, since this instance may have been
            // destroyed and recreated while the merge ran.
            AsusMergeDuplicateActivity activity = currentActivityRef != null ? currentActivityRef.get() : null;
            if (activity == null) {
                activity = AsusMergeDuplicateActivity.this;
            }
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            // Cleared before reloading so the instance now shown can query again.
            isMerging = false;
            // After a name-step merge the same instance moves to the number step with token 2,
            // while a recreated instance restarts the whole load with token 0; every other mode,
            // or a missing handler, closes the screen.
            if (mergeMode == 1 && activity.queryHandler != null) {
                activity.queryHandler.runQuery(activity == AsusMergeDuplicateActivity.this ? 2 : 0, AsusMergeDuplicateActivity.accountFilters);
            } else {
                activity.finish();
            }
        }

    }

    @Override
    public void onCreate(Bundle bundle) 
    {
        super.onCreate(bundle);
        // When the permission screen is started instead, setup stops before the layout is set.
        if (NecessaryPermissionDenyActivity.startPermissionActivity(AsusMergeDuplicateActivity.this)) {
            return;
        }
        // Saved state is kept only when it carries a selection list, which updateCursor later
        // consumes.
        if (bundle != null && bundle.getIntegerArrayList("selectedIds") != null) {
            savedState = bundle;
            hasSelection = true;
        }
        firstVisiblePosition = bundle != null ? bundle.getInt("FirstVisiblePosition", 0) : 0;
        setContentView(R.layout.asus_delete_duplicate_activity);

        UsageTracker.sendScreenView(17, this, "Merge duplicate contact", true);

        /**Set up the action bar
         */
        ActionBar actionbar = getActionBar();
        if (actionbar != null) {
            actionbar.setDisplayOptions(12, 12);
            actionbar.setTitle(R.string.asus_merge_contact);
            actionbar.setDisplayShowHomeEnabled(false);
        }

        needAutoMerge = getIntent().getBooleanExtra("needAutoMerge", true);

        accountTypeManager = AccountTypeManager.getInstance(this);
        selectAllCheck = (CheckedTextView) findViewById(R.id.itemCheckSelectAll);
        oneMergeButton = (Button) findViewById(R.id.one_merge);
        twoMergeButton = (Button) findViewById(R.id.two_merge);
        twoSkipButton = (Button) findViewById(R.id.two_skip);
        hintText = (TextView) findViewById(R.id.hint_text);

        selectAllCheck.setOnClickListener(new SelectAllListener(this));

        emptyView = (TextView) findViewById(R.id.empty);
        listView = (ListView) findViewById(R.id.list);
        listView.setFastScrollEnabled(true);

        Context context = getApplicationContext();
        if (adapter == null) {
            adapter = new ContactAdapter(context, null, 2);
        }
        listView.setAdapter(adapter);
        listView.setDivider(null);

        queryHandler = new QueryHandler(this, getContentResolver());

        mergeResultReceiver = new MergeResultReceiver(queryHandler);
        progressDialog = new ContactsProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.cancel_process));
        // Lets a MergeTask started by an earlier instance report to this one.
        currentActivityRef = new WeakReference<AsusMergeDuplicateActivity>(this);

        // While a merge is running, only the dialog is shown; the running task reloads or finishes
        // this screen when it ends.
        if(isMerging)
            progressDialog.show();

        // Event id 113 is the merge confirmation dialog, whose answer arrives in onNewEvent.
        DialogEventManager.getInstance().register(this, new int[] { 113 });

        if(!isMerging) {
            if (accountFilters == null) {
                accountFilters = MergeContactsUtils.getFilters(this);
            }
            // With auto-merge the service does the check first and mergeResultReceiver starts the
            // name query afterwards; otherwise the name query starts at once.
            if (needAutoMerge) {
                MergeContactsService.Launcher.enqueueWork(
                        getApplicationContext(),
                        new Intent("asus.intent.action.AUTO_MERGE_CONTACTS_CHECKING"),
                        mergeResultReceiver);
            } else if (queryHandler != null) {
                queryHandler.runQuery(0, accountFilters);
            }

            // Stays up until onQueryFinished has both cursors.
            progressDialog.show();
        }
    }

    /**
     * Token 0 groups by display name and 1 by shared number; a row joins the previous group only
     * when value, account type and account name all match the last group start, so only adjacent
     * rows are grouped.
     */
    public final void updateCursor(int i, Cursor cursor) 
    {
        String lastValue = "";
        String lastAccountName = null;
        checkedFlags.clear();
        AccountType lastAccountTypeInfo = null;

        int matchCount = 0;

        // For example rows (Ann, A), (Ann, A), (Bob, A) give flags true, false, true and
        // matchCount 2; the first row always starts a group because the last account type is still
        // null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                boolean flag = true;
                matchColumn = "display_name";
                if (i == 1) {
                    matchColumn = "same_number";
                }
                String value = cursor.getString(cursor.getColumnIndex(matchColumn));
                String accountName = cursor.getString(cursor.getColumnIndex("account_name"));
                String accountType = cursor.getString(cursor.getColumnIndex("account_type"));
                String dataSet = cursor.getString(cursor.getColumnIndex("data_set"));

                String matchValue = value;
                // A null value is compared as a single space, so adjacent null values in one
                // account form one group.
                if (value == null) {
                    matchValue = " ";
                }

                AccountType currentAccountTypeInfo = accountTypeManager.getAccountType(accountType, dataSet);
                if (i == 1) {
                    // Spaces and dashes are ignored when comparing numbers, so "555-1234" and "555
                    // 1234" fall in one group.
                    if (TextUtils.equals(matchValue.replace(" ", "").replace("-", ""), lastValue.replace(" ", "").replace("-", "")) && 
                            currentAccountTypeInfo.equals(lastAccountTypeInfo) && TextUtils.equals(accountName, lastAccountName)) {
                        flag = false;
                    }
                } else if (lastValue.equals(matchValue) && currentAccountTypeInfo.equals(lastAccountTypeInfo) && TextUtils.equals(accountName, lastAccountName)) {
                    flag = false;
                }
                if (flag) {
                    checkedFlags.add(true);
                    lastValue = matchValue;
                    lastAccountName = accountName;
                    lastAccountTypeInfo = currentAccountTypeInfo;
                    matchCount++;
                } else {
                    checkedFlags.add(false);
                }
            } while (cursor.moveToNext());
        }

        Log.d("AsusMergeDuplicateActivity", "(" + i + ") Total has " + matchCount + " part.");
        if (adapter != null) {
            // The cursor the adapter held is closed here even if nameCursor or phoneCursor still
            // refers to it.
            Cursor oldCursor = adapter.swapCursor(cursor);
            if (oldCursor != null) {
                oldCursor.close();
            }
        }

        // An empty or missing result leaves the ticks and any saved selection untouched.
        if (cursor == null || cursor.getCount() == 0) {
            return;
        }

        /** Restore the selected status
        */
        ArrayList selectedList = null;
        // The saved selection is used once; later reloads start with every group ticked.
        if (savedState != null) {
            selectedList = savedState.getIntegerArrayList("selectedIds");
            savedState = null;
        }
        adapter.checkedStates.clear();

        // Saved ticks are keyed by row position, so they apply to whatever row now sits at that
        // index.
        if (selectedList != null) {
            final Iterator<Integer> selectedPosition = selectedList.iterator();
            while (selectedPosition.hasNext()) {
                final int realPosition = selectedPosition.next();
                adapter.checkedStates.put(realPosition, 1);
            }
            hasSelection = selectedList.size() > 0;
        } else {
            adapter.checkAll();
            hasSelection = true;
            setSelectAllChecked(true);
        }
        setMergeEnabled(hasSelection);
        adapter.notifyDataSetChanged();

        if (firstVisiblePosition > 0) {
            listView.setSelectionFromTop(firstVisiblePosition, 0);
        }
    }

    /**
     * Counts rows whose entry is 1 across the whole adapter; since only group starts are toggled
     * this is the number of ticked groups.
     */
    public final int countChecked() {
        int count = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.checkedStates.get(i) != null && ((Integer) adapter.checkedStates.get(i)).intValue() == 1) {
                count++;
            }
        }
        return count;
    }

    public void setSelectAllChecked(boolean flag)
    {
        CheckedTextView checkbox = (CheckedTextView)findViewById(R.id.itemCheckSelectAll);
        if(checkbox != null)
            checkbox.setChecked(flag);
        // The merge button is re-evaluated from the actual ticks, not from the flag passed in.
        setMergeEnabled( countChecked() > 0 );
    }

    public void setMergeEnabled(boolean flag) {
        if (currentButton != null) {
            currentButton.setEnabled(flag);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared so later reload requests through this instance do nothing; MergeTask finishes
        // the screen when it finds no handler.
        queryHandler = null;
        if(progressDialog != null)
            progressDialog.dismiss();
        
        if (adapter != null) {
            // changeCursor closes the adapter's own cursor before the stored cursors are closed.
            adapter.changeCursor(null);
        }
        if (nameCursor != null)
            nameCursor.close();
        if (phoneCursor != null)
            phoneCursor.close();

        super.onDestroy();
    }

    public void onMergeButtonClick(View view) {
        DialogLauncher.showDialog(getString(R.string.asus_merge_contact), getString(R.string.asus_merge_contact_confirm), getString(android.R.string.ok), getString(android.R.string.no), null,
                true, 113, null, null, this, new DialogLauncher.PlatformDialogFragment(), getFragmentManager());
    }

    @Override
    public void onNewEvent(int resultCode, int eventId)
    {
        // -1 is the OK result; any other answer leaves the lists unchanged.
        if(resultCode == -1) {
            switch (eventId) {
                case 113:
                    int columnIdIndex;
                    int total = adapter.getCount();
                    List<ArrayList<Integer>> allCheckedList = new ArrayList<ArrayList<Integer>>();
                    ArrayList<Integer> oneRawIdList = null;
                    boolean currentIsChecked = false;
                    int position;

                    // Walks rows in order: at each group start the previous non-empty group is
                    // saved and the new group's tick is read, and every row of a ticked group adds
                    // its _id.
                    for (position = 0; position < total; position++) {
                        if (((Boolean) checkedFlags.get(position)).booleanValue()) {
                            if (oneRawIdList != null && oneRawIdList.size() > 0) {
                                allCheckedList.add(oneRawIdList);
                            }
                            currentIsChecked = adapter.checkedStates.get(position) != null && ((Integer) adapter.checkedStates.get(position)).intValue() == 1;
                            oneRawIdList = new ArrayList<Integer>();
                        }

                        if (currentIsChecked) {
                            Cursor cursorOfOnePart = (Cursor) adapter.getItem(position);
                            if (cursorOfOnePart != null) {
                                columnIdIndex = cursorOfOnePart.getColumnIndex("_id");
                                oneRawIdList.add(cursorOfOnePart.getInt(columnIdIndex));
                            }
                        }
                        // The last group is saved at the final row since no further group start
                        // follows it; for example flags true, false, true, false with only row 0
                        // ticked yield one list holding the ids of rows 0 and 1.
                        if (position == total - 1 && oneRawIdList != null && oneRawIdList.size() > 0) {
                            allCheckedList.add(oneRawIdList);
                        }
                    }

                    if (allCheckedList.size() > 0) {
                        Log.d("AsusMergeDuplicateActivity", "allCheckedList size = " + allCheckedList.size());

                        // merge the checked groups in the background
                        new MergeTask().execute(allCheckedList);
                        // isMerging keeps a recreated screen from querying until the task ends.
                        progressDialog.show();
                        isMerging = true;
                    }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuId = menuItem.getItemId();
        switch (menuId) {
            // The home button behaves like back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saves the positions whose entry is 1 and the scroll position; onCreate restores the
        // selection only when this list is present.
        if (adapter != null) {
            ArrayList<Integer> selectedList = new ArrayList<Integer>();

            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.checkedStates.get(i) != null && ((Integer) adapter.checkedStates.get(i)).intValue() == 1) {
                    selectedList.add(i);
                }
            }
            bundle.putIntegerArrayList("selectedIds", selectedList);
            if (listView != null) {
                bundle.putInt("FirstVisiblePosition", listView.getFirstVisiblePosition());
            }
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * Token 2 loads the number list as step 2 without merging the name groups.
     */
    public void onSkipButtonClick(View view) {
    if(queryHandler != null)
        queryHandler.runQuery(2, accountFilters);
    }
}
