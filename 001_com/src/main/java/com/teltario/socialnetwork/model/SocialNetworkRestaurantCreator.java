package com.teltario.socialnetwork.model;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link SocialNetworkRestaurant} from a Parcel. */
class SocialNetworkRestaurantCreator extends ParcelCreator<SocialNetworkRestaurant> {
    SocialNetworkRestaurantCreator() {
        super(SocialNetworkRestaurant::new, SocialNetworkRestaurant[]::new);
    }
}
