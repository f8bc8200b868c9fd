/*
 * Title row for a kind of data, holding a title fixed at construction.
 */
package com.android.contacts.detail.viewentry;

public class KindTitleViewEntry extends ViewEntry {
	public final String mTitle;

	public KindTitleViewEntry(String title) {
		super(ViewEntry.VIEW_TYPE_KIND_TITLE_ENTRY);
		this.mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}
}
