package com.android.contacts.activities;

import android.view.View;
import android.widget.AdapterView;

/** Sends a list's item clicks to the screen's handler; the route number says which list. */
final class ItemClickRouter implements AdapterView.OnItemClickListener {
    private final int mRoute;
    private final SelectDefaultAccountActivity mActivity;

    ItemClickRouter(int route, SelectDefaultAccountActivity activity) {
        mRoute = route;
        mActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mRoute == 0) {
            SelectDefaultAccountActivity.onAccountListItemClick(mActivity, parent, view, position, id);
        }
    }
}
