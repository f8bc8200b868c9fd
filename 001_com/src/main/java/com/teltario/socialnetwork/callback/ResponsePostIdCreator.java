package com.teltario.socialnetwork.callback;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link ResponsePostId} from a Parcel. */
class ResponsePostIdCreator extends ParcelCreator<ResponsePostId> {
    ResponsePostIdCreator() {
        super(ResponsePostId::new, ResponsePostId[]::new);
    }
}
