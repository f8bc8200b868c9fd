package com.teltario.socialnetwork.model.comment;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkComment} from a Parcel. */
class SocialNetworkCommentCreator extends ParcelCreator<SocialNetworkComment> {
    SocialNetworkCommentCreator() {
        super(SocialNetworkComment::new, SocialNetworkComment[]::new);
    }
}
