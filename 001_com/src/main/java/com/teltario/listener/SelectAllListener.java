package com.teltario.listener;

import android.view.View;

import com.teltario.mergecontacts.AsusMergeDuplicateActivity;

/**
 * The duplicate list's "select all": ticks every group, or, when all are ticked, none.
 */
public class SelectAllListener implements View.OnClickListener {
    private final AsusMergeDuplicateActivity mActivity;

    public SelectAllListener(AsusMergeDuplicateActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean selectAll = !mActivity.selectAllCheck.isChecked();
        if (selectAll) {
            mActivity.adapter.checkAll();
        } else {
            mActivity.adapter.checkedStates.clear();
        }
        mActivity.setSelectAllChecked(selectAll);
        mActivity.adapter.notifyDataSetChanged();
    }
}
