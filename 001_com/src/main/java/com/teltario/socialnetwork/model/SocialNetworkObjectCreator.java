package com.teltario.socialnetwork.model;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkObject} from a Parcel. */
class SocialNetworkObjectCreator extends ParcelCreator<SocialNetworkObject> {
    SocialNetworkObjectCreator() {
        super(SocialNetworkObject::new, SocialNetworkObject[]::new);
    }
}
