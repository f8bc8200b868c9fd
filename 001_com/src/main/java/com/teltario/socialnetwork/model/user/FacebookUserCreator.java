package com.teltario.socialnetwork.model.user;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link FacebookUser} from a Parcel. */
class FacebookUserCreator extends ParcelCreator<FacebookUser> {
    FacebookUserCreator() {
        super(FacebookUser::new, FacebookUser[]::new);
    }
}
