/*
 * A user type with a description and follower and following counts that relies on the base class
 * for parceling and tags its source as 16.
 */
package com.teltario.socialnetwork.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class TwitterUser extends SocialNetworkUser {
    public static final Parcelable.Creator CREATOR = new TwitterUserCreator();
    protected String mDescription;
    protected int followers;
    protected int following;

    public TwitterUser() {
        // The default name is "TwitterUser", passed through the name constructor so the source tag
        // is applied.
        this(TwitterUser.class.getSimpleName());
    }

    public TwitterUser(Parcel parcel) {
        // Shared fields are restored through the base readFromParcel, in base write order.
        super(parcel);
    }

    public TwitterUser(String name) {
        super(name);
        mSource = 16;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Deprecated
    public void setDeprecatedTag(String deprecatedTag) {
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Delegates whole to the base, so the written sequence is exactly the base sequence that
        // the Parcel constructor reads back.
        super.writeToParcel(parcel, flags);
    }
}
