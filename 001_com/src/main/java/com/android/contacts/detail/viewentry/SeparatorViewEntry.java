/*
 * Separator row that holds nothing but its adapter view type.
 */
package com.android.contacts.detail.viewentry;

public class SeparatorViewEntry extends ViewEntry {
	public SeparatorViewEntry() {
		super(ViewEntry.VIEW_TYPE_SEPARATOR_ENTRY);
	}
}
