package com.teltario.socialnetwork.model.comment;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link FacebookComment} from a Parcel. */
class FacebookCommentCreator extends ParcelCreator<FacebookComment> {
    FacebookCommentCreator() {
        super(FacebookComment::new, FacebookComment[]::new);
    }
}
