package com.teltario.socialnetwork.model;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkPage} from a Parcel. */
class SocialNetworkPageCreator extends ParcelCreator<SocialNetworkPage> {
    SocialNetworkPageCreator() {
        super(SocialNetworkPage::new, SocialNetworkPage[]::new);
    }
}
