/*
 * Shows the contacts currently selected in the picker as an expandable list, where each group row
 * is one selected person and each child row is one of that person's selected details.
 * updateDetailData takes the selected people from the ContactPicker's cached data and builds two
 * per-person lists, one of detail type labels and one of detail texts, using the same indexes as
 * the person list. Group and child views come from the reused GroupListItem and DetailListItem
 * holders. Each row's delete button goes through LockDeleteButtonClick, which unselects the person
 * or the detail, trims the three lists in step and refreshes the list; removing the last entry
 * shows a toast and finishes the selected tab.
 */
package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Toast;

import com.android.contacts.R;
import com.android.contacts.contactpicker.BlockLockButtonClick;
import com.android.contacts.contactpicker.ContactPicker;
import com.android.contacts.contactpicker.ControlParams;
import com.android.contacts.contactpicker.DataCached;
import com.android.contacts.contactpicker.Group;
import com.android.contacts.contactpicker.PickerPhotoLoader;

import java.util.ArrayList;

public class GroupDetailListAdapter extends BaseExpandableListAdapter {
    private Context mContext = null;
    /**
     * Selected people; the person at index i is group i of the list.
     */
    private ArrayList<Group.Person> mPersonList = null;
    /**
     * Detail type labels for each person, at the same outer index as mPersonList and the same
     * inner index as the matching text in mItemTextList.
     */
    private ArrayList<ArrayList<String>> mItemTypeList = null;
    /**
     * Detail texts for each person; a group's child count is the size of its inner list here.
     */
    private ArrayList<ArrayList<String>> mItemTextList = null;
    private LayoutInflater mInflater = null;
    private ControlParams mControlParams = null;

    /**
     * One delete handler shared by every row; each listener passes it the row's group position and
     * child position.
     */
    private LockDeleteButtonClick mlockButtonClick = new LockDeleteButtonClick();

    /**
     * A single holder serves every row of its kind, so its mItemHolder refers to whichever view
     * was bound last and must be filled right after getViewTemplate.
     */
    private DetailListItem mListItemHolder;
    private GroupListItem mGroupHolder;
    private PickerPhotoLoader mPhotoLoader;

    public GroupDetailListAdapter(Context context, ControlParams controlParams, PickerPhotoLoader photoLoader) {
        super();
        mContext = context;
        mListItemHolder = new DetailListItem(context);
        mGroupHolder = new GroupListItem(context);
        mControlParams = controlParams;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPhotoLoader = photoLoader;
        // The data is loaded at construction, and updateDetailData casts the context to
        // ContactPicker, so this adapter needs that activity as its context.
        updateDetailData();
    }

    /**
     * Rebuilds all three lists from the current selection; call it again after the selection
     * changes elsewhere, then refresh the list.
     */
    public void updateDetailData() {
        // first, clear the data
        if (mPersonList != null) {
            mPersonList.clear();
        }
        if (mItemTextList != null) {
            mItemTextList.clear();
        }
        if (mItemTypeList != null) {
            mItemTypeList.clear();
        }

        // The two detail lists are created on first use and reused after that, while the person
        // list is replaced by the one returned below.
        if (mItemTextList == null) {
            mItemTextList = new ArrayList<ArrayList<String>>();
        }
        if (mItemTypeList == null) {
            mItemTypeList = new ArrayList<ArrayList<String>>();
        }

        // second, load data
        // 1, updata person info
        mPersonList = ((ContactPicker) mContext).mDataCached.getAllSelectedPerson();
        // For each person, selectedDetailtoStringList fills one label list and one text list;
        // adding both in the same pass keeps the lists aligned, so the third person's details sit
        // at index 2 of each list.
        for (int i = 0; mPersonList != null && i < mPersonList.size(); i++) {
            ArrayList<String> itemText = new ArrayList<String>();
            ArrayList<String> itemType = new ArrayList<String>();
            Group.Person.selectedDetailtoStringList(mPersonList.get(i), itemText, itemType);
            mItemTypeList.add(itemType);
            mItemTextList.add(itemText);
        }
    }

    public boolean areAllItemsEnabled() {
        return false;
    }

    public int getGroupCount() {
        int mGroupCount;
        // A null selection counts as zero groups.
        mGroupCount = mPersonList == null ? 0 : mPersonList.size();
        return mGroupCount;
    }

    public int getChildrenCount(int groupPosition) {
        int mCount;
        // Relies on updateDetailData having added one text list per person.
        mCount = mItemTextList.get(groupPosition).size();
        return mCount;
    }

