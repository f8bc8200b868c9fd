package com.android.contacts.contactpicker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.contacts.R;
import com.android.contacts.contactpicker.listviewadapter.GroupAccountListAdapter;
import com.android.contacts.contactpicker.listviewadapter.ListChildItemTemplate;

/**
 * Group tab: the starred people, the contact groups and the accounts, each with its members. The groups are
 * built on a thread of their own, a loaded range of people at a time (message 1: arg1..arg2), as the
 * contacts tab receives them.
 */
public class TabGroup extends ContactPicker.TabHolder {
    private final ContactPicker mPicker;
    private ControlParams mControlParams;
    private PickerPhotoLoader mPhotoLoader;
    private final ExpandableListView mListView;
    public GroupAccountListAdapter mAdapter;
    public LoadGroupThread mLoadGroupThread;

    /** Builds the groups of each range it is sent, off the main thread. */
    public class LoadGroupThread extends HandlerThread {
        public Handler mHandler;

        LoadGroupThread() {
            super("LoadGroupThread");
            start();
            mHandler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1 && !mPicker.isClosed) {
                        mAdapter.loadDataInturn(msg.arg1, msg.arg2, mControlParams);
                    }
                }
            };
        }
    }

    TabGroup(ContactPicker picker, int tabId, String tabTitle, ControlParams controlParams,
            PickerPhotoLoader photoLoader) {
        mPicker = picker;
        mId = tabId;
        mName = tabTitle;
        mControlParams = controlParams;
        mPhotoLoader = photoLoader;
        // As on the contacts tab: data protection and vCard calls take whole people, others a detail.
        int viewType = controlParams.isDataProtectionCall() || controlParams.isVcardCall()
                ? ListChildItemTemplate.ACCOUNT_TYPE : ListChildItemTemplate.PRIMARY_TYPE;
        mAdapter = new GroupAccountListAdapter(picker, viewType, false, photoLoader);
        mListView = (ExpandableListView) picker.mTabhost.findViewById(R.id.listView_group);
        mListView.setAdapter(mAdapter);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {
                Group.Person person = (Group.Person) mAdapter.getChild(groupPosition, childPosition);
                if (mControlParams.isDataProtectionCall()) {
                    mAdapter.getmChildHolder().clickCheckBoxCallback(person, null, null, null);
                } else {
                    DetailDialog detailDialog = mPicker.getmDetailDialog();
                    detailDialog.show();
                    detailDialog.updateData(person, mId);
                }
                return true;
            }
        });
        mLoadGroupThread = new LoadGroupThread();
    }

    /** A message for the load thread, or null once it has stopped. */
    public Message obtainLoadMessage() {
        Handler handler = mLoadGroupThread == null ? null : mLoadGroupThread.mHandler;
        return handler == null ? null : handler.obtainMessage();
    }

    public void stopLoadGroupThread() {
        if (mLoadGroupThread != null) {
            mLoadGroupThread.quit();
            mLoadGroupThread = null;
        }
    }

    /** Shows the groups, or the "no groups" text when there are none. */
    public void displayListView(boolean display) {
        mListView.setVisibility(display ? View.VISIBLE : View.GONE);
        mPicker.mTabhost.findViewById(R.id.group_empty).setVisibility(display ? View.GONE : View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    public void updateInterface() {
        mAdapter.notifyDataSetChanged();
    }

    public void setmControlParams(ControlParams controlParams) {
        mControlParams = controlParams;
    }

    public void setmPhotoLoader(PickerPhotoLoader photoLoader) {
        mPhotoLoader = photoLoader;
    }
}
