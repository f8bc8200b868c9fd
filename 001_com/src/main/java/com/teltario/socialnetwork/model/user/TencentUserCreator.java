package com.teltario.socialnetwork.model.user;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link TencentUser} from a Parcel. */
class TencentUserCreator extends ParcelCreator<TencentUser> {
    TencentUserCreator() {
        super(TencentUser::new, TencentUser[]::new);
    }
}
