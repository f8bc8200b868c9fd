package com.teltario.socialnetwork.model.user;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link TwitterUser} from a Parcel. */
class TwitterUserCreator extends ParcelCreator<TwitterUser> {
    TwitterUserCreator() {
        super(TwitterUser::new, TwitterUser[]::new);
    }
}
