package com.teltario.socialnetwork.model;

import android.os.Parcel;

/** The detail type of a {@link SocialNetworkLocation}: its parcel carries the id once more at the end. */
public class DetailSocialNetworkLocation extends SocialNetworkLocation {

    public DetailSocialNetworkLocation() {
        super(DetailSocialNetworkLocation.class.getSimpleName());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mId);
    }
}
