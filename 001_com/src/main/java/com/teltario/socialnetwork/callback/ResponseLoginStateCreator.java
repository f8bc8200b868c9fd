package com.teltario.socialnetwork.callback;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link ResponseLoginState} from a Parcel. */
class ResponseLoginStateCreator extends ParcelCreator<ResponseLoginState> {
    ResponseLoginStateCreator() {
        super(ResponseLoginState::new, ResponseLoginState[]::new);
    }
}
