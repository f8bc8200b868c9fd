/*
 * A user type with three account flags that uses the base class's parceling as is, and whose
 * constructors tag the source as 2.
 */
package com.teltario.socialnetwork.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class FlickrUser extends SocialNetworkUser {
    public static final Parcelable.Creator CREATOR = new FlickrUserCreator();
    protected boolean online;
    protected boolean protectedAccount;
    protected boolean verified;

    public FlickrUser() {
        // The default name is "FlickrUser", passed through the name constructor so the source tag
        // is applied.
        this(FlickrUser.class.getSimpleName());
    }

    public FlickrUser(Parcel parcel) {
        // The base constructor calls readFromParcel, restoring the shared fields in the order the
        // base writeToParcel wrote them.
        super(parcel);
    }

    public FlickrUser(String name) {
        super(name);
        mSource = 2;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setProtectedAccount(boolean protectedAccount) {
        this.protectedAccount = protectedAccount;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }


}
