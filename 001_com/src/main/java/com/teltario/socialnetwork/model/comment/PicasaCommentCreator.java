package com.teltario.socialnetwork.model.comment;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link PicasaComment} from a Parcel. */
class PicasaCommentCreator extends ParcelCreator<PicasaComment> {
    PicasaCommentCreator() {
        super(PicasaComment::new, PicasaComment[]::new);
    }
}
