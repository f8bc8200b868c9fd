/*
 * Adds an enabled flag to the base album and presets the inherited source value to 8. The flag is
 * parcelled after all base album fields, so a round trip restores the album through the Parcel
 * constructor.
 */
package com.teltario.socialnetwork.model.album;

import android.os.Parcel;
import android.os.Parcelable;

public class RenrenAlbum  extends SocialNetworkAlbum {
		
	protected boolean enabled;
	
    public RenrenAlbum()
    {
        mSource = 8;
    }
	
    public RenrenAlbum(Parcel in)
    {
    	super(in);
        // Only a byte of exactly 1 gives true; zero or any other value leaves enabled false.
        byte success = in.readByte();
        if(success == 1) {
        	enabled = true;
        }else{
        	enabled = false;
        }
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
        if (enabled) {
           dest.writeInt(1);
        } else {
           dest.writeInt(0);
        }
	}

    public static final Parcelable.Creator CREATOR = new RenrenAlbumCreator();
    
}
