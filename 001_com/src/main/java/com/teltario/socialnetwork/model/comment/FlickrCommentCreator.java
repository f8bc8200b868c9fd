package com.teltario.socialnetwork.model.comment;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link FlickrComment} from a Parcel. */
class FlickrCommentCreator extends ParcelCreator<FlickrComment> {
    FlickrCommentCreator() {
        super(FlickrComment::new, FlickrComment[]::new);
    }
}
