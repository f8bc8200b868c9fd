package com.teltario.socialnetwork.model;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkMessage} from a Parcel. */
class SocialNetworkMessageCreator extends ParcelCreator<SocialNetworkMessage> {
    SocialNetworkMessageCreator() {
        super(SocialNetworkMessage::new, SocialNetworkMessage[]::new);
    }
}
