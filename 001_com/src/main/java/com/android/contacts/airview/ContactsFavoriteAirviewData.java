/*
 * Holder for a favorite contact's name, age and birthday date string. All three are set once in
 * the constructor and are only read afterwards.
 */
package com.android.contacts.airview;

/**
 * Data model of AirView Contacts Favorite Pop-up .
 */
public class ContactsFavoriteAirviewData {

    private String mName = null;
    /**
     * The -1 default is always overwritten by the constructor, so callers choose what value marks
     * an unknown age.
     */
    private int mAge = -1;
    private String mBirthdayDate = null;

    public ContactsFavoriteAirviewData(String data, int age, String date) {
        mName = data;
        mAge = age;
        mBirthdayDate = date;
    }

    public String getName() {
        return mName;
    }

    public int getAge() {
        return mAge;
    }

    public String getBirthdayDate() {
        return mBirthdayDate;
    }

}
