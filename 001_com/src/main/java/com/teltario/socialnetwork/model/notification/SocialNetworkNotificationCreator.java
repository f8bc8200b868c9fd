package com.teltario.socialnetwork.model.notification;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkNotification} from a Parcel. */
class SocialNetworkNotificationCreator extends ParcelCreator<SocialNetworkNotification> {
    SocialNetworkNotificationCreator() {
        super(SocialNetworkNotification::new, SocialNetworkNotification[]::new);
    }
}
