/*
 * A user type with headline, hometown, university and profile URL strings, plus a location kept
 * apart from the base location field. Its constructors tag the source as 8, and parceling is left
 * entirely to the base class.
 */
package com.teltario.socialnetwork.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.socialnetwork.model.SocialNetworkLocation;

public class RenrenUser extends SocialNetworkUser {
    public static final Parcelable.Creator CREATOR = new RenrenUserCreator();
    /**
     * This is a separate field from the base location; setLocation3 does not change the location
     * the base class parcels.
     */
    protected SocialNetworkLocation location3;
    protected String headline;
    protected String hometown;
    protected String university;
    protected String profileUrl;

    public RenrenUser() {
        // The default name is "RenrenUser", passed through the name constructor so the source tag
        // is applied.
        this(RenrenUser.class.getSimpleName());
    }

    public RenrenUser(Parcel parcel) {
        super(parcel);
    }

    public RenrenUser(String name) {
        super(name);
        mSource = 8;
    }

    public void setLocation3(SocialNetworkLocation location3) {
        this.location3 = location3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
