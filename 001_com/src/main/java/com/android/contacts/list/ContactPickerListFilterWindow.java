/*
 * Shows a popup list of contact groups, plus one leading "all" entry, for a contact picker, and
 * reports which entry was chosen together with per-group counts of matching phone numbers, e-mail
 * addresses or contacts. makePopupWindow stores the context, the anchor view, the selected group
 * id and the caller's count map, then starts an asynchronous groups query. When that query
 * completes, the groups are added to the shared list, the popup is shown as a drop-down, and a
 * background task recounts each group and refreshes the adapter if any count changed. Tapping a
 * row records its id, name and count and dismisses the window, and onDismiss passes that result
 * and the count map to the listener.
 */
package com.android.contacts.list;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Directory;
import android.provider.ContactsContract.Groups;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.group.GroupDetailDisplayUtils;
import com.android.contacts.miniwidget.ContactsWidgetProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactPickerListFilterWindow implements PopupWindow.OnDismissListener{
    private final String TAG = ContactPickerListFilterWindow.class.getName();
    /**
     * onDismiss calls this without a null check, so it must be set through
     * setFilterWindoeDismissListener before the popup can be dismissed.
     */
    private IFilterWindowDismiss mFilter;
    /**
     * Used both as the adapter position of the "all" row and as the group id reported when that
     * row is chosen.
     */
    public static int NOTNEEDTOGROUPFILTER = 0;
    private PopupWindow window = null;
    private ListView mGroupList = null;
    private GroupListAdapter mAdapter = null;
    /**
     * The adapter receives this same list instance, the query handler appends to it, and the
     * background task iterates it; adapter position p maps to index p - 1.
     */
    private ArrayList<GroupInfo> grpList = new ArrayList<GroupInfo>();
    private Context mContext;
    private View showView = null;
    /**
     * -1 means the total is not known yet, and the adapter then shows an empty count.
     */
    private int mAllContactsCount = -1;
    /**
     * Maps group id to count, with the ALL_CONTACTS key holding the total; makePopupWindow
     * replaces it with the caller's map, so later updates land in that same map object.
     */
    private Map<Long, Integer> mGroupCountMap = new HashMap<Long, Integer>();
    private GroupQueryHandler mGroupQueryHandler;
    /**
     * Group id taken from the anchor view's tag; 0 marks the "all" row as checked.
     */
    private Long mGroupId;

    /**
     * Contact ids already stored for the widget; getGroupCount leaves their data rows out of each
     * group count.
     */
    private ArrayList<String> existContactIds = new ArrayList<String>();
    /**
     * Stays null when isNewWidget is true, because checkExistedContacts then builds nothing.
     */
    private String existSelection;
    private boolean isNewWidget = false;
    private int mWidgetId = -1;

    /**
     * onQueryComplete reads column 0 as the group id and column 1 as the title, so this order must
     * be kept.
     */
    private final String [] COLUMNS = new String [] {
            Groups._ID,
            Groups.TITLE
    };
    private final String FREQUENT_GROUP = "Frequent";
    private final int ALL_CONTACTS_GROUP_ID = -2;
    private final int FAVORITES_GROUP_ID = -1;
    /**
     * Key for the total count in the map; as a boxed 0L it matches the Long keys written by
     * onPostExecute and read by the caller.
     */
    public Long ALL_CONTACTS = 0L;

    /**
     * Receives the chosen id, name and count, plus the whole count map so the caller can reuse it
     * on the next makePopupWindow.
     */
    public interface IFilterWindowDismiss {
        void onFilterWindowDismiss(long groupID, String groupName,
                int groupCount, Map<Long, Integer>groupCountMap);
    }

    public void setFilterWindoeDismissListener(IFilterWindowDismiss filter) {
        this.mFilter = filter;
    }

    /**
     * If the window is dismissed without a tap, these defaults (0, empty name, count 0) are what
     * the listener receives.
     */
    private long mClickGroupID = NOTNEEDTOGROUPFILTER;
    private String mClickGroupName = "";
    private int mGroupCount = 0;
    // 0: phone numbers, 1: e-mail addresses, 2: contacts
    private int mPickerType = 0;

    public ContactPickerListFilterWindow(int type) {
        setPickerType(type);
    }

    /**
     * When isnew is false, widdetId selects the widget rows whose contacts are left out of the
     * group counts.
     */
    public ContactPickerListFilterWindow(int type, boolean isnew, int widdetId) {
        setPickerType(type);
        isNewWidget = isnew;
        mWidgetId = widdetId;
    }

    public class GroupListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<GroupInfo> grpList = null;

        public GroupListAdapter(Context context,ArrayList<GroupInfo> deptList){
            super();
            this.context = context;
            this.grpList = deptList;
        }

        public void updateData(ArrayList<GroupInfo> deptList) {
            this.grpList = deptList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One extra row for the "all" entry; for example three groups give four rows.
            return grpList.size() + 1;
        }

        // Position 0 is the "all contacts" entry; groups start at position 1.
        @Override
        public Object getItem(int pos) {
            // Only valid for positions of 1 or more; getView calls it only in that branch.
            return grpList.get(pos - 1);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so no text or check state carries over from a
            // recycled view.
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mInflater.inflate(R.layout.grouplistitem, null);

            TextView text1 = (TextView) view.findViewById(android.R.id.text1);
            TextView count = (TextView) view.findViewById(R.id.count);
            RadioButton selected = (RadioButton) view.findViewById(R.id.radio);

            if (position == NOTNEEDTOGROUPFILTER) {
                text1.setText(R.string.menu_showAllGroup);
                count.setText(mAllContactsCount == -1 ? "" : ("(" + mAllContactsCount + ")"));
                // Checked when the anchor had no tag or a tag of 0.
                selected.setChecked(mGroupId.longValue() == 0);
            } else {
                GroupInfo p = (GroupInfo) getItem(position);
                if (p.getName() == null) {
                    text1.setText("");
                } else {
                    text1.setText(p.getName());
                }
                count.setText(p.count == -1 ? "" : ("(" + p.count + ")"));
                // At most one group row is checked, since group ids from the query are compared
                // against a single selected id.
                selected.setChecked(mGroupId.longValue() == p.mGroupID);
            }
            return view;
        }
    }

    /**
     * count stays -1 until a cached or computed value is known, which shows as an empty count in
     * the row.
     */
    public class GroupInfo {
        public String sequence = "";
        public String name = "";
        public int count = -1;

        public long getGroupID() {
            return mGroupID;
        }

        public void setGroupID(long groupID) {
            this.mGroupID = groupID;
        }

        public long mGroupID = 0;

        public void setSequence(String seq) {
            this.sequence = seq;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * sequence is the 1-based position in grpList; with two groups already present, the new entry
     * gets "3". The cached count is copied in so a number appears before the background recount
     * finishes.
     */
    private void addProduct(String str, long group_id){
        int grpNoInt = grpList.size();
        grpNoInt++;
        String grpNo = String.valueOf(grpNoInt);
        GroupInfo grp = new GroupInfo();
        grp.setSequence(grpNo);
        grp.setName(str);
        grp.setGroupID(group_id);
        if (mGroupCountMap.get(group_id) != null) {
            grp.count = mGroupCountMap.get(group_id);
        }
        grpList.add(grp);
    }

    /**
     * Must run before any query method, because it sets mContext, which the count queries use. The
     * popup is not shown here: onQueryComplete shows it once the groups arrive. The anchor's tag
     * must be a Long or null.
     */
    public PopupWindow makePopupWindow(Context c, View view, Map<Long, Integer> map) {
        Log.d(TAG, "makePopupWindow ");
        mContext = c;
        showView = view;
        window = new PopupWindow(mContext);
        mGroupId = view.getTag() == null ? 0 : (Long) view.getTag();
        // The map is kept by reference, not copied, so recounts write straight into the caller's
        // map.
        mGroupCountMap = map;
        if (mGroupCountMap.containsKey(ALL_CONTACTS)) {
            mAllContactsCount = mGroupCountMap.get(ALL_CONTACTS);
        }

        // The query's result is delivered later through onQueryComplete, after this method has
        // already returned the window.
        mGroupQueryHandler = new GroupQueryHandler(c.getContentResolver());
        mGroupQueryHandler.startSearch();

        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.grouplistview, null, false);
        mGroupList = (ListView) v.findViewById(android.R.id.list);
        mAdapter = new GroupListAdapter(mContext, grpList);
        mGroupList.setAdapter(mAdapter);
        Resources res = mContext.getResources();
        window.setWidth(res.getDimensionPixelSize(R.dimen.dialog_width));
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.popup_window);
        window.setBackgroundDrawable(drawable);
        window.setContentView(v);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setTouchable(true);
        // Registering this class means every dismissal, including a touch outside, reports the
        // current click fields to the listener.
        window.setOnDismissListener(this);
        mGroupList.setOnItemClickListener(ContactsPickerOndClickListner);
        if (window != null) {
            window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return window;
    }

    @Override
    public void onDismiss() {
        // Reports the last tapped row, or the defaults if nothing was tapped.
        mFilter.onFilterWindowDismiss(mClickGroupID,
                mClickGroupName, mGroupCount, mGroupCountMap);
    }

    private class GroupQueryHandler extends AsyncQueryHandler {

        private final int TOKEN_LOADING = 0;

        public GroupQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            Log.d(TAG, "onQueryComplete ");
            super.onQueryComplete(token, cookie, cursor);
            try {
                // An empty result adds no groups, and the popup still opens with only the "all"
                // row.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(0);
                        String title = cursor.getString(1);
                        // Calling equals on the constant also handles a null title, which is then
                        // translated and added like any other.
                        if (!FREQUENT_GROUP.equals(title)) {
                            title = GroupDetailDisplayUtils.getTranslatedGroupTitle(mContext, title);
                            addProduct(title, id);
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // The popup is shown only when the anchor is still attached to a window; otherwise
            // showAsDropDown would have no window token and the popup stays hidden.
            if (mContext != null) {
                int y = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.padding_pixel_10_dp);
                if (window != null && showView != null && mContext != null
                        && showView.getWindowToken() != null) {
                    window.showAsDropDown(showView, -y, -y);
                }
            }

            // Counts are refreshed off the UI thread after the list is already shown. The loop
            // stops as soon as the popup is dismissed, so no further queries run for a closed
            // window. The counts are applied on the UI thread, and the adapter redraws only
            // when some count differs from the cached map.
            new AsyncTask<Void, Void, Map<Long, Integer>>() {
                @Override
                protected Map<Long, Integer> doInBackground(Void... params) {
                    Map<Long, Integer> counts = new HashMap<Long, Integer>();
                    // Runs before the loop so that existContactIds is filled when getGroupCount
                    // filters with it.
                    checkExistedContacts();
                    for (GroupInfo info : grpList) {
                        // Checked before each group, so dismissing the popup stops further count
                        // queries.
                        if (!window.isShowing()) {
                            break;
                        }
                        counts.put(info.mGroupID, getGroupCount(info));
                    }
                    if (!window.isShowing()) {
                        return counts;
                    }

                    // The total is computed last, so the map holds no total when the loop ended
                    // early.
                    counts.put(ALL_CONTACTS, getAllContactsCount());
                    return counts;
                }

                @Override
                protected void onPostExecute(Map<Long, Integer> counts) {
                    boolean needToUpdate = false;
                    for (GroupInfo info : grpList) {
                        Integer count = counts.get(info.mGroupID);
                        // Groups skipped after an early stop keep their previous count.
                        if (count == null) {
                            continue;
                        }
                        info.count = count;
                        // The comparison unboxes the stored Integer, so values are compared, not
                        // references; any new or changed count sets the flag.
                        if (!mGroupCountMap.containsKey(info.mGroupID)
                                || (mGroupCountMap.get(info.mGroupID) != info.count)) {
                            needToUpdate = true;
                            mGroupCountMap.put(info.mGroupID, info.count);
                        }
                    }
                    if (counts.containsKey(ALL_CONTACTS)) {
                        mAllContactsCount = counts.get(ALL_CONTACTS);
                        if (!mGroupCountMap.containsKey(ALL_CONTACTS)
                                || (mGroupCountMap.get(ALL_CONTACTS).intValue() != mAllContactsCount)) {
                            needToUpdate = true;
                            mGroupCountMap.put(ALL_CONTACTS, mAllContactsCount);
                        }
                    }
                    // When nothing changed, or the popup has closed, the list is not redrawn.
                    if (window.isShowing() && needToUpdate) {
                        mAdapter.updateData(grpList);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        private void startSearch() {
            Uri groupsUri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI,
                    "asus_global_groups");
            // The sort order holds only a collation clause, so groups are ordered with
            // locale-aware collation.
            startQuery(TOKEN_LOADING, null, groupsUri, COLUMNS, null, null,
                    " COLLATE LOCALIZED ASC");
        }
    }

    /**
     * Works in two steps: find the data rows of members of this group, then count matching rows of
     * the picker's type among them. The result is also stored in info.count.
     */
    private int getGroupCount(GroupInfo info) {
        final String[] RAW_CONTACTS_PROJECTION = new String[] {
                Data.RAW_CONTACT_ID,
                Data.CONTACT_ID
        };

        // Selects group-membership data rows whose data2 equals the group id; for group 5 the
        // clause ends with data2 = '5'.
        final String rawContactsSelection = "mimetype_id = (SELECT _id FROM mimetypes " +
                "WHERE mimetype = '" + GroupMembership.CONTENT_ITEM_TYPE +
                "') AND data2 = '" + info.mGroupID + "'" ;

        Cursor cursor = null;
        ArrayList<String> rawContactIds = new ArrayList<String>();
        ArrayList<String> contactIds = new ArrayList<String>();
        try {
            cursor = mContext.getContentResolver().query(Data.CONTENT_URI,
                            RAW_CONTACTS_PROJECTION, rawContactsSelection,
                            null, null);
            // An empty cursor has no rows to visit, so the loop body never runs; a null cursor
            // throws here, and the catch leaves both id lists empty, which gives a count of 0.
            cursor.moveToFirst();
            while(!cursor.isAfterLast())
            {
                int raw_contact_id = cursor.getInt(0);
                int contact_id = cursor.getInt(1);
                boolean isExist = false;
                // Members whose contact id appears in existContactIds are skipped, so contacts
                // already on the widget are not counted.
                for (String id : existContactIds) {
                    if (id.equals(Integer.toString(contact_id))) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    rawContactIds.add(Integer.toString(raw_contact_id));
                    contactIds.add(Integer.toString(contact_id));
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Uri.Builder builder = null;
        if (mPickerType == 0) {
            builder = Phone.CONTENT_URI.buildUpon();
        } else if (mPickerType == 1) {
            builder = Email.CONTENT_URI.buildUpon();
        } else if (mPickerType == 2) {
            builder = Contacts.CONTENT_URI.buildUpon();
        } else {
            builder = Phone.CONTENT_URI.buildUpon();
        }
        // Contact queries go to the default directory, while phone and e-mail queries ask the
        // provider to drop duplicate entries.
        if (mPickerType == 2) {
            builder.appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY, String.valueOf(Directory.DEFAULT));
        } else {
            builder.appendQueryParameter(ContactsContract.REMOVE_DUPLICATE_ENTRIES, "true");
        }

        // Contacts are counted by contact id, for example contact ids 4 and 7 give "_id IN (4,
        // 7)", so each contact counts once whatever its raw contacts.
        if (mPickerType == 2 && contactIds.size() > 0) {
            String selection = Contacts._ID + " IN (";
            boolean isFirst = true;
            for (String id : contactIds) {
                selection += ((isFirst ? "" : ", ") + id);
                isFirst = false;
            }
            selection += ")";
            try {
                cursor = mContext.getContentResolver().query(builder.build(), null, selection, null, null);
                info.count = (cursor == null) ? 0 : cursor.getCount();
            } catch (Exception e) {
                Log.d(TAG, "Exception: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (rawContactIds.size() > 0) {
            String selection = Phone.RAW_CONTACT_ID + " IN (";
            boolean isFirst = true;
            for (String id : rawContactIds) {
                selection += ((isFirst ? "" : ", ") + id);
                isFirst = false;
            }
            selection += ")";
            if (mPickerType == 0) {
                // Numbers containing ';' or ',' are left out of phone counts, the same filter
                // getAllContactsCount uses.
                selection += " AND " + Phone.NUMBER + " NOT LIKE '%;%' AND " + Phone.NUMBER + " NOT LIKE '%,%'";
            }
            try {
                cursor = mContext.getContentResolver().query(builder.build(), null, selection, null, null);

                info.count = (cursor == null) ? 0 : cursor.getCount();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            info.count = 0;
        }

        return info.count;
    }

    /**
     * Appends the widget's contact ids and builds a NOT IN clause from them; for ids 3 and 9 the
     * clause is "_id NOT IN (3, 9)". Exceptions are only logged.
     */
    private void checkExistedContacts() {
        Cursor cursorExist = null;
        try {
            if (!isNewWidget) {
                cursorExist = mContext.getContentResolver().query(
                        ContactsWidgetProvider.CONTENT_URI,
                        new String[]{"contact_id"},
                        "widget_id=" + mWidgetId,
                        null, null);
                if (cursorExist != null && cursorExist.moveToFirst()) {
                    do {
                        int contactId = cursorExist.getInt(0);
                        existContactIds.add(Integer.toString(contactId));
                    } while (cursorExist.moveToNext());
                }
                boolean isFirst = true;
                existSelection = Contacts._ID + " NOT IN (";
                for (String id : existContactIds) {
                    existSelection += ((isFirst ? "" : ", ") + id);
                    isFirst = false;
                }
                existSelection += ")";
                Log.d(TAG, "existSelection = " + existSelection);
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
        } finally {
            if (cursorExist != null) {
                cursorExist.close();
            }
        }

    }

    /**
     * Counts every row of the picker's type, returning 0 on a null cursor or any exception.
     */
    private int getAllContactsCount() {
        Cursor cursor = null;
        String selection = null;
        int result;
        try {
            Uri uri = Phone.CONTENT_URI;
            if (mPickerType == 0) {
                uri = Phone.CONTENT_URI;
            } else if (mPickerType == 1) {
                uri = Email.CONTENT_URI;
            } else if (mPickerType == 2) {
                uri = Contacts.CONTENT_URI;
                    // Only the contacts type uses the widget exclusion; the phone clause below
                    // replaces selection only for type 0.
                    selection = existSelection;
            } else {
                uri = Phone.CONTENT_URI;
            }
            if (mPickerType == 0) {
                selection = Phone.NUMBER + " NOT LIKE '%;%' AND " + Phone.NUMBER + " NOT LIKE '%,%'";
            }
            cursor = mContext.getContentResolver().query(uri, null, selection, null, null);
            result = (cursor == null) ? 0 : cursor.getCount();
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
            result = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public void setPickerType(int type) {
        mPickerType = type;
    }

    /**
     * Runs on the UI thread and ends by dismissing the window, which triggers onDismiss to report
     * the values set here.
     */
    private AdapterView.OnItemClickListener ContactsPickerOndClickListner = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v,
                int postition, long arg3) {
            if (postition == NOTNEEDTOGROUPFILTER) {
                mClickGroupID = NOTNEEDTOGROUPFILTER;
                mClickGroupName = mContext.getResources().getString(
                        R.string.menu_showAllGroup);
                // The total is queried again at tap time rather than taken from mAllContactsCount.
                mGroupCount = getAllContactsCount();
            } else {
                GroupInfo detailInfo = grpList.get(postition - 1);
                mClickGroupID = detailInfo.getGroupID();
                mClickGroupName = detailInfo.getName();
                // Uses the count last computed or copied from the cache, which may still be -1.
                mGroupCount = detailInfo.count;
            }
            window.dismiss();
        }
    };
}
