package com.teltario.socialnetwork.model.user;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link LinkedinUser} from a Parcel. */
class LinkedinUserCreator extends ParcelCreator<LinkedinUser> {
    LinkedinUserCreator() {
        super(LinkedinUser::new, LinkedinUser[]::new);
    }
}
