package c.a.b.t;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.contacts.list.ContactEntry;

/** Rebuilds {@link ContactEntry}s sent in an intent. */
public class ContactEntryCreator implements Parcelable.Creator<ContactEntry> {
    @Override
    public ContactEntry createFromParcel(Parcel parcel) {
        return new ContactEntry(parcel, this);
    }

    @Override
    public ContactEntry[] newArray(int size) {
        return new ContactEntry[size];
    }
}