    public Object getGroup(int groupPosition) {
        return mPersonList.get(groupPosition);
    }

    /**
     * Returns only the child position; child rows read their label and text directly from the two
     * lists.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are just positions and hasStableIds is false, so no id is expected to survive a removal.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Bound to one group row; it passes -1 as the child position, which the delete handler reads
     * as "remove the whole person".
     */
    class clickGroupButtonListener implements View.OnClickListener {
        private int groupPos;

        clickGroupButtonListener(final int pos) {
            groupPos = pos;
        }

        public void onClick(View v) {
            mlockButtonClick.excute(v, groupPos, -1);
        }
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group headers are displayed only for a data protection call or a vCard call; in every
        // other case the template hides the row and no data is bound.
        int viewType = ListChildItemTemplate.DISPLAY_TYPE;

        if (!mControlParams.isDataProtectionCall() && !mControlParams.isVcardCall()) {
            viewType = ListChildItemTemplate.HIDE_TYPE;
        }
        View view = mGroupHolder.getViewTemplate(convertView, mInflater, viewType);
        if (viewType == ListChildItemTemplate.DISPLAY_TYPE) {
            // Skips binding when the position is past the end, for example after a deletion has
            // shortened the list.
            if (mPersonList != null && mPersonList.size() > groupPosition) {
                // Data protection calls get no sublayout background and a visible separator line;
                // vCard calls get a fixed solid background and no separator line.
                if (mControlParams.isDataProtectionCall()) {
                    view.findViewById(R.id.sublayout).setBackgroundDrawable(null);
                    view.findViewById(R.id.group_seperator_line).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.sublayout).setBackgroundColor(0xffd9d9d9);
                    view.findViewById(R.id.group_seperator_line).setVisibility(View.GONE);
                }
                mGroupHolder.mItemHolder.mHeadImage.setVisibility(View.VISIBLE);
                Group.Person person = mPersonList.get(groupPosition);
                mPhotoLoader.loadPhoto(mGroupHolder.mItemHolder.mHeadImage, person);
                String string = mPersonList.get(groupPosition).getDisplayName();
                mGroupHolder.mItemHolder.mNameText.setText(string);
                int leftpad = mContext.getResources().getDimensionPixelSize(R.dimen.textview_left_pad);
                mGroupHolder.mItemHolder.mNameText.setPadding(leftpad, 0, 0, 0);
                mGroupHolder.mItemHolder.mSeperator.setVisibility(View.GONE);
                mGroupHolder.mItemHolder.mChooseImage.setImageResource(R.drawable.btn_data_protection_delet);
                // A new listener is made on each bind so it captures this groupPosition, because a
                // recycled view may have belonged to another group.
                mGroupHolder.mItemHolder.mChooseImage
                        .setOnClickListener(new clickGroupButtonListener(groupPosition));
            }
            // Gives the delete button its pressed-state background on touch.
            ListChildItemTemplate.setCheckBoxOnTouchCallback(mGroupHolder.mItemHolder.mChooseImage);
        }
        return view;
    }

    /**
     * Carries both positions so the handler can remove the single detail at that spot.
     */
    class clickChildButtonListener implements View.OnClickListener {
        private int mGroupPosition;
        private int mChildPosition;

        clickChildButtonListener(final int groupPos, final int childPos) {
            mGroupPosition = groupPos;
            mChildPosition = childPos;
        }

        public void onClick(View v) {
            mlockButtonClick.excute(v, mGroupPosition, mChildPosition);
        }
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // Child rows are always built with the same fixed template arguments; their content is
        // bound below.
        View view = mListItemHolder
                .getViewTemplate(convertView, mInflater, 1, null, 0, false);
        // Binds only while the group still has a detail list.
        if (mItemTextList != null && mItemTextList.size() > groupPosition) {
            Group.Person person = mPersonList.get(groupPosition);
            mListItemHolder.mItemHolder.mHeadImage.setVisibility(View.GONE);
            // By default the detail label is the title and the detail text is the content.
            mListItemHolder.mItemHolder.mTitleText.setText(mItemTypeList.get(groupPosition).get(childPosition));
            mListItemHolder.mItemHolder.mContentText.setText(mItemTextList.get(groupPosition).get(childPosition));
            // When another app set the picker and the request is not for a vCard, the row shows
            // the person's photo and name, and the content becomes "label:text", so a label of
            // Mobile with text 555 gives "Mobile:555", using the wider left padding.
            if (mControlParams.bOtherAppSet && !mControlParams.bVcard) {
                mListItemHolder.mItemHolder.mHeadImage.setVisibility(View.VISIBLE);
                mPhotoLoader.loadPhoto(mListItemHolder.mItemHolder.mHeadImage, person);
                mListItemHolder.mItemHolder.mTitleText.setText(person.getDisplayName());
                String detail = mItemTypeList.get(groupPosition).get(childPosition) + ":"
                        + mItemTextList.get(groupPosition).get(childPosition);
                mListItemHolder.mItemHolder.mContentText.setText(detail);
                int leftpad = mContext.getResources().getDimensionPixelSize(R.dimen.textview_left_pad_ex);
                mListItemHolder.mItemHolder.mTitleText.setPadding(leftpad, 0, 0, 0);
                mListItemHolder.mItemHolder.mContentText.setPadding(leftpad, 0, 0, 0);
            }
            mListItemHolder.mItemHolder.mChooseImage.setImageResource(R.drawable.btn_data_protection_delet);
            mListItemHolder.mItemHolder.mChooseImage.setOnClickListener(new clickChildButtonListener(groupPosition,
                    childPosition));
            ListChildItemTemplate.setCheckBoxOnTouchCallback(mListItemHolder.mItemHolder.mChooseImage);
        }
        // The divider is shown on every child row, whether or not data was bound.
        view.findViewById(R.id.detail_divider).setVisibility(View.VISIBLE);
        return view;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
     * Removes a selected person (child position -1) or a single detail, updates the cached
     * selection state, and keeps the three lists aligned.
     */
    public class LockDeleteButtonClick extends BlockLockButtonClick {

        /**
         * The one-argument callback does nothing, because this adapter always reports positions.
         */
        protected void buttonClickCallback(View view) {
        }

        protected void buttonClickCallback(View view, int groupPos, int childPos) {
            DataCached dataCache = ((ContactPicker) mContext).mDataCached;
            if (childPos == -1) {
                // Positions captured at bind time can be stale after earlier removals, so a click
                // that is out of range is ignored.
                if (groupPos >= mPersonList.size()) {
                    return;
                }
                Group.Person onePerson = mPersonList.get(groupPos);
                // Marks the whole person unselected in the cache, then removes the same index from
                // all three lists so they stay aligned.
                onePerson.setSeletedState(Group.SELECTED_STATES.NO_SELECTED, dataCache);
                mPersonList.remove(groupPos);
                mItemTypeList.remove(groupPos);
                mItemTextList.remove(groupPos);
                notifyDataSetChanged();
                // With nothing left selected, the user is told so and the selected tab finishes.
                if (mPersonList.size() == 0) {
                    Toast.makeText(mContext, mContext.getString(R.string.selected_data_null), Toast.LENGTH_LONG).show();
                    ((ContactPicker) mContext).mTabSelected.finishBySelectedBtn();
                }
            } else {
                // Both the group position and the child position must still be in range.
                if (groupPos >= mPersonList.size() || childPos >= mItemTypeList.get(groupPos).size()) {
                    return;
                }
                Group.Person onePerson = mPersonList.get(groupPos);
                // Unselects only that detail and marks the person as partly selected.
                Group.Person.unselectedDetailInfo(onePerson, childPos);
                onePerson.setSeletedState(Group.SELECTED_STATES.PART_SELECTED, dataCache);
                mItemTypeList.get(groupPos).remove(childPos);
                mItemTextList.get(groupPos).remove(childPos);
                // If that was the person's last detail, the person is dropped as well; for a
                // person with one phone number, removing child 0 leaves size 0, so the group
                // disappears and the person becomes not selected.
                if (mItemTypeList.get(groupPos).size() == 0) {
                    mPersonList.remove(groupPos);
                    mItemTypeList.remove(groupPos);
                    mItemTextList.remove(groupPos);
                    onePerson.setSeletedState(Group.SELECTED_STATES.NO_SELECTED, dataCache);
                    if (mPersonList.size() == 0) {
                        Toast.makeText(mContext, mContext.getString(R.string.selected_data_null), Toast.LENGTH_LONG)
                                .show();
                        ((ContactPicker) mContext).mTabSelected.finishBySelectedBtn();
                    }
                }
            }
            // Refreshes the list after either kind of removal.
            notifyDataSetChanged();
        }
    }
}
