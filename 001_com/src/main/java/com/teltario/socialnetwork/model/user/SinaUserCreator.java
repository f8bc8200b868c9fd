package com.teltario.socialnetwork.model.user;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SinaUser} from a Parcel. */
class SinaUserCreator extends ParcelCreator<SinaUser> {
    SinaUserCreator() {
        super(SinaUser::new, SinaUser[]::new);
    }
}
