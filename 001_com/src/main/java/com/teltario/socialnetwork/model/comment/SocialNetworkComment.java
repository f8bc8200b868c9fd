/*
 * Base comment model holding the author, text, time, hidden flag and parent linkage, with Parcel
 * conversion. Subclasses extend it by calling super first and then appending their own fields.
 * Only author, createTime, mMessage and hidden go into the parcel, in that order, after the
 * SocialNetworkObject part.
 */
package com.teltario.socialnetwork.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.socialnetwork.model.SocialNetworkObject;
import com.teltario.socialnetwork.model.user.SocialNetworkUser;

public class SocialNetworkComment extends SocialNetworkObject {

    protected String mId;
    protected String mMessage;
    protected long createTime;
    protected SocialNetworkUser author;
    protected String parentId;
    protected boolean hidden;
    protected SocialNetworkComment.CommentParentType parentType;

    /** What a comment is attached to. */
    public enum CommentParentType {
        UNKNOWN, PHOTO, STREAMITEM
    }
    
    /**
     * The defaults are source 0, parent type UNKNOWN and not hidden; subclasses override the
     * source and parent type in their own no-argument constructors.
     */
    public SocialNetworkComment()
    {
        mSource = 0;
        this.parentType = SocialNetworkComment.CommentParentType.UNKNOWN;
        hidden = false;
    }
    
    public SocialNetworkComment(Parcel in){
    	super(in);
    	author = in.readParcelable(getClass().getClassLoader());
    	createTime = in.readLong();
    	mMessage = in.readString();
    	hidden = (in.readInt()== 1);
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel destination, int flags) {
		super.writeToParcel(destination, flags);
		destination.writeParcelable(author, 0);
		destination.writeLong(createTime);
		destination.writeString(mMessage);
        destination.writeInt(hidden? 1:0);
	}
	
    public static final Parcelable.Creator CREATOR = new SocialNetworkCommentCreator();
}
