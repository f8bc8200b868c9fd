/*
 * Mutable holder for one call-log history entry: a call-type code, the duration and date as
 * ready-made strings, an id, a number and a name, each stored by its setter without checks.
 */
package com.android.contacts.airview;

/**
 * Data model of AirView history.
 */
public class CallLogAirviewData {

    private int mCallType;
    /**
     * Duration and date are held as display strings, not numbers, so any formatting happens before
     * the setters are called.
     */
    private String mDuration;
    private String mDate;
    private long mId;

    private String mNumber;
    private String mName;

    public void setCallType(int type) {
        mCallType = type;
    }

    public int getCallType() {
        return mCallType;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getDate() {
        return mDate;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

}
