/*
 * Comment whose parent type is preset to PHOTO. It adds a hidden flag and a reply count, which are
 * parcelled after the base comment fields, flag first.
 */
package com.teltario.socialnetwork.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

public class FlickrComment  extends SocialNetworkComment {
	
    protected boolean hidden3;
    protected int replyCount;
    
    public FlickrComment()
    {
        mSource = 2;
        parentType = SocialNetworkComment.CommentParentType.PHOTO;
    }
    
    public FlickrComment(Parcel in) {
    	super(in);
    	// Only an int of 1 restores hidden3 as true, matching the 1 or 0 that writeToParcel
    	// writes.
    	int tmp = in.readInt();
        if (tmp == 1) {
         hidden3 = true;
        } else {
         hidden3 = false;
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
        if (hidden3) {
           destination.writeInt(1);
        } else {
           destination.writeInt(0);
        }
        destination.writeInt(replyCount);
	}

    public static final Parcelable.Creator CREATOR = new FlickrCommentCreator();
}
