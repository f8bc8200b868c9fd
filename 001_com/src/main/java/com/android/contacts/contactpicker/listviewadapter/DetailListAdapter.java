/*
 * Adapter for the detail dialog's list: each row is a map from updateData, and its checked state
 * is read by position from a Group.PersonMemento. One shared DetailListItem builds every row. A
 * check click flips the memento's state for that position, asks the DetailDialog to update its
 * interface, and redraws the list.
 */
package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.contacts.contactpicker.DetailDialog;
import com.android.contacts.contactpicker.Group;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailListAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private ArrayList<HashMap<String, Object>> mItemList = null;
	private DetailListItem mListItemHolder;
	private Context mContext = null;
	private DetailDialog mDetailDialog; //子dialog
	private Group.PersonMemento mPersonMemento = null;
	private int mViewType = ListChildItemTemplate.ACCOUNT_TYPE;
	public DetailListAdapter(Context c, DetailDialog detailDialog, int viewType) {
		mContext = c;
		mDetailDialog = detailDialog;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListItemHolder = new DetailListItem(c);
		mViewType = viewType;
	}

	/**
	 * Both the list and the memento must be set here before rows are drawn, since getView reads
	 * the memento without a null check.
	 */
	public void updateData(
			ArrayList<HashMap<String, Object>> itemList, Group.PersonMemento personMemento) {
		mItemList = itemList;
		mPersonMemento = personMemento;	    
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no data yet the list reports zero rows, so getView is not called.
		return (null == mItemList) ? 0 : mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, Object> itemData = mItemList.get(position);
		boolean isSelected = mPersonMemento.getDetailState(position);
		View tempView = mListItemHolder.getViewTemplate(convertView,
				mInflater, 0, itemData, position,
				isSelected);
		//为每个item的checkbox添加事件
		DetailListItem.ItemHolder itemHolder = mListItemHolder.mItemHolder;
		checkBoxListener checkBoxListener = new checkBoxListener(position);
		itemHolder.mChooseImage.setOnClickListener(checkBoxListener);
		return tempView;
	}
	
	public class checkBoxListener implements View.OnClickListener{
		private int mPosition = -1;
		checkBoxListener(int position){
			mPosition = position;
		}
		public void onClick(View v) {
			clickCheckBoxCallback(mPosition);
		}
	}
    
	/**
	 * 实现多选checkBox的点击回调方法
	 * 此方法供checkbox click事件触发
	 *
	 */
	public synchronized void clickCheckBoxCallback(int position) {
		// Example: tapping row 2 flips state 2, and notifyDataSetChanged then redraws row 2 with
		// getDetailState(2) choosing the checked or unchecked image.
		mPersonMemento.reverseDetailState(position);
		mDetailDialog.updateInterface();//更新确定按钮
		DetailListAdapter.this.notifyDataSetChanged();//更新checkbox
	}
}
