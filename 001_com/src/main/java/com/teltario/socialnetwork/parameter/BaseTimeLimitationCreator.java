package com.teltario.socialnetwork.parameter;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link BaseTimeLimitation} from a Parcel. */
class BaseTimeLimitationCreator extends ParcelCreator<BaseTimeLimitation> {
    BaseTimeLimitationCreator() {
        super(BaseTimeLimitation::new, BaseTimeLimitation[]::new);
    }
}
