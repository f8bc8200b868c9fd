package com.teltario.socialnetwork.model;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkJob} from a Parcel. */
class SocialNetworkJobCreator extends ParcelCreator<SocialNetworkJob> {
    SocialNetworkJobCreator() {
        super(SocialNetworkJob::new, SocialNetworkJob[]::new);
    }
}
