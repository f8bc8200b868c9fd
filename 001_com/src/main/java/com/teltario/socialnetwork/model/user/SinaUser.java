/*
 * A user type with a bio and follower and following counts that relies on the base class for
 * parceling and tags its source as 32.
 */
package com.teltario.socialnetwork.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class SinaUser extends SocialNetworkUser {
    public static final Parcelable.Creator CREATOR = new SinaUserCreator();
    protected String bio;
    protected int followers;
    protected int following;

    public SinaUser() {
        // The default name is "SinaUser", passed through the name constructor so the source tag is
        // applied.
        this(SinaUser.class.getSimpleName());
    }

    public SinaUser(Parcel parcel) {
        // Shared fields are restored through the base readFromParcel, in base write order.
        super(parcel);
    }

    public SinaUser(String name) {
        super(name);
        mSource = 32;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
