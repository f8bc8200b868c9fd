package com.android.contacts.model;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Profile;

import com.android.contacts.detail.MyProfileItem;

import java.util.ArrayList;

/**
 * Loads contacts; {@link #loadMyProfile} loads the user's profile with the places the places app has learnt.
 */
public class ContactLoader {
    private ContactLoader() {
    }

    /**
     * The profile with its "Me" groups: the list header, home, the favourite places (hotspots) in their order,
     * and the arrival and departure history of home and office. Null when there is no profile; the contact
     * loaded before is then of no use.
     */
    public static Contact loadMyProfile(ContentResolver resolver, Activity activity, Contact previous) {
        Uri lookupUri;
        try (Cursor c = resolver.query(Profile.CONTENT_URI, new String[] {Contacts._ID, Contacts.LOOKUP_KEY},
                null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            lookupUri = Contacts.getLookupUri(c.getLong(0), c.getString(1));
        }
        ArrayList<MyProfileItem> items = new ArrayList<MyProfileItem>();
        // group 0 is drawn as the list's header whatever it holds
        items.add(new MyProfileItem(activity, -1));

        MyProfileItem home = new MyProfileItem(activity, 0);
        MyProfileItem history = new MyProfileItem(activity, 3);
        MyProfileItem.History times = (MyProfileItem.History) history.getItem();
        if (readPlace(resolver, "home", (MyProfileItem.Place) home.getItem(), times.mArrivalHome, times.mDepartureHome)) {
            items.add(home);
        }
        readPlace(resolver, "office", null, times.mArrivalOffice, times.mDepartureOffice);

        MyProfileItem hotspots = new MyProfileItem(activity, 2);
        ArrayList<MyProfileItem.Hotspot> list = ((MyProfileItem.Hotspots) hotspots.getItem()).gethotspotList();
        try (Cursor c = resolver.query(MyProfileItem.HOTSPOT_CONTENT_URI, MyProfileItem.HOTSPOT_PROJECTION, null, null,
                "order ASC, subject ASC")) {
            while (c != null && c.moveToNext()) {
                MyProfileItem.Hotspot hotspot = hotspots.new Hotspot();
                hotspot.setHotspot(c.getString(0), c.getString(2), c.isNull(1) ? null : Uri.parse(c.getString(1)),
                        c.getDouble(3), c.getDouble(4), c.getString(7), c.getInt(8));
                list.add(hotspot);
            }
        }
        items.add(hotspots);
        items.add(history);
        return new Contact(lookupUri, items);
    }

    /** Reads one learnt place into place (if given) and its arrival and departure times; false if unknown. */
    private static boolean readPlace(ContentResolver resolver, String name, MyProfileItem.Place place,
            MyProfileItem.HistoryDate arrival, MyProfileItem.HistoryDate departure) {
        String[] projection = new String[MyProfileItem.HOME_PROJECTION.length + MyProfileItem.HISTORY_PROJECTION.length];
        System.arraycopy(MyProfileItem.HOME_PROJECTION, 0, projection, 0, 4);
        System.arraycopy(MyProfileItem.HISTORY_PROJECTION, 0, projection, 4, 4);
        try (Cursor c = resolver.query(MyProfileItem.LOCATION_CONTENT_URI, projection, "PLACE = ?",
                new String[] {name}, null)) {
            if (c == null || !c.moveToFirst()) {
                return false;
            }
            if (place != null) {
                place.mCoarseAddress = c.getString(0);
                place.mAddress = c.getString(1);
                place.mLatitude = c.getDouble(2);
                place.mLongitude = c.getDouble(3);
            }
            arrival.setData(c.getLong(6), c.getLong(4));
            departure.setData(c.getLong(7), c.getLong(5));
            return true;
        }
    }
}
