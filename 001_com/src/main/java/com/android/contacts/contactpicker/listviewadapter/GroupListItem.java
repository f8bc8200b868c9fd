/*
 * Builds and recycles the group row view for a selected person. The group item layout is inflated
 * only when no view is offered for reuse, and its widgets are cached in an ItemHolder stored as
 * the view's tag and read back from that tag on reuse. getViewTemplate then sets the row height
 * for displayed rows and shows or hides the widgets by view type. mItemHolder is set on every
 * getViewTemplate call, so callers fill the widgets right after that call.
 */
package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.contacts.R;

public class GroupListItem  {

    public static final String TAG = GroupListItem.class.getSimpleName();

    /**
     * Cached widget references for one inflated group row.
     */
    protected class ItemHolder{
        protected RelativeLayout mSubLayout;
        protected ImageView mHeadImage;
        protected TextView mNameText;
        protected View mSeperator;
        protected ImageView mChooseImage;
    }
    
    protected Context mContext;
    protected ItemHolder mItemHolder;

    public GroupListItem(Context context) {
        mContext = context;
    }

    public View getViewTemplate(View convertView, LayoutInflater inflater, int viewType) {
        View view = getWidgets(convertView, inflater);
        if(viewType == ListChildItemTemplate.DISPLAY_TYPE) {
            setWidgets(view);
        }
        displayWidgets(viewType);
        return view;
    }

    /**
     * Looks up the widgets once and stores the holder as the view's tag, so a recycled view can
     * hand it back without more lookups.
     */
    private void createItemHolder(View convertView) {
        mItemHolder = new ItemHolder();
        mItemHolder.mSubLayout = (RelativeLayout) convertView.findViewById(R.id.sublayout);
        mItemHolder.mHeadImage = (ImageView) convertView.findViewById(R.id.head_image);
        mItemHolder.mNameText = (TextView) convertView.findViewById(R.id.displayname);
        mItemHolder.mSeperator = convertView.findViewById(R.id.group_seperator);
        mItemHolder.mChooseImage = (ImageView) convertView.findViewById(R.id.groupbutton);
        convertView.setTag(mItemHolder);
    }
    
    //use inflate, get widgets, and set view holder
    protected View getWidgets(View convertView, LayoutInflater inflater) {
        // A recycled view is expected to carry the holder tag set by createItemHolder.
        if (convertView != null) {
            mItemHolder = (ItemHolder) convertView.getTag();
        } else {
            // Inflated without a parent, so the view may have no layout params yet; setWidgets
            // handles that case.
            convertView = inflater.inflate(R.layout.data_protection_group_item, null);
            createItemHolder(convertView);
        }
        return convertView;
    }
    
    protected void setWidgets(View view) {
        // The height comes from the account_height dimension; it is written into existing layout
        // params, or set as a minimum height when there are none, as with a view inflated without
        // a parent.
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.account_height);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if(lp != null) {
            lp.height = height;
        } else {
            view.setMinimumHeight(height);
        }
    }
    
    /**
     * Hidden rows make every widget gone, the separator included; displayed rows show four widgets
     * and leave the separator's visibility to the caller.
     */
    protected void displayWidgets(int viewType) {
        Log.d(TAG, "displayWidgets, type = " + viewType);
        
        if (viewType == ListChildItemTemplate.DISPLAY_TYPE) {
            mItemHolder.mSubLayout.setVisibility(View.VISIBLE);
            mItemHolder.mHeadImage.setVisibility(View.VISIBLE);
            mItemHolder.mNameText.setVisibility(View.VISIBLE);
            mItemHolder.mChooseImage.setVisibility(View.VISIBLE);
        } else {
            mItemHolder.mSubLayout.setVisibility(View.GONE);
            mItemHolder.mHeadImage.setVisibility(View.GONE);
            mItemHolder.mNameText.setVisibility(View.GONE);
            mItemHolder.mSeperator.setVisibility(View.GONE);
            mItemHolder.mChooseImage.setVisibility(View.GONE);
        }
    }
}
