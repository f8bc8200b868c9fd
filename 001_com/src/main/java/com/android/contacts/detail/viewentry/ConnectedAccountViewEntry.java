/*
 * Row for a connected account, set apart only by its view type.
 */
package com.android.contacts.detail.viewentry;

public class ConnectedAccountViewEntry extends ViewEntry {
	public ConnectedAccountViewEntry() {
		super(ViewEntry.VIEW_TYPE_CONNECTED_ACCOUNT_ENTRY);
	}
}
