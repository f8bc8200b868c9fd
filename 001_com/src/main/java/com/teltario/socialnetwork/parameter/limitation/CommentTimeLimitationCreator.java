package com.teltario.socialnetwork.parameter.limitation;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link CommentTimeLimitation} from a Parcel. */
class CommentTimeLimitationCreator extends ParcelCreator<CommentTimeLimitation> {
    CommentTimeLimitationCreator() {
        super(CommentTimeLimitation::new, CommentTimeLimitation[]::new);
    }
}
