package com.teltario.socialnetwork.model.parcelable;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link ParcelableSocialNetworkUser} from a Parcel. */
class ParcelableSocialNetworkUserCreator extends ParcelCreator<ParcelableSocialNetworkUser> {
    ParcelableSocialNetworkUserCreator() {
        super(ParcelableSocialNetworkUser::new, ParcelableSocialNetworkUser[]::new);
    }
}
