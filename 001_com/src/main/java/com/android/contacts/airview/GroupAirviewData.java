package com.android.contacts.airview;

/**
 * Data model of an AirView group pop-up row: one member's name and number.
 */
public class GroupAirviewData {
    private final String mName;
    private final String mNumber;

    public GroupAirviewData(String name, String number) {
        mName = name;
        mNumber = number;
    }

    public String getName() {
        return mName;
    }

    public String getNumber() {
        return mNumber;
    }
}
