/*
 * A page subtype whose no-arg constructor sets source to 1 and zeroes its three int fields; none
 * of them is parceled, so only the base fields travel.
 */
package com.teltario.socialnetwork.model;

import android.os.Parcel;

public class SocialNetworkRestaurant extends SocialNetworkPage {

    public final static Creator<SocialNetworkRestaurant> CREATOR = new SocialNetworkRestaurantCreator();

    private int mRatingCount;
    private int mAverageRating;
    private int mPriceLevel;

    public SocialNetworkRestaurant() {
        super(SocialNetworkRestaurant.class.getSimpleName());
        this.mSource = 1;
        this.mRatingCount = 0;
        this.mAverageRating = 0;
        this.mPriceLevel = 0;
    }

    public SocialNetworkRestaurant(Parcel in) {
        // Java first runs SocialNetworkPage(), which sets the type name to SocialNetworkPage and
        // allocates the grid; reading then overwrites the type name.
        this.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

}
