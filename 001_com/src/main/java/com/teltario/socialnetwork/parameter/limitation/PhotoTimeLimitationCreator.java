package com.teltario.socialnetwork.parameter.limitation;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link PhotoTimeLimitation} from a Parcel. */
class PhotoTimeLimitationCreator extends ParcelCreator<PhotoTimeLimitation> {
    PhotoTimeLimitationCreator() {
        super(PhotoTimeLimitation::new, PhotoTimeLimitation[]::new);
    }
}
