/*
 * Backs an expandable picker list in which each group is an account (matched by name and type) and
 * each child is a Person taken from the cached all-contacts list. Three parallel lists (labels,
 * persons, group check states) are kept in step by group position. loadDataInturn fills them in
 * batches: SearchInGroupList either finds the matching group or leaves an insertion index in a
 * shared field, which the caller reads right away. Tapping a group checkbox sets every child's
 * state, recomputes all group states, redraws, and asks the hosting ContactPicker to refresh its
 * buttons. The Context must be a ContactPicker, since several methods cast it.
 */
package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.android.contacts.R;
import com.android.contacts.contactpicker.ContactPicker;
import com.android.contacts.contactpicker.ControlParams;
import com.android.contacts.contactpicker.DBHelper;
import com.android.contacts.contactpicker.DataCached;
import com.android.contacts.contactpicker.Group.Person;
import com.android.contacts.contactpicker.Group.SELECTED_STATES;
import com.android.contacts.contactpicker.GroupContactIdMap;
import com.android.contacts.contactpicker.PickerPhotoLoader;
import com.android.contacts.contactpicker.Utils;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class GroupAccountListAdapter extends BaseExpandableListAdapter {

    public static final String TAG = GroupAccountListAdapter.class.getSimpleName();

    /**
     * Holds the group position captured when the row was bound. getGroupView creates a fresh
     * listener on each bind, so a recycled row always reports its current position.
     */
    private class groupClickListener implements View.OnClickListener {
        private int mGroupPosition;

        groupClickListener(int gropPos) {
            mGroupPosition = gropPos;
        }

        @Override
        public void onClick(View v) {
            clickGroupCheckBoxCallBack(mGroupPosition);
        }
    }

    private Context mContext = null;
    /**
     * Each entry is {label "name (count)", ordering index as a decimal string, account name,
     * account type}. SearchInGroupList matches on [2] and [3] and orders new groups by [1].
     */
    private ArrayList<String[]> mGroupList = null;
    /**
     * Indexed like mGroupList and mPersonList; every insert in loadDataInturn adds to all three at
     * the same position.
     */
    private ArrayList<SELECTED_STATES> mGroupChecked = null;
    private ArrayList<ArrayList<Person>> mPersonList = null;
    /**
     * Set only at the end of loadDataInturn, so getGroupCount reports the groups published by the
     * last completed load.
     */
    private int groupSize = 0;
    private LayoutInflater mInflater = null;
    private DBHelper mDbData = null;
    private ListChildItemTemplate mChildHolder;
    private GroupListItem mGroupHolder;
    private int mViewType;
    private boolean mDisplaySeperator;
    private PickerPhotoLoader mPhotoLoader;
    private Drawable mCheckedDrawable;
    private Drawable mUnCheckedDrawable;
    /**
     * True while updateAllGroupSelectedState runs; callers check it and skip starting another
     * recomputation.
     */
    public volatile boolean mIsDoingUpdateGroupState = false;

    /**
     * Written by every SearchInGroupList call; loadDataInturn uses it as the insertion index when
     * no existing group matched.
     */
    private int searchInGroupListCache = 0; // cache search result

    public GroupAccountListAdapter(Context context, int viewType, boolean displaySeperator,
            PickerPhotoLoader loader) {
        mContext = context;
        mViewType = viewType;
        // viewType must be ACCOUNT_TYPE or PRIMARY_TYPE; with any other value mChildHolder stays
        // null and the next line throws a NullPointerException.
        if (mViewType == ListChildItemTemplate.ACCOUNT_TYPE) {
            mChildHolder = new AccountListChildItem(mContext);
        } else if (mViewType == ListChildItemTemplate.PRIMARY_TYPE) {
            mChildHolder = new PrimaryListChildItem(mContext);
        }
        mChildHolder.setBaseExpandableListAdapter(this);
        mGroupHolder = new GroupListItem(context);
        mDisplaySeperator = displaySeperator;
        mDbData = new DBHelper(mContext);
        mGroupList = new ArrayList<String[]>();
        mPersonList = new ArrayList<ArrayList<Person>>();
        mGroupChecked = new ArrayList<SELECTED_STATES>();
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPhotoLoader = loader;
        mCheckedDrawable = Utils.getCommonUiCheckedDrawable(context);
        mUnCheckedDrawable = Utils.getCommonUiUncheckedDrawable(context);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return groupSize;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws IndexOutOfBoundsException if groupPosition is not below mPersonList.size().
        return mPersonList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mPersonList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        View result = mGroupHolder.getViewTemplate(convertView, mInflater,
                ListChildItemTemplate.DISPLAY_TYPE);
        mGroupHolder.mItemHolder.mHeadImage.setVisibility(View.GONE);
        // The bounds check guards against a position beyond the label list; the name is the
        // count-bearing label in slot [0].
        if (mGroupList != null && groupPosition < mGroupList.size()) {
            int leftPadding = mContext.getResources().getDimensionPixelSize(
                    R.dimen.contacts_picker_padding_side);
            mGroupHolder.mItemHolder.mNameText.setPadding(leftPadding, 0, 0, 0);
            String groupName = mGroupList.get(groupPosition)[0];
            mGroupHolder.mItemHolder.mNameText.setText(groupName);
            mGroupHolder.mItemHolder.mChooseImage
                    .setOnClickListener(new groupClickListener(groupPosition));
        }

        // PART_SELECTED shows the same checked drawable as ALL_SELECTED; only other states show
        // the unchecked one.
        if (mGroupChecked != null && (groupPosition < mGroupChecked.size())) {
            if (mGroupChecked.get(groupPosition) == SELECTED_STATES.ALL_SELECTED) {
                mGroupHolder.mItemHolder.mChooseImage.setImageDrawable(mCheckedDrawable);

            } else if (mGroupChecked.get(groupPosition) == SELECTED_STATES.PART_SELECTED) {
                mGroupHolder.mItemHolder.mChooseImage.setImageDrawable(mCheckedDrawable);

            } else {
                mGroupHolder.mItemHolder.mChooseImage.setImageDrawable(mUnCheckedDrawable);
            }
        }
        ListChildItemTemplate.setCheckBoxOnTouchCallback(mGroupHolder.mItemHolder.mChooseImage);
        result.findViewById(R.id.check_group_layout_background).setVisibility(View.VISIBLE);
        result.findViewById(R.id.layout_expand_image).setVisibility(View.VISIBLE);
        mGroupHolder.mItemHolder.mSeperator.setVisibility(View.GONE);
        return result;
    }

    /**
     * Toggles a whole group. Any state other than ALL_SELECTED, including PART_SELECTED, selects
     * every child. For example, a group with 1 of 3 children selected ends with all 3 selected,
     * and clicking again clears all 3.
     */
    public void clickGroupCheckBoxCallBack(int mGroupPosition) {
        // The cast requires the adapter's Context to be a ContactPicker.
        DataCached dataCached = ((ContactPicker) mContext).mDataCached;
        if (mGroupChecked != null
                && (mGroupPosition < mGroupChecked
                        .size())) {
            if (mGroupChecked.get(mGroupPosition) != SELECTED_STATES.ALL_SELECTED) {
                mGroupChecked.set(mGroupPosition, SELECTED_STATES.ALL_SELECTED);
                for (int i = 0; i < mPersonList.get(mGroupPosition).size(); i++) {
                    Person mPerson = mPersonList.get(mGroupPosition).get(i);
                    // In account view each child becomes ALL_SELECTED; in any other view it
                    // becomes PRIMARY_SELECTED. Both count as selected in
                    // updateAllGroupSelectedState.
                    if (mViewType == ListChildItemTemplate.ACCOUNT_TYPE) {
                        mPerson.setSeletedState(SELECTED_STATES.ALL_SELECTED, dataCached);
                    } else {
                        mPerson.setSeletedState(SELECTED_STATES.PRIMARY_SELECTED, dataCached);
                    }
                }
            } else {
                mGroupChecked.set(mGroupPosition, SELECTED_STATES.NO_SELECTED);

                for (int i = 0; i < mPersonList.get(mGroupPosition).size(); i++) {
                    mPersonList.get(mGroupPosition).get(i)
                            .setSeletedState(SELECTED_STATES.NO_SELECTED, dataCached);
                }
            }
            // Person objects come from one shared list and may sit in several groups, so changing
            // one group's children can change other groups' states, and all groups are recomputed.
            if (!mIsDoingUpdateGroupState) {
                updateAllGroupSelectedState();
            }
            // The list is redrawn first, and then the host updates its buttons for the new
            // selection.
            notifyDataSetChanged();
            ((ContactPicker)mContext).updateBtnState();
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        Person child = mPersonList.get(groupPosition).get(childPosition);
        // Despite its name, this is the child just before the current one, or null for the first
        // child in the group.
        Person nextChild = null;
        if (childPosition > 0) {
            nextChild = mPersonList.get(groupPosition).get(
                    childPosition - 1);
        }
        return mChildHolder.getViewTemplate(convertView, mInflater,
                ListChildItemTemplate.DISPLAY_TYPE, child, nextChild,
                true, null, mPhotoLoader, false, true);
    }

    /**
     * Derives each group's state by counting children whose state is anything other than
     * NO_SELECTED. For example, 5 children with 2 selected gives PART_SELECTED, 5 of 5 gives
     * ALL_SELECTED, and 0 gives NO_SELECTED. A group with no children gives ALL_SELECTED, because
     * 0 equals pSize.
     */
    public synchronized void updateAllGroupSelectedState() {
        mIsDoingUpdateGroupState = true;
        // This local shadows the field and is taken from mPersonList, which runs parallel to
        // mGroupChecked.
        int groupSize = mPersonList.size();
        synchronized (mGroupChecked) {
            for (int j = 0; j < groupSize; j++) {
                mGroupChecked.set(j, SELECTED_STATES.NO_SELECTED);
                int selected = 0;
                int pSize = mPersonList.get(j).size();
                for (int i = 0; i < pSize; i++) {
                    SELECTED_STATES state = mPersonList.get(j).get(i).getSeletedState();
                    if (state != SELECTED_STATES.NO_SELECTED) {
                        selected++;
                    }
                }
                SELECTED_STATES nowSelectedState = SELECTED_STATES.NO_SELECTED;
                if (selected == pSize) {
                    nowSelectedState = SELECTED_STATES.ALL_SELECTED;
                } else if (selected > 0) {
                    // part selected
                    nowSelectedState = SELECTED_STATES.PART_SELECTED;
                }
                if (mGroupChecked.get(j) != nowSelectedState) {
                    mGroupChecked.set(j, nowSelectedState);
                }
                Log.d("updateGroupState", "GroupID: " + j + "  SelectedState=" + nowSelectedState);
            }
        }

        mIsDoingUpdateGroupState = false;
    }

    /**
     * @return the mPersonList
     */
    public ArrayList<ArrayList<Person>> getmPersonList() {
        return mPersonList;
    }

    /**
     * @return the mChildHolder
     */
    public ListChildItemTemplate getmChildHolder() {
        return mChildHolder;
    }

    /**
     * Returns the index of the group whose name and type both match tgcIdMap case-insensitively,
     * or -1. On -1, searchInGroupListCache holds the position that keeps the [1] indices in
     * ascending order. On a match it is set to the list size.
     */
    private int SearchInGroupList(GroupContactIdMap tgcIdMap, int loc) {
        int result = -1;
        // At first we find in mGroupList if is in
        String accountName = tgcIdMap.getGroupName();
        String accountType = tgcIdMap.getGroupType();
        int mixLength = mGroupList.size();
        for (int i = 0; i < mixLength; i++) {
            if (accountName.compareToIgnoreCase(mGroupList.get(i)[2]) == 0
                    && accountType.compareToIgnoreCase(mGroupList.get(i)[3]) == 0) {
                result = i;
                break;
            }
        }
        if (result == -1) {
            // seek the insert position
            if (mixLength > 0 && Long.valueOf((mGroupList.get(0)[1])).intValue() > loc) {
                searchInGroupListCache = 0; // insert before the first group
                return result;
            }
            // Between neighbours: with starts [2, 7] and loc 5, the check 2 < 5 < 7 gives index 1.
            // For the last group toLoc equals fromLoc, so the check fails and loc 9 falls through
            // to the end, index 2.
            for (int i = 0; i < mixLength; i++) {
                int fromLoc = Long.valueOf((mGroupList.get(i)[1])).intValue();
                int toLoc = fromLoc;
                if (i + 1 < mixLength) {
                    toLoc = Long.valueOf((mGroupList.get(i + 1)[1])).intValue();
                }
                if (fromLoc < loc && toLoc > loc) {
                    searchInGroupListCache = i + 1; // insert after i
                    return result;
                }
            }
        }
        // Reached on a match or when no gap fits, so new groups go to the end.
        searchInGroupListCache = mixLength;
        return result;
    }

    /**
     * Merges one batch of contact locations [fromLoc, toLoc) into the groups, then tells the host
     * through message what=5 whether any group exists. It is synchronized with
     * updateAllGroupSelectedState, which it calls while still holding the lock; Java locks are
     * reentrant.
     */
    public synchronized void loadDataInturn(int fromLoc, int toLoc, ControlParams cParams) {
        Message message;
        DataCached dataCached = ((ContactPicker) mContext).mDataCached;
        // With no contacts at all, it reports arg1=0 at once and changes no lists.
        if (dataCached.allContactsGroup.getMembers() == null || (dataCached.allContactsGroup.getMembers() != null
                && dataCached.allContactsGroup.getMembers().size() == 0)) {
            message = ((ContactPicker) mContext).mHandler
                    .obtainMessage();
            message.what = 5;
            message.arg1 = 0;
            ((ContactPicker) mContext).mHandler.sendMessage(message);
            return;
        }
        ArrayList<Person> persons = dataCached.allContactsGroup.getMembers();

        // A reversed range fails with an AssertionFailedError before any database load.
        Assert.assertTrue("loadDataInturn function start>end", fromLoc <= toLoc);
        mDbData.loadASUSAllGroupsInturn(fromLoc, toLoc);
        ArrayList<GroupContactIdMap> tgc = dataCached.allAsusGroupContactIdMaps
                .toArrayList();
        int length = tgc.size();
        for (int i = 0; i < length; i++) {
            GroupContactIdMap tgcIdMap = tgc.get(i);
            if (tgcIdMap != null) {
                // The map's position i in tgc is both the ordering key for insertion and the value
                // stored in the new group's [1] slot.
                int group = SearchInGroupList(tgcIdMap, i);

                if (group > -1) {
                    ArrayList<Person> mGroupPersonList = mPersonList.get(group);
                    List<Long> tt = tgcIdMap.getmContcatIdsLoc();
                    // get person from all persons location
                    for (Long loc : tt) {
                        // Only locations inside the half-open batch range are appended to an
                        // existing group.
                        if (loc.intValue() < fromLoc || loc.intValue() >= toLoc) {
                            continue;
                        }
                        Person p = persons.get(loc.intValue());
                        // Outside a data-protection call, a person is added only if it has at
                        // least one detail entry.
                        if (cParams.isDataProtectionCall()) {
                            mGroupPersonList.add(p);
                        } else {
                            if (p.getDetailList() != null
                                    && p.getDetailList().size() > 0) {
                                mGroupPersonList.add(p);
                            }
                        }
                    }
                    // The label is rebuilt from the group's running total, so it shows all members
                    // added so far, not just this batch.
                    mGroupList.get(group)[0] = String.format("%s (%d)",
                            tgcIdMap.getGroupName(), mGroupPersonList.size());
                } else {
                    ArrayList<Person> mGroupPersonList = new ArrayList<Person>();
                    List<Long> tt = tgcIdMap.getmContcatIdsLoc();
                    // get person from all persons location
                    for (Long loc : tt) {
                        // A new group takes every location in its map, with no check against the
                        // batch range.
                        Person p = persons.get(loc.intValue());
                        if (cParams.isDataProtectionCall()) {
                            mGroupPersonList.add(p);
                        } else {
                            if (p.getDetailList() != null
                                    && p.getDetailList().size() > 0) {
                                mGroupPersonList.add(p);
                            }
                        }
                    }
                    Log.d("loadDataInturn",
                            "new group persons number ="
                                    + String.valueOf(mGroupPersonList.size()));
                    // A group that ends up empty is not added, so a later batch can still create
                    // it through the not-found path.
                    if (mGroupPersonList.size() > 0) {
                        String[] mGroupItem = new String[] {
                                String.format("%s (%d)", tgcIdMap.getGroupName(),
                                        mGroupPersonList.size()), String.valueOf(i),
                                tgcIdMap.getGroupName(), tgcIdMap.getGroupType() };

                        // insert at the position found by SearchInGroupList;
                        // if none was found, it is the end of the list
                        mGroupList.add(searchInGroupListCache, mGroupItem);
                        mPersonList.add(searchInGroupListCache, mGroupPersonList);
                        synchronized (mGroupChecked) {
                            mGroupChecked.add(searchInGroupListCache, SELECTED_STATES.NO_SELECTED);
                        }
                    }
                }
            }
        }

        // Groups become visible through getGroupCount only once this line runs.
        groupSize = mGroupList
                .size();
        Log.d("loadDataInturn",
                "new group mGroupList.size() =" + String.valueOf(groupSize));

        message = ((ContactPicker) mContext).mHandler
                .obtainMessage();
        message.what = 5;
        // arg1 is 1 when at least one group exists after the merge, and 0 otherwise.
        if (groupSize == 0) {
            message.arg1 = 0;
        } else {
            message.arg1 = 1;
        }
        ((ContactPicker) mContext).mHandler
                .sendMessage(message);

        // Recomputes group states so that new groups, which start as NO_SELECTED, show any
        // children that are already selected.
        if (!mIsDoingUpdateGroupState) {
            updateAllGroupSelectedState();
        }
    }
}
