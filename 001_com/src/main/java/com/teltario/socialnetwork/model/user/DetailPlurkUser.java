package com.teltario.socialnetwork.model.user;

/** A {@link PlurkUser} with the details of its profile; its type name marks the detail layout. */
public class DetailPlurkUser extends PlurkUser {

    public DetailPlurkUser() {
        super(DetailPlurkUser.class.getSimpleName());
    }
}
