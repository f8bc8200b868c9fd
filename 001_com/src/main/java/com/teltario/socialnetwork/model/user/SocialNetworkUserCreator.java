package com.teltario.socialnetwork.model.user;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkUser} from a Parcel. */
class SocialNetworkUserCreator extends ParcelCreator<SocialNetworkUser> {
    SocialNetworkUserCreator() {
        super(SocialNetworkUser::new, SocialNetworkUser[]::new);
    }
}
