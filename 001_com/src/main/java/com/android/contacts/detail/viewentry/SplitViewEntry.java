/*
 * Row that asks to expand one data category. A click sends the fragment listener an intent with a
 * fixed action and the category's integer value.
 */
package com.android.contacts.detail.viewentry;

import android.content.Intent;
import android.view.View;

import com.android.contacts.detail.ContactDetailFragment;

public class SplitViewEntry extends ViewEntry {
	public static final String INTENT_ACTION_CLICK = "intent_action_detail_expand_more";
	public static final String INTENT_KEY_DATA_CATEGORY = "intent_key_data_category";
	public DataCategory expandCategory;

	public SplitViewEntry(DataCategory expandCategory) {
		super(ViewEntry.VIEW_TYPE_SPLITE_ENTRY);
		this.expandCategory = expandCategory;
	}

	@Override
	public void click(View v, ContactDetailFragment.Listener listener) {
		if (listener == null)
			return;
		
		final Intent intent = new Intent(INTENT_ACTION_CLICK);
		// expandCategory must be non-null here; for example, INFO is sent as 2.
		intent.putExtra(INTENT_KEY_DATA_CATEGORY, expandCategory.getValue());
		listener.onItemClicked(intent);
	}

	public DataCategory getExpandCategory() {
		return expandCategory;
	}

}
