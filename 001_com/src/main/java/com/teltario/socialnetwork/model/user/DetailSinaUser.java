package com.teltario.socialnetwork.model.user;

/** A {@link SinaUser} with the details of its profile; its type name marks the detail layout. */
public class DetailSinaUser extends SinaUser {

    protected int statusCount;

    public DetailSinaUser() {
        super(DetailSinaUser.class.getSimpleName());
    }

    public void setFollowingCount(int followingCount) {
        this.following = followingCount;
    }

    public void setStatusCount(int statusCount) {
        this.statusCount = statusCount;
    }
}
