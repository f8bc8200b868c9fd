package com.teltario.socialnetwork.parameter.limitation;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link UserListTimeLimitation} from a Parcel. */
class UserListTimeLimitationCreator extends ParcelCreator<UserListTimeLimitation> {
    UserListTimeLimitationCreator() {
        super(UserListTimeLimitation::new, UserListTimeLimitation[]::new);
    }
}
