package com.teltario.socialnetwork.model.media;

import android.os.Parcel;
import android.os.Parcelable;

/** A photo: a medium with the media layout, rebuilt as a photo from a parcel. */
public class SocialNetworkPhoto extends SocialNetworkMedia {

    public static final Parcelable.Creator CREATOR = new SocialNetworkPhotoCreator();

    public SocialNetworkPhoto() {
        super();
    }

    public SocialNetworkPhoto(Parcel in) {
        super(in);
    }
}
