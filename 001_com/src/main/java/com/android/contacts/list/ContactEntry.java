/*
 * Holds one contact's display name, lookup key and URI, type, id, status and count so the entry
 * can cross process or activity boundaries as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so any field added or moved must change
 * in both places together.
 */
package com.android.contacts.list;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import c.a.b.t.ContactEntryCreator;

public class ContactEntry implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ContactEntryCreator();
	public int contactType;
	public String displayName;
	public int count;
	public long contactId;
	public int status;
	public String lookupKey;
	public Uri lookupUri;

	/**
	 * The creator argument is not read; it only gives this constructor a signature distinct from
	 * the no-argument one.
	 */
	public ContactEntry(Parcel parcel, ContactEntryCreator creator) {
		displayName = parcel.readString();
		lookupUri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
		lookupKey = parcel.readString();
		contactType = parcel.readInt();
		contactId = parcel.readLong();
		status = parcel.readInt();
		count = parcel.readInt();
	}

	public ContactEntry() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(displayName);
		parcel.writeParcelable(lookupUri, flags);
		parcel.writeString(lookupKey);
		parcel.writeInt(contactType);
		parcel.writeLong(contactId);
		parcel.writeInt(status);
		parcel.writeInt(count);
	}
}
