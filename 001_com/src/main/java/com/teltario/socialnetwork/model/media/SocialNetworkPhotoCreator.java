package com.teltario.socialnetwork.model.media;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkPhoto} from a Parcel. */
class SocialNetworkPhotoCreator extends ParcelCreator<SocialNetworkPhoto> {
    SocialNetworkPhotoCreator() {
        super(SocialNetworkPhoto::new, SocialNetworkPhoto[]::new);
    }
}
