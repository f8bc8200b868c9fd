/*
 * Shows email addresses in a multi-select picker list by wrapping an EmailAddressListAdapter. The
 * constructor sets up that inner adapter from the user's contact name display and sort
 * preferences. Loader setup and the binding of names, photos, email labels and contact URIs are
 * all forwarded to it. Search mode and query text are passed to both adapters so they stay in
 * step. bindView reads partition 0 check state from mapSuggest and partition 1 check state from
 * mSelectSet, and blocks new selections once maxSelectableSize entries are chosen.
 */
package com.android.contacts.list;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.android.contacts.ContactPhotoManager;
import com.android.contacts.preference.ContactsPreferences;
import com.android.contacts.util.PhoneCapabilityTester;
import com.android.contacts.widget.IndexerListAdapter;

public class ContactsEmailPickerAdapter extends AsusDeleteAllAdapter {
	private static final String TAG = ContactsEmailPickerAdapter.class
			.getSimpleName();
	/**
	 * Inner adapter that owns the email query and per-row binding; it is created once in the
	 * constructor and never replaced.
	 */
	private EmailAddressListAdapter mAdapter = null;
	/**
	 * Largest size mSelectSet may reach before unselected rows are disabled; Integer.MAX_VALUE
	 * means no cap until setMaxSelectableSize lowers it.
	 */
	private int maxSelectableSize = Integer.MAX_VALUE;

	public ContactsEmailPickerAdapter(Context mContext, long groupId) {
		super(mContext);
		mAdapter = new EmailAddressListAdapter(mContext, groupId);
		mAdapter.setPhotoLoader(ContactPhotoManager.getInstance(mContext));
		mAdapter.setPinnedPartitionHeadersEnabled(true);
		mAdapter.setSectionHeaderDisplayEnabled(true);
		// Partition 1 is the indexed partition, which matches the bindView case that draws section
		// headers.
		mAdapter.setIndexedPartition(1);
		mAdapter.setDirectorySearchMode(3);
		ContactsPreferences mContactsPreferences = new ContactsPreferences(
				mContext);
		mAdapter.setContactNameDisplayOrder(mContactsPreferences
				.getDisplayOrder());
		mAdapter.setSortOrder(mContactsPreferences.getSortOrder());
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
		mAdapter.bindEmailAddress(view, cursor);
	}

	@Override
	public Uri getContactUri(int partitionIndex, Cursor cursor) {
		return mAdapter.getContactUri(cursor);
	}

	@Override
	protected void bindSectionHeaderAndDivider(ContactListItemView view,
			int position, Cursor cursor) {
		// With headers on, the divider is hidden under the last row of each section; the count
		// view is cleared in both branches.
		if (isSectionHeaderDisplayEnabled()) {
			IndexerListAdapter.Placement placement = getItemPlacementInSection(position);
			view.setSectionHeader(placement.sectionHeader);
			view.setCountView(null);
			view.setDividerVisible(!placement.lastInSection);
		} else {
			view.setSectionHeader(null);
			view.setDividerVisible(true);
			view.setCountView(null);

		}
	}

	@Override
	protected void bindPhoto(ContactListItemView view, int partitionIndex,
			Cursor cursor) {
		mAdapter.bindPhoto(view, cursor);
	}

	@Override
	public void setSearchMode(boolean flag) {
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
	public void changeCursor(Cursor cursor) {
		super.changeCursor(cursor);
	}

	@Override
	protected void bindView(View itemView, int partition, Cursor cursor,
			int position) {
		PhoneCapabilityTester.isUsingTwoPanes(mContext);
		long contactId = getContactId(cursor);
		ContactListItemView view = (ContactListItemView) itemView;
		// Row parity tag, e.g. position 4 gets 0 and position 5 gets 1.
		view.setTag(Integer.valueOf(position % 2));
		// The label view carries the contact id so click handling can find the row's contact.
		view.getLabelView().setTag(Long.valueOf(contactId));
		switch (partition) {
			case 0: {
				Uri u = getContactUri(position);
				view.setSectionHeader(null);
				bindPhoto(view, partition, cursor);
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
				}
				else {
					view.setCheckBox(false);
				}
			}
				break;
			case 1: {
				Uri uri = getContactUri(1, cursor);
				view.setIsLabelAccount(true);
				view.setHighlightedPrefix(getUpperCaseQueryString());
				bindSectionHeaderAndDivider(view, position, cursor);
				bindPhoto(view, partition, cursor);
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
				// Once the cap is reached, only rows that are already selected stay clickable, so
				// the user can uncheck but not add. For example, with a cap of 5 and 5 selected,
				// an unselected row is disabled and loses both listeners; the else branch restores
				// them for recycled views.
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
