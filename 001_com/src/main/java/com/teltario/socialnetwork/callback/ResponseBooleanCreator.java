package com.teltario.socialnetwork.callback;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link ResponseBoolean} from a Parcel. */
class ResponseBooleanCreator extends ParcelCreator<ResponseBoolean> {
    ResponseBooleanCreator() {
        super(ResponseBoolean::new, ResponseBoolean[]::new);
    }
}
