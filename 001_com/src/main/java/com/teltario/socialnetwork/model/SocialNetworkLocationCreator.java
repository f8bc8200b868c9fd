package com.teltario.socialnetwork.model;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkLocation} from a Parcel. */
class SocialNetworkLocationCreator extends ParcelCreator<SocialNetworkLocation> {
    SocialNetworkLocationCreator() {
        super(SocialNetworkLocation::new, SocialNetworkLocation[]::new);
    }
}
