package com.teltario.socialnetwork.model.user;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link FlickrUser} from a Parcel. */
class FlickrUserCreator extends ParcelCreator<FlickrUser> {
    FlickrUserCreator() {
        super(FlickrUser::new, FlickrUser[]::new);
    }
}
