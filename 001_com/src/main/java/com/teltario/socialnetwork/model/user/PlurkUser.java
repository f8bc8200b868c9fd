/*
 * A user type with connection, follower and karma figures, set through setters, that uses the base
 * class's parceling and tags its source as 4.
 */
package com.teltario.socialnetwork.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class PlurkUser extends SocialNetworkUser {
    public static final Parcelable.Creator CREATOR = new PlurkUserCreator();
    protected int connections;
    protected int followers;
    protected int karmaRank;
    /**
     * Karma is a float and can hold fractions, unlike the integer karmaRank.
     */
    protected float karma;

    public PlurkUser() {
        // The default name is "PlurkUser", passed through the name constructor so the source tag
        // is applied.
        this(PlurkUser.class.getSimpleName());
    }

    public PlurkUser(Parcel parcel) {
        // The shared fields come back through the base readFromParcel, in base write order.
        super(parcel);
    }

    public PlurkUser(String name) {
        super(name);
        mSource = 4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setKarmaRank(int karmaRank) {
        this.karmaRank = karmaRank;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setConnections(int connections) {
        this.connections = connections;
    }

    public void setKarma(float karma) {
        this.karma = karma;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }

}
