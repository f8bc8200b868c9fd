package com.teltario.socialnetwork.model.album;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkAlbum} from a Parcel. */
class SocialNetworkAlbumCreator extends ParcelCreator<SocialNetworkAlbum> {
    SocialNetworkAlbumCreator() {
        super(SocialNetworkAlbum::new, SocialNetworkAlbum[]::new);
    }
}
