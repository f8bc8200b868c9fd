/*
 * Extends the base object's parcel with end time, start time, description and name. The Parcel
 * constructor lets the base read its four leading fields first, then reads these four in the same
 * order that writeToParcel writes them.
 */
package com.teltario.socialnetwork.model;

import android.os.Parcel;

public class SocialNetworkEvent extends SocialNetworkObject {

    public final static Creator<SocialNetworkEvent> CREATOR = new SocialNetworkEventCreator();

    /**
     * Category, attend status and mId are not written to the parcel, so a copy that is read back
     * keeps NORMAL, UNKNOWN and null.
     */
    protected EventCategory mCategory = EventCategory.NORMAL;
    protected AttendStatus mAttendStatus = AttendStatus.UNKNOWN;

    protected long mEndTime;
    protected long mStartTime;
    protected String mDescription;
    protected String mId;
    protected String mName;

    public enum EventCategory {
        NORMAL;
    }

    public enum AttendStatus {
        UNKNOWN;
    }

    public SocialNetworkEvent() {}

    public SocialNetworkEvent(Parcel in) {
        super(in);
        this.mEndTime = in.readLong();
        this.mStartTime = in.readLong();
        this.mDescription = in.readString();
        this.mName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.mEndTime);
        dest.writeLong(this.mStartTime);
        dest.writeString(this.mDescription);
        dest.writeString(this.mName);
    }

}
