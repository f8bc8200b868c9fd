package com.teltario.socialnetwork.model.parcelable;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link ParcelableSocialNetworkMessage} from a Parcel. */
class ParcelableSocialNetworkMessageCreator extends ParcelCreator<ParcelableSocialNetworkMessage> {
    ParcelableSocialNetworkMessageCreator() {
        super(ParcelableSocialNetworkMessage::new, ParcelableSocialNetworkMessage[]::new);
    }
}
