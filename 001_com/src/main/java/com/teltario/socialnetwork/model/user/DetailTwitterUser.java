package com.teltario.socialnetwork.model.user;

/** A {@link TwitterUser} with the details of its profile; its type name marks the detail layout. */
public class DetailTwitterUser extends TwitterUser {

    protected int statusCount;

    public DetailTwitterUser() {
        super(DetailTwitterUser.class.getSimpleName());
    }

    public void setFollowingCount(int followingCount) {
        this.following = followingCount;
    }

    public void setStatusCount(int statusCount) {
        this.statusCount = statusCount;
    }
}
