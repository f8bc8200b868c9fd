package com.teltario.socialnetwork.model.user;

/** A {@link TencentUser} with the details of its profile; its type name marks the detail layout. */
public class DetailTencentUser extends TencentUser {

    public DetailTencentUser() {
        super(DetailTencentUser.class.getSimpleName());
    }
}
