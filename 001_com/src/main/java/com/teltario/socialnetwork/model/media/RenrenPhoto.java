/*
 * Photo that only presets the source value to 8; all parcelling is inherited.
 */
package com.teltario.socialnetwork.model.media;

import android.os.Parcel;

public class RenrenPhoto  extends SocialNetworkPhoto {

    public RenrenPhoto() {
        super();
        mSource = 8;
    }
    
    public RenrenPhoto(Parcel in) {
    	super(in);
    }
}
