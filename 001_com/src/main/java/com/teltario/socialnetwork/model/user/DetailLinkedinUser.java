package com.teltario.socialnetwork.model.user;

/** A {@link LinkedinUser} with the details of its profile; its type name marks the detail layout. */
public class DetailLinkedinUser extends LinkedinUser {

    public DetailLinkedinUser() {
        super(DetailLinkedinUser.class.getSimpleName());
    }
}
