/*
 * Row for call log tags, carrying only its adapter view type.
 */
package com.android.contacts.detail.viewentry;

public class CallLogTagViewEntry extends ViewEntry {
	public CallLogTagViewEntry() {
		super(ViewEntry.VIEW_TYPE_CALL_LOG_TAG);
	}
}
