/*
 * Base media model with an owner, a size, several URLs, a name, a description and hidden and
 * downloadable flags, convertible to and from an Android Parcel. writeToParcel emits the
 * superclass part, then createTime, owner, size, six URLs, name, description and the two flags as
 * 1 or 0. The Parcel constructor reads them back in the same order, so any new field must sit at
 * the same position in both methods. mId, thumbnailUrl and mediaType are not in the parcel.
 */
package com.teltario.socialnetwork.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.socialnetwork.model.SocialNetworkObject;
import com.teltario.socialnetwork.model.user.SocialNetworkUser;

public class SocialNetworkMedia extends SocialNetworkObject {

    /**
     * New instances start with media type UNKNOWN, the only value the enum defines.
     */
    public SocialNetworkMedia() {
        mediaType = SocialNetworkMedia.MediaType.UNKNOWN;
    }
    
    public SocialNetworkMedia(Parcel in){
    	super(in);
    	createTime = in.readLong();
    	owner = in.readParcelable(getClass().getClassLoader());
    	size = in.readInt();
    	originalUrl = in.readString();
    	largeUrl = in.readString();
    	mediumUrl = in.readString();
    	smallUrl = in.readString();
    	linkUrl = in.readString(); 
    	sourceUrl = in.readString();
    	mName = in.readString();
    	description = in.readString();
    	// Each flag was written as 1 or 0, so comparing with 1 restores it.
    	hidden = (in.readInt()== 1);
    	downloadable = (in.readInt()== 1);
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(createTime);
		dest.writeParcelable(owner, 0);
		dest.writeInt(size);
		dest.writeString(originalUrl);
		dest.writeString(largeUrl);
		dest.writeString(mediumUrl);
		dest.writeString(smallUrl);
		dest.writeString(linkUrl);
		dest.writeString(sourceUrl);
		dest.writeString(mName);
		dest.writeString(description);
        dest.writeInt(hidden? 1:0);
        dest.writeInt(downloadable? 1:0);
	}

    protected String mId;
    protected String mName;
    protected String description;
    protected long createTime;
    protected SocialNetworkUser owner;
    protected int size;
    protected String originalUrl;
    protected String largeUrl;
    protected String mediumUrl;
    protected String smallUrl;
    protected String linkUrl;
    protected String sourceUrl;
    protected String thumbnailUrl;
    protected SocialNetworkMedia.MediaType mediaType;

    public enum MediaType {
        UNKNOWN
    }
    protected boolean downloadable;
    protected boolean hidden;
    
    public static final Parcelable.Creator CREATOR = new SocialNetworkMediaCreator();

}
