/*
 * Comment with no fields of its own that presets the source value and a STREAMITEM parent type,
 * and parcels only the base fields.
 */
package com.teltario.socialnetwork.model.comment;

import android.os.Parcel;

public class LinkedinComment  extends SocialNetworkComment {
	
    public LinkedinComment()
    {
        mSource = 256;
        parentType = SocialNetworkComment.CommentParentType.STREAMITEM;
    }
    
    public LinkedinComment(Parcel in) {
    	super(in);
    }
}
