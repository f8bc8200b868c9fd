/*
 * Header row that adds nothing to ViewEntry but its view type.
 */
package com.android.contacts.detail.viewentry;

public class HeaderViewEntry extends ViewEntry {
	public HeaderViewEntry() {
		super(ViewEntry.VIEW_TYPE_HEADER_ENTRY);
	}
}
