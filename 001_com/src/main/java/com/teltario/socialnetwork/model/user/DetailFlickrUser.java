package com.teltario.socialnetwork.model.user;

/** A {@link FlickrUser} with the details of its profile; its type name marks the detail layout. */
public class DetailFlickrUser extends FlickrUser {

    public DetailFlickrUser() {
        super(DetailFlickrUser.class.getSimpleName());
    }
}
