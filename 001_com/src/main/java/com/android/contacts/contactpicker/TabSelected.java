package com.android.contacts.contactpicker;

import android.widget.ExpandableListView;

import com.android.contacts.R;
import com.android.contacts.contactpicker.listviewadapter.GroupDetailListAdapter;

/**
 * The Selected view: every selected person with the details picked, each removable. It remembers the tab it
 * was opened from, to go back there.
 */
public class TabSelected extends ContactPicker.TabHolder {
    private final ContactPicker mPicker;
    private ControlParams mControlParams;
    private PickerPhotoLoader mPhotoLoader;
    private final ExpandableListView mListView;
    private GroupDetailListAdapter mAdapter;
    private int mTabIdFrom = ControlParams.MODE_LOCAL_CONTACTPICKER;

    TabSelected(ContactPicker picker, int tabId, String tabTitle, ControlParams controlParams,
            PickerPhotoLoader photoLoader) {
        mPicker = picker;
        mId = tabId;
        mName = tabTitle;
        mControlParams = controlParams;
        mPhotoLoader = photoLoader;
        mListView = (ExpandableListView) picker.mTabhost.findViewById(R.id.listView_selected);
    }

    public int getmTabIdFrom() {
        return mTabIdFrom;
    }

    public void setmTabIdFrom(int tabIdFrom) {
        mTabIdFrom = tabIdFrom;
    }

    /** Rebuilds the list from the current selection, every person opened. */
    public void updateInterface() {
        if (mAdapter == null) {
            mAdapter = new GroupDetailListAdapter(mPicker, mControlParams, mPhotoLoader);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.updateDetailData();
            mAdapter.notifyDataSetChanged();
        }
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }

    /** The last selection was removed: leave the view as its Back button does. */
    public void finishBySelectedBtn() {
        mPicker.mSelectedBtn.performClick();
    }

    public void setmControlParams(ControlParams controlParams) {
        mControlParams = controlParams;
    }

    public void setmPhotoLoader(PickerPhotoLoader photoLoader) {
        mPhotoLoader = photoLoader;
    }
}
