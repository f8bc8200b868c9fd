/*
 * Builds one row of the detail dialog list, reusing a recycled view through the ItemHolder stored
 * in its tag or inflating a new one, then sets its height, texts, padding and check image.
 * mItemHolder always refers to the holder of the last row handled, which callers read right after
 * getViewTemplate.
 */
package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.contactpicker.Utils;

import java.util.HashMap;

public class DetailListItem {
	protected Context mContext = null;
	protected ItemHolder mItemHolder = null;
	private Drawable mUnCheckedDrawable = null;
	private Drawable mCheckedDrawable = null;
	public DetailListItem(Context c) {
		mContext = c;
		mUnCheckedDrawable = Utils.getCommonUiUncheckedDrawable(mContext);
		mCheckedDrawable = Utils.getCommonUiCheckedDrawable(mContext);
	}
	public View getViewTemplate(View view,
			LayoutInflater inflater, int viewType, HashMap<String, Object> item,int position, boolean checked) {
		View returnView = getWidgets(view, inflater);
		setWidgets(returnView, viewType,item,position,checked);
		return returnView;
	}
	private void createItemHolder(View view) {
		mItemHolder = new ItemHolder();
		mItemHolder.mHeadImage = (ImageView) view
				.findViewById(R.id.HeadImage);
		mItemHolder.mTitleText = (TextView) view.findViewById(R.id.ContactsName);
		mItemHolder.mContentText = (TextView) view.findViewById(R.id.ContactsNumber);
		mItemHolder.mChooseImage = (ImageView) view.findViewById(R.id.chooseImage);
		view.setTag(mItemHolder);
	}
	protected View getWidgets(View view, LayoutInflater inflater) {
		// A recycled view's tag holds the ItemHolder made when it was inflated, so its views are
		// not looked up again.
		if (view != null) {
			mItemHolder = (ItemHolder) view.getTag();
		} else {
			// Inflated with no parent, so the new view has no layout params yet and setWidgets
			// falls back to a minimum height.
			view = inflater.inflate(R.layout.detail_dialog_list_item, null);
			createItemHolder(view);
		}
		return view;
	}
	protected void setWidgets(View viewTemplate, int viewType,HashMap<String, Object> item,int position, boolean checked) {
		int itemHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.detail_dialog_list_item_height);
		ViewGroup.LayoutParams lp = viewTemplate.getLayoutParams();
		// Once the list has attached the row, its params exist and the fixed height is written
		// into them directly.
		if (lp != null) {
			lp.height = itemHeight;
		} else {
			viewTemplate.setMinimumHeight(itemHeight);
		}
		// Only viewType 0 fills the texts and the check image; other types keep what the recycled
		// view showed.
		if(viewType==0){
			if (item!=null){				
				mItemHolder.mTitleText.setText((String) item.get("type"));
				mItemHolder.mContentText.setText((String) item.get("ItemText"));
				int leftpad = mContext.getResources().getDimensionPixelSize(R.dimen.detail_dialog_list_item_left_pading);
				mItemHolder.mTitleText.setPadding(leftpad,0,0,0);
				mItemHolder.mContentText.setPadding(leftpad, 0, 0, 0);
			}
			if (checked) {
				mItemHolder.mChooseImage.setImageDrawable(mCheckedDrawable);
			} else {
				mItemHolder.mChooseImage.setImageDrawable(mUnCheckedDrawable);
			} 
		}
		// The touch callback is set for every view type.
		ListChildItemTemplate.setCheckBoxOnTouchCallback(mItemHolder.mChooseImage);
	}
	
	protected class ItemHolder {
		protected ImageView mHeadImage;
		protected TextView  mTitleText;
		protected TextView  mContentText;
		protected ImageView mChooseImage;		        
	} 
	
}
