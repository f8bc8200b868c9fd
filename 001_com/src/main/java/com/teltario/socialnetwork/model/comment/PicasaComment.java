/*
 * Comment whose parent type is preset to PHOTO. It adds a hidden flag and a reply count, which are
 * parcelled after the base comment fields in that order.
 */
package com.teltario.socialnetwork.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

public class PicasaComment  extends SocialNetworkComment {
	
    protected boolean hidden4;
    protected int replyCount;
    
    public PicasaComment()
    {
        mSource = 128;
        parentType = SocialNetworkComment.CommentParentType.PHOTO;
    }
    
    public PicasaComment(Parcel in) {
    	super(in);
    	// Only an int of 1 gives true here; writeToParcel writes 1 or 0, so a round trip keeps the
    	// flag.
    	int tmp = in.readInt();
        if (tmp == 1) {
         hidden4 = true;
        } else {
         hidden4 = false;
        }
        replyCount = in.readInt();
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel destination, int flags) {
		super.writeToParcel(destination, flags);
        if (hidden4) {
           destination.writeInt(1);
        } else {
           destination.writeInt(0);
        }
        destination.writeInt(replyCount);
	}

    public static final Parcelable.Creator CREATOR = new PicasaCommentCreator();
}
