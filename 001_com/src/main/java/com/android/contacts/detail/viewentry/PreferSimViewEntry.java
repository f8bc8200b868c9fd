/*
 * Builds a detail row that, when clicked, asks to open the default SIM dialog.
 */
package com.android.contacts.detail.viewentry;

import android.content.Context;
import android.content.Intent;

import lib.contacts.common.model.ContactInfo;

import com.android.contacts.detail.ContactDetailDisplayUtils;
import com.teltario.contacts.R;

import java.util.ArrayList;

public class PreferSimViewEntry extends DetailViewEntry {
	/**
	 * Creates the entry that opens the default SIM dialog.
	 */
	public static PreferSimViewEntry fromValues(Context context, ContactInfo contactInfo) {
		final PreferSimViewEntry entry = new PreferSimViewEntry();
		ArrayList<String> callTypeList = new ArrayList<String>();
		Intent intent = new Intent("intent.show.prefersim.dialog");

		// Collapsing requires equal mimetypes, so this custom one keeps the row apart from phone
		// and other data rows.
		entry.mimetype = "com.teltario.prefersim/prefersim";
		entry.typeString = context.getResources().getString(R.string.label_default_sim);
		ContactDetailDisplayUtils.getContactPhoneNumberList(contactInfo, callTypeList);
		// A click goes through DetailViewEntry.click, which gives this intent to the listener; the
		// id stays -1 and the data stays null.
		entry.intent = intent;

		return entry;
	}
}
