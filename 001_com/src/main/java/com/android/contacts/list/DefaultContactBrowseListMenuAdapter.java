/*
 * Supplies a popup menu list adapter whose rows are a fixed list of integers, each used both as
 * the row id and as the text passed to setText. The constructor fills the list once, adding one
 * extra leading entry when a device check passes. getView inflates or reuses a row, stores the
 * current id in its tag, sets the title, and shows a small image only for three specific entries
 * when a shared helper says so.
 */
package com.android.contacts.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.util.AsusRedPointNotificationHelper;
import com.android.contacts.util.PhoneCapabilityTester;

import java.util.ArrayList;

public class DefaultContactBrowseListMenuAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater myInflater;
    /**
     * Filled once in initData and never changed afterwards, so the count and positions stay stable
     * for the adapter's lifetime.
     */
    private ArrayList<Integer> mDate;

    public static class ViewTag {
        public long id;
        TextView title;
        ImageView image;
        public ViewTag(long id, TextView title, ImageView image) {
            this.id = id;
            this.title = title;
            this.image = image;
        }
    }

    public DefaultContactBrowseListMenuAdapter(Context context) {
        mContext = context;
        myInflater = LayoutInflater.from(context);
        mDate = new ArrayList<Integer>();
        initData();
    }

    private void initData(){
        // When this check passes, the extra entry goes first, so position 0 is that entry and
        // every other entry moves down by one.
        if (PhoneCapabilityTester.isKDDISku()) {
            mDate.add(2131363074);
        }
        mDate.add(2131362734);
        mDate.add(2131362918);
        mDate.add(2131362848);
        mDate.add(2131363083);
        mDate.add(2131362337);
        mDate.add(2131362862);
        mDate.add(2131362503);
        mDate.add(2131363307);
    }

    @Override
    public int getCount() {
        return mDate == null ? 0 : mDate.size();
    }

    @Override
    public Object getItem(int position) {
        return mDate == null ? null : mDate.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the stored integer itself, so the row id equals the value that labels the row.
        return mDate.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewTag viewTag = null;
        // A recycled view already carries a ViewTag from an earlier call, so only new views are
        // inflated and have their children looked up.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.simple_popup_menu_item_list, null);
            viewTag = new ViewTag(getItemId(position), (TextView)convertView.findViewById(R.id.menu_title),
                    (ImageView)convertView.findViewById(R.id.menu_image));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag)convertView.getTag();
        }
        // Refreshed on every call because a reused view may still hold the id of the row it showed
        // before.
        viewTag.id = getItemId(position);
        viewTag.title.setText(mDate.get(position));
        // Each of three entries is paired with its own helper key, and the image shows only when
        // the entry matches and the helper returns true. Otherwise it is hidden, so a recycled row
        // never keeps a stale indicator.
        if (((mDate.get(position)) == 2131362503 && AsusRedPointNotificationHelper
                .getInstance().isNeedShowRedPoint(mContext, 4))
                || ((mDate.get(position)) == 2131362848 && AsusRedPointNotificationHelper
                        .getInstance().isNeedShowRedPoint(mContext, 3))
                || ((mDate.get(position)) == 2131363307 && AsusRedPointNotificationHelper
                        .getInstance().isNeedShowRedPoint(mContext, 10))) {
            viewTag.image.setVisibility(View.VISIBLE);
        } else {
            viewTag.image.setVisibility(View.GONE);
        }
        return convertView;
    }

}
