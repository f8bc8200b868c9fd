/*
 * Shows the directories from a map in a list dialog, with a select-all icon, a set-as-default
 * checkbox, and OK and Cancel buttons. The map and the checkbox are saved in the instance state
 * and restored in onCreate and onCreateView. The select-all icon and OK button are kept in static
 * fields so the static setMainCheckState can update them, and onDestroyView clears those fields
 * only if they still belong to this view.
 */
package com.android.contacts.contactpicker;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.contactpicker.listviewadapter.ExchangeAccountsAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SelectExchangeAccountDialog extends DialogFragment implements View.OnClickListener {

	
	/**
	 * This field is shared by all instances. Its tag, "on" or "off", records the select-all state
	 * that onClick toggles.
	 */
	static ImageView imgCheckAll;

	ListView lv;
	CheckBox chkSetDefault;
	static Button OkButton = null;

	Context mContext;

	HashMap<String,ExchangeAccountSetting.ExchangeDirectory> mList;
	
	/**
	 * The map is stored by reference on the fragment field, not in an arguments bundle.
	 */
	static SelectExchangeAccountDialog newInstance(HashMap<String,ExchangeAccountSetting.ExchangeDirectory> mList) {
		SelectExchangeAccountDialog f = new SelectExchangeAccountDialog();
		f.setDataList(mList);
		return f;
	}

	public void setDataList(HashMap<String,ExchangeAccountSetting.ExchangeDirectory> mList) {
		this.mList = mList;
	}

	ExchangeAccountsAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setStyle(STYLE_NO_TITLE, getTheme());

		if (savedInstanceState != null) {
			// After recreation the saved map replaces whatever was set through newInstance.
			mList = (HashMap<String,ExchangeAccountSetting.ExchangeDirectory>) savedInstanceState.getSerializable("data");
		}

	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The listener is not saved in the bundle, so after recreation it is reattached from the
		// picker's mTabCompany. This relies on mContext, which onAttach sets earlier in the
		// fragment lifecycle.
		if(savedInstanceState != null)
		{
			if(mContext != null){
				if(mContext instanceof ContactPicker){
					setAccountSelectedListener(((ContactPicker)mContext).mTabCompany);
				}
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.exchange_account_layout, container,false);
		lv = (ListView) v.findViewById(R.id.lvExchangeAccounts);
		TextView title = (TextView)v.findViewById(R.id.title);
		// mContext comes from onAttach, which runs before onCreateView.
		title.setText(mContext.getString(R.string.choose_account_title) + "  ");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		title.setGravity(Gravity.CENTER_VERTICAL);
		
		imgCheckAll = (ImageView) v.findViewById(R.id.imgAllAccounts);
		imgCheckAll.setOnClickListener(this);
		// The icon always starts in the "off" state, whatever the item flags say.
		imgCheckAll.setTag("off");

		chkSetDefault = (CheckBox) v.findViewById(R.id.chkSetAsDefaultAccount);

		OkButton = (Button) v.findViewById(R.id.btnOK);
		OkButton.setOnClickListener(this);
		v.findViewById(R.id.btnCancel).setOnClickListener(this);

		adapter = new ExchangeAccountsAdapter(mContext,mList);
		lv.setAdapter(adapter);
		
		if (savedInstanceState != null) {
			boolean setdef = savedInstanceState.getBoolean("setdefault");
			chkSetDefault.setChecked(setdef);
		}
		
		return v;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnCancel:
				dismiss();
				break;
			case R.id.btnOK:
				if (mAccountSelectedListener != null) {
					// The listener receives only the checkbox value; the choice of accounts
					// travels in the isSelected flags of the map's values.
					mAccountSelectedListener.OnAccountSelected(chkSetDefault.isChecked());
				}
				dismiss();
				break;
			case R.id.imgAllAccounts:
				// The tag is compared without regard to case, and decides whether this tap selects
				// everything or clears everything.
				if (imgCheckAll.getTag().toString().equalsIgnoreCase("off")) {
					imgCheckAll.setImageResource(R.drawable.cp_check);
					imgCheckAll.setTag("on");
					checkAll(true);
				} else {
					imgCheckAll.setImageResource(R.drawable.cp_uncheck);
					imgCheckAll.setTag("off");
					checkAll(false);
				}
				break;
		}
	}
	
	/**
	 * Sets isSelected on every directory and enables OK only when all are on, then redraws the
	 * list. Nothing happens when no map is set.
	 */
	private void checkAll(boolean checkOn) {
		if (mList != null) {
			for (Iterator<Map.Entry<String, ExchangeAccountSetting.ExchangeDirectory>> iterator = mList.entrySet().iterator();
					iterator.hasNext();) {
				Map.Entry<String, ExchangeAccountSetting.ExchangeDirectory> dataEntry = iterator.next();
				dataEntry.getValue().isSelected = checkOn;
			}
			if (OkButton != null){
				OkButton.setEnabled(checkOn);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroyView() {
		View v = getView();
		// Both fields are compared with this view's own widgets so that another dialog's widgets,
		// held in the shared fields, are not cleared.
		if (v != null && imgCheckAll == v.findViewById(R.id.imgAllAccounts)) {
			imgCheckAll = null;
		}
		if (v != null && OkButton == v.findViewById(R.id.btnOK)) {
			OkButton = null;
		}
		super.onDestroyView();
	}

	AccountSelectedListener	mAccountSelectedListener = null;
	
	public void setAccountSelectedListener(AccountSelectedListener listener) 
	{
		mAccountSelectedListener = listener;
	}
	
	public interface AccountSelectedListener 
	{
		public void OnAccountSelected(boolean bSetDefaultAcount);
	}
	
	/**
	 * Updates the select-all icon and the OK button for the given state.
	 */
	public static void setMainCheckState(Group.SELECTED_STATES selectState) {
		// imgCheckAll must be non-null here, because only OkButton is checked. Partial states show
		// the partial icon with the tag "on", so the next tap on the icon clears everything.
		if (selectState == Group.SELECTED_STATES.ALL_SELECTED) {
			imgCheckAll.setImageResource(R.drawable.cp_check);
			imgCheckAll.setTag("on");
			if (OkButton != null) {
				OkButton.setEnabled(true);
			}
		} else if(selectState == Group.SELECTED_STATES.NO_SELECTED) {
			imgCheckAll.setImageResource(R.drawable.cp_uncheck);
			imgCheckAll.setTag("off");
			if (OkButton != null) {
				OkButton.setEnabled(false);
			}
		} else {
			imgCheckAll.setImageResource(R.drawable.cp_part_check);
			imgCheckAll.setTag("on");
			if (OkButton != null) {
				OkButton.setEnabled(true);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written here so onCreate can read the map back and onCreateView can restore the
		// checkbox.
		outState.putSerializable("data", mList);
		outState.putBoolean("setdefault", chkSetDefault.isChecked());
	}
}
