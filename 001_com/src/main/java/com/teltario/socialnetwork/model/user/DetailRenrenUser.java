package com.teltario.socialnetwork.model.user;

/** A {@link RenrenUser} with the details of its profile; its type name marks the detail layout. */
public class DetailRenrenUser extends RenrenUser {

    public DetailRenrenUser() {
        super(DetailRenrenUser.class.getSimpleName());
    }
}
