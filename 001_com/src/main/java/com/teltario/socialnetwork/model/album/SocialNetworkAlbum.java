/*
 * Holds an album's name, description, URLs, creation time, photo count, cover photo and owner, and
 * converts it to and from an Android Parcel. The Parcel constructor reads the fields after the
 * superclass part in exactly the order writeToParcel writes them. Subclasses such as RenrenAlbum
 * call super first and then append their own fields, so both methods must change together.
 */
package com.teltario.socialnetwork.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.socialnetwork.model.SocialNetworkObject;
import com.teltario.socialnetwork.model.media.SocialNetworkPhoto;
import com.teltario.socialnetwork.model.user.SocialNetworkUser;

public class SocialNetworkAlbum extends SocialNetworkObject {

    protected String mId;
    protected String mName;
    protected String mDescription;
    protected String thumbnailUrl;
    protected long   createTime;
    protected String url;
    protected int photoCount;
    protected SocialNetworkPhoto coverPhoto;
    protected SocialNetworkUser owner;
    
    public SocialNetworkAlbum(){}
    
    public SocialNetworkAlbum(Parcel in){
    	super(in);
    	photoCount = in.readInt();
    	createTime = in.readLong();
    	// readParcelable needs a class loader to resolve the nested parcelled class; a cover photo
    	// or owner written as null comes back as null.
    	coverPhoto = in.readParcelable(getClass().getClassLoader());
    	owner = in.readParcelable(getClass().getClassLoader());
    	mDescription = in.readString();
    	url = in.readString();
    	mName = in.readString();
    	thumbnailUrl = in.readString();
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(photoCount);
		dest.writeLong(createTime);
		dest.writeParcelable(coverPhoto, 0);
		dest.writeParcelable(owner, 0);
		dest.writeString(mDescription);
		dest.writeString(url);
		dest.writeString(mName);
		dest.writeString(thumbnailUrl);
	}
	
	public static final Parcelable.Creator CREATOR = new SocialNetworkAlbumCreator();
}
