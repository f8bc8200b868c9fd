package com.teltario.socialnetwork.model.user;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link RenrenUser} from a Parcel. */
class RenrenUserCreator extends ParcelCreator<RenrenUser> {
    RenrenUserCreator() {
        super(RenrenUser::new, RenrenUser[]::new);
    }
}
