package com.teltario.socialnetwork.model;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkEvent} from a Parcel. */
class SocialNetworkEventCreator extends ParcelCreator<SocialNetworkEvent> {
    SocialNetworkEventCreator() {
        super(SocialNetworkEvent::new, SocialNetworkEvent[]::new);
    }
}
