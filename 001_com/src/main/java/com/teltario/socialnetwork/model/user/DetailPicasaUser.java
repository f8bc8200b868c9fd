package com.teltario.socialnetwork.model.user;

/** A {@link PicasaUser} with the details of its profile; its type name marks the detail layout. */
public class DetailPicasaUser extends PicasaUser {

    public DetailPicasaUser() {
        super(DetailPicasaUser.class.getSimpleName());
    }
}
