package com.teltario.socialnetwork.model.user;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link PlurkUser} from a Parcel. */
class PlurkUserCreator extends ParcelCreator<PlurkUser> {
    PlurkUserCreator() {
        super(PlurkUser::new, PlurkUser[]::new);
    }
}
