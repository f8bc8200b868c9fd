package com.teltario.socialnetwork.model.user;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link PicasaUser} from a Parcel. */
class PicasaUserCreator extends ParcelCreator<PicasaUser> {
    PicasaUserCreator() {
        super(PicasaUser::new, PicasaUser[]::new);
    }
}
