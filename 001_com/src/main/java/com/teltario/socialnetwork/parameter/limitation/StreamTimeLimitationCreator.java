package com.teltario.socialnetwork.parameter.limitation;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link StreamTimeLimitation} from a Parcel. */
class StreamTimeLimitationCreator extends ParcelCreator<StreamTimeLimitation> {
    StreamTimeLimitationCreator() {
        super(StreamTimeLimitation::new, StreamTimeLimitation[]::new);
    }
}
