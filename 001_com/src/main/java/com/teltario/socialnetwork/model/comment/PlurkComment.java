/*
 * Adds no fields: presets the source value and a STREAMITEM parent type, and parcels only the base
 * comment fields.
 */
package com.teltario.socialnetwork.model.comment;

import android.os.Parcel;

public class PlurkComment  extends SocialNetworkComment {
	
    public PlurkComment()
    {
        mSource = 4;
        parentType = SocialNetworkComment.CommentParentType.STREAMITEM;
    }
    
    public PlurkComment(Parcel in) {
    	super(in);
    }
}
