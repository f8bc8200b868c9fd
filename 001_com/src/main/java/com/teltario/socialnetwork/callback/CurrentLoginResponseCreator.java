package com.teltario.socialnetwork.callback;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link CurrentLoginResponse} from a Parcel. */
class CurrentLoginResponseCreator extends ParcelCreator<CurrentLoginResponse> {
    CurrentLoginResponseCreator() {
        super(CurrentLoginResponse::new, CurrentLoginResponse[]::new);
    }
}
