package com.teltario.socialnetwork.model.album;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link RenrenAlbum} from a Parcel. */
class RenrenAlbumCreator extends ParcelCreator<RenrenAlbum> {
    RenrenAlbumCreator() {
        super(RenrenAlbum::new, RenrenAlbum[]::new);
    }
}
