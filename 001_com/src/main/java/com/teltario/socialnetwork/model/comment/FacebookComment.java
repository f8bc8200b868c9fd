/*
 * Extends the base comment with a hidden flag, a like count and a parent id. These are appended
 * after the base comment fields in the order hidden2, likeCount, parentId2, and the Parcel
 * constructor reads them back in that order.
 */
package com.teltario.socialnetwork.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

public class FacebookComment  extends SocialNetworkComment {
	
    protected boolean hidden2;
    protected int likeCount;
    protected String parentId2;
    
    public FacebookComment()
    {
        mSource = 1;
    }
    
    public FacebookComment(Parcel in) {
    	super(in);
    	// The flag travels as an int; only 1 reads as true, so 0 or any other value gives false.
    	int tmp = in.readInt();
        if (tmp == 1) {
         hidden2 = true;
        } else {
         hidden2 = false;
        }
        
    	likeCount = in.readInt();
    	parentId2 = in.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel destination, int flags) {
		super.writeToParcel(destination, flags);
        if (hidden2) {
           destination.writeInt(1);
        } else {
           destination.writeInt(0);
        }
        destination.writeInt(likeCount);
        destination.writeString(parentId2);
	}

    public static final Parcelable.Creator CREATOR = new FacebookCommentCreator();
}
