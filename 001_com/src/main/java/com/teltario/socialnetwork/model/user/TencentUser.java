/*
 * A user type with experience, level and points counters that relies on the base class for
 * parceling and tags its source as 64.
 */
package com.teltario.socialnetwork.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class TencentUser extends SocialNetworkUser {
    public static final Parcelable.Creator CREATOR = new TencentUserCreator();
    protected int experience;
    protected int level;
    protected int points;

    public TencentUser() {
        // The default name is "TencentUser", passed through the name constructor so the source tag
        // is applied.
        this(TencentUser.class.getSimpleName());
    }

    public TencentUser(Parcel parcel) {
        // Shared fields are restored through the base readFromParcel, in base write order.
        super(parcel);
    }

    public TencentUser(String name) {
        super(name);
        mSource = 64;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
