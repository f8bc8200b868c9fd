package com.teltario.socialnetwork.model.media;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkMedia} from a Parcel. */
class SocialNetworkMediaCreator extends ParcelCreator<SocialNetworkMedia> {
    SocialNetworkMediaCreator() {
        super(SocialNetworkMedia::new, SocialNetworkMedia[]::new);
    }
}
