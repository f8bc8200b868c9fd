/*
 * Shows phone numbers in a multi-select picker list by wrapping a PhoneNumberListAdapter. The
 * constructor sets up the inner adapter from the contact display and sort preferences and records
 * whether Ez mode is on. Loader setup and the binding of names, photos, number labels and contact
 * URIs are forwarded to the inner adapter. In Ez mode, newView builds EzContactListItemView rows
 * and bindView skips photos. bindView reads partition 0 check state from mapSuggest and partition
 * 1 check state from mSelectSet, and blocks new selections once maxSelectableSize entries are
 * chosen.
 */
package com.android.contacts.list;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.android.contacts.ContactPhotoManager;
import com.android.contacts.ezmode.EzContactListItemView;
import com.android.contacts.ezmode.EzUtil;
import com.android.contacts.preference.ContactsPreferences;
import com.android.contacts.util.PhoneCapabilityTester;

public class ContactsPhonePickerAdapter extends AsusDeleteAllAdapter {
	private static final String TAG = PhoneNumberListAdapter.class
			.getSimpleName();
	private PhoneNumberListAdapter mAdapter = null;
	/**
	 * Read once in the constructor, so a later change to the setting is not seen until a new
	 * adapter is built.
	 */
	private boolean isEzmode;
	/**
	 * Cap on mSelectSet size; it starts at 30 and setMaxSelectableSize can change it.
	 */
	private int maxSelectableSize;

	public ContactsPhonePickerAdapter(Context mContext, long groupId) {
		super(mContext);
		maxSelectableSize=30;
		mAdapter = new PhoneNumberListAdapter(mContext, true,groupId);
		mAdapter.setPhotoLoader(ContactPhotoManager.getInstance(mContext));
		mAdapter.setPinnedPartitionHeadersEnabled(true);
		mAdapter.setSectionHeaderDisplayEnabled(true);
		// Partition 1 is indexed, which matches the bindView case that draws section headers.
		mAdapter.setIndexedPartition(1);
		mAdapter.setDirectorySearchMode(0);
		ContactsPreferences mContactsPreferences = new ContactsPreferences(
				mContext);
		mAdapter.setContactNameDisplayOrder(mContactsPreferences
				.getDisplayOrder());
		mAdapter.setSortOrder(mContactsPreferences.getSortOrder());
		isEzmode = EzUtil.isEzModeEnable(mContext);
	}

	@Override
	public void configureLoader(CursorLoader loader, long directoryId) {
		mAdapter.configureLoader(loader, directoryId);
	}

	@Override
	protected void bindName(ContactListItemView view, Cursor cursor) {
		mAdapter.bindName(view, cursor);
	}

	@Override
	protected void displayLabel(Cursor cursor, ContactListItemView view) {
		mAdapter.bindPhoneNumber(view, cursor);
	}

	@Override
	public Uri getContactUri(int partitionIndex, Cursor cursor) {
		return mAdapter.getContactsUri(cursor);
	}

	@Override
	protected void bindPhoto(ContactListItemView view, int partitionIndex,
			Cursor cursor) {
		mAdapter.bindPhoto(view, cursor);
	}

	@Override
	public void setSearchMode(boolean flag) {
		// The flag goes to both adapters because configureLoader runs on the inner one.
		super.setSearchMode(flag);
		mAdapter.setSearchMode(flag);
	}

	@Override
	public void setQueryString(String queryString) {
		super.setQueryString(queryString);
		mAdapter.setQueryString(queryString);
	}

	public void setGroupFilter(long groupid) {
		mAdapter.setGroupFilter(groupid);
	}

	@Override
	protected View newView(Context context, int partition, Cursor cursor,
			int position, ViewGroup parent) {
		View view = null;
		// Ez mode rows get the same unknown-name text and quick contact setting that this adapter
		// holds.
		if (isEzmode) {
			EzContactListItemView emcView = new EzContactListItemView(
					context, null, false);
			view = emcView;
			emcView.setUnknownNameText(mUnknownNameText);
			emcView.setQuickContactEnabled(isQuickContactEnabled());
		} else {
			view = super.newView(context, partition, cursor, position, parent);
		}
		return view;
	}

	@Override
	protected void bindView(View itemView, int partition, Cursor cursor,
			int position) {
		PhoneCapabilityTester.isUsingTwoPanes(mContext);
		long contactId = getContactId(cursor);
		ContactListItemView view = (ContactListItemView) itemView;
		// Row parity tag, e.g. position 6 gets 0 and position 7 gets 1.
		view.setTag(Integer.valueOf(position % 2));
		// The label view carries the contact id so click handling can find the row's contact.
		view.getLabelView().setTag(Long.valueOf(contactId));
		switch (partition) {
			case 0: {
				Uri u = getContactUri(position);
				view.setSectionHeader(null);
				// Ez mode rows are bound without a photo, here and in partition 1.
				if (!isEzmode) {
					bindPhoto(view, partition, cursor);
				}
				bindName(view, cursor);
				view.getCheckBoxView();
				// A suggestion URI seen for the first time is stored as 0 (unchecked), and 1 means
				// checked, so the lookup below never unboxes null.
				if (mapSuggest.get(u) == null) {
					mapSuggest.put(u, 0);
					view.setCheckBox(false);
				}
				if (mapSuggest.get(u) == 1) {
					view.setCheckBox(true);
				}else{
					view.setCheckBox(false);
				}

			}
				break;
			case 1: {
				Uri uri = getContactUri(1, cursor);
				view.setIsLabelAccount(true);
				view.setHighlightedPrefix(getUpperCaseQueryString());
				bindSectionHeaderAndDivider(view, position, cursor);
				if (!isEzmode) {
					bindPhoto(view, partition, cursor);
				}
				bindName(view, cursor);
				displayLabel(cursor, view);
				view.getCheckBoxView();
				// The checkbox mirrors membership of this row's contact URI in the shared
				// selection set.
				if (mSelectSet.contains(uri)) {
					view.setCheckBox(true);
				}
				else {
					view.setCheckBox(false);
				}

				int selectCount = mSelectSet.size();
				// Once the cap is reached, only selected rows stay clickable, so the user can
				// uncheck but not add. With the default 30 and 30 selected, every unselected row
				// is disabled and loses both listeners; the else branch restores them for recycled
				// views.
				if (selectCount >= maxSelectableSize && !mSelectSet.contains(uri)) {
					view.getCheckBoxView().setEnabled(false);
					view.setClickable(false);
					view.setEnabled(false);
					view.setOnClickListener(null);
					view.getCheckBoxView().setOnClickListener(null);
				}
				else {
					view.getCheckBoxView().setEnabled(true);
					view.setClickable(true);
					view.setEnabled(true);
					view.setOnClickListener(mDetailClickListener);
					view.getCheckBoxView().setOnClickListener(
							mCheckedBoxClickListener);
				}
			}
				break;
			default:
				break;

		}
	}

	/**
	 * The new cap is applied only when rows are next bound.
	 */
	public void setMaxSelectableSize(int num) {
		this.maxSelectableSize = num;
	}
}
