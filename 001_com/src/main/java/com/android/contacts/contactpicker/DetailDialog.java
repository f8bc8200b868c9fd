/*
 * Shows one person's detail entries in a dialog where the user checks or unchecks them, then
 * commits or discards the change. updateData loads a person, takes its state memento and fills the
 * list adapter. Row taps go to the adapter, title-image taps change the memento, and
 * updateInterface redraws from the memento. Yes writes the memento back into the person, updates
 * the DataCached selection and refreshes the picker tab, while No just dismisses. The views and
 * adapter exist only after onCreate, and the context must be a ContactPicker because returnTab
 * casts it.
 */
package com.android.contacts.contactpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.contactpicker.Group.Person;
import com.android.contacts.contactpicker.Group.PersonMemento;
import com.android.contacts.contactpicker.Group.SELECTED_STATES;
import com.android.contacts.contactpicker.listviewadapter.DetailDialogListView;
import com.android.contacts.contactpicker.listviewadapter.DetailListAdapter;
import com.android.contacts.contactpicker.listviewadapter.ListChildItemTemplate;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailDialog extends Dialog implements OnClickListener
{
	public TextView mTitleView = null;
	public ImageView mTitleImg = null;
	public Button mButtonYes = null;
	public Button mButtonNo = null;

	private Person mPerson;
	/**
	 * Working selection state while the dialog is open; it is compared with the person's current
	 * state to decide whether Yes is enabled, and only Yes writes it back.
	 */
	private PersonMemento mPersonMemento;
	private DetailDialogListView mListView = null;
	private DetailListAdapter mAdapter = null;
	private Context mContext = null;
	/**
	 * Tab that ContactPicker refreshes when the user confirms.
	 */
	private int mTabId;
	private int mViewType = ListChildItemTemplate.ACCOUNT_TYPE ;
	private Drawable mCheckedDrawable;
	private Drawable mUnCheckedDrawable;
	
	public DetailDialog(Context context) {
		super(context);
		mContext = context;

		mUnCheckedDrawable = Utils.getCommonUiUncheckedDrawable(context);
		mCheckedDrawable = Utils.getCommonUiCheckedDrawable(context);
	}
	
	public void updateData(Person item, int tabId)
	{
		// Uses mAdapter and the title views, so it must run after onCreate has built them; the
		// memento is fetched first because checkItemChecked adjusts it.
		mTabId = tabId;
		mPerson = item;
		mPersonMemento = mPerson.getPersonState();		
		checkItemChecked();
		
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		updateItemList(items, item);
		mAdapter.updateData(items, mPersonMemento);
		
		updateInterface();
	}
	
	private void updateItemList(ArrayList<HashMap<String, Object>> items, Person item)
	{
		// Builds one map per detail entry in getDetailList order, each with the same sample image;
		// the checked flag comes from the detail itself, while the adapter is handed the memento
		// separately.
		items.clear();
		for (Group.DetailInfo detail : item.getDetailList())
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map
			.put("ItemImage",
					R.drawable.list_item_sample);
			map.put("ItemTitle", detail.category);
			map.put("type", detail.type);
			map.put("ItemText", detail.value);
			map.put("ItemSelected", detail.bSelected);
			items.add(map);
		}
	}
	
	private boolean setTitleVIew(String displayName)
	{
		boolean isSet = false;
		if (null == mTitleView)
		{
			return isSet;
		}
		
		mTitleView.setText(displayName);
		return true;
	}
	
	public void updateInterface()
	{
		setTitleVIew(mPerson.getDisplayName() + "  ");
		// Partial and primary selections show the same checked drawable as full selection; any
		// other state shows the unchecked one.
		SELECTED_STATES state = mPersonMemento.getmSeletedState();
		if (state == SELECTED_STATES.ALL_SELECTED)
		{
			mTitleImg.setImageDrawable(mCheckedDrawable);
		}
		else if (state == SELECTED_STATES.PART_SELECTED ||
		    state == SELECTED_STATES.PRIMARY_SELECTED)
        {
            mTitleImg.setImageDrawable(mCheckedDrawable);
        }
		else
		{
			mTitleImg.setImageDrawable(mUnCheckedDrawable);
		}

		// Yes stays disabled until the memento differs from the person's stored state, so
		// confirming without a change cannot happen.
		mButtonYes.setEnabled(false);
		if (!mPersonMemento.Equal(mPerson.getPersonState()))
		{
			mButtonYes.setEnabled(true);
		}
		
		mAdapter.notifyDataSetChanged();
	}
	
	//with a single detail item, a primary or partial selection counts as all selected.
	public void checkItemChecked()
	{
		SELECTED_STATES state = mPerson.getSeletedState();
		if (mPersonMemento.getmDetailStateList().size() == 1 &&
		    (state == SELECTED_STATES.PRIMARY_SELECTED || state == SELECTED_STATES.PART_SELECTED))
		{
			// Promoting the state means the title toggle in onClick treats the person as fully
			// selected, so one tap unchecks the single entry.
			mPersonMemento.setmSeletedState(SELECTED_STATES.ALL_SELECTED);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_dialog);
		initButton();
		initTitleView();
		initListView();
	}
	
	private void initTitleView()
	{
		mTitleView = (TextView)findViewById(R.id.title_name);
		int heitght = mContext.getResources().getDimensionPixelSize(R.dimen.person_detail_title_height);
		mTitleView.setHeight(heitght);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		mTitleView.setGravity(Gravity.CENTER_VERTICAL);
		mTitleImg = (ImageView)findViewById(R.id.title_img);
		mTitleImg.setOnClickListener(this);
	}

	private void initListView()
	{
		mListView = (DetailDialogListView)findViewById(R.id.detail_list);
		mListView.setDividerHeight(1);
		// The adapter is created here, so calling updateData before onCreate would reach a null
		// mAdapter.
		mAdapter = new DetailListAdapter(mContext, this, mViewType);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Row taps are handed to the adapter by list position (arg2).
				mAdapter.clickCheckBoxCallback(arg2);
			}
			
		});

		// The list view is given both the picker context and this dialog.
		mListView.setmContactPicker(mContext);
		mListView.setmDetailDialog(this);
	}
	
	private void initButton()
	{
		mButtonYes = (Button)findViewById(R.id.button_yes);
		mButtonYes.setOnClickListener(this);
		mButtonNo = (Button)findViewById(R.id.button_no);
		mButtonNo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		if (v.getId() == R.id.title_img)
		{
			SELECTED_STATES state = mPersonMemento.getmSeletedState();
			// Toggle rule: any state short of all selected, for example PART_SELECTED, checks
			// every item, and all selected unchecks every item; updateInterface then redraws and
			// re-evaluates Yes.
			if (state != SELECTED_STATES.ALL_SELECTED)
			{
				mPersonMemento.setAllItemChecked(true);
			}
			else
			{
				mPersonMemento.setAllItemChecked(false);
			}
			
			updateInterface();
		}
		
		else if (v.getId() == mButtonYes.getId())
		{	
			// The change is committed before the dialog closes.
			returnTab();
			dismiss();
		}
		
		else if (v.getId() == mButtonNo.getId())
		{
			dismiss();
		}
	}
	
	private void returnTab()
	{
		// After restoring, every state except NO_SELECTED counts as selected in DataCached, so a
		// person with one of three entries checked is still added to the global selection.
		mPerson.restorePersonState(mPersonMemento);
		SELECTED_STATES state = mPerson.getSeletedState();	
		DataCached data = ((ContactPicker)mContext).mDataCached;
		if (state == SELECTED_STATES.NO_SELECTED)
		{
			data.updateGlobalSelected(mPerson, false);
		}
		else
		{
			data.updateGlobalSelected(mPerson, true);
		}
		((ContactPicker)mContext).updateInterface(mTabId);
	}
}
