/*
 * Adds no fields to the base parcel, so reading and writing only pass through. Its 7 by 2 string
 * grid is made only by the no-arg constructor, stays null after the Parcel or String constructors,
 * and is never parceled.
 */
package com.teltario.socialnetwork.model;

import android.os.Parcel;

public class SocialNetworkPage extends SocialNetworkObject {

    public final static Creator<SocialNetworkPage> CREATOR = new SocialNetworkPageCreator();

    private String[][] mSchedule;

    public SocialNetworkPage() {
        super(SocialNetworkPage.class.getSimpleName());
        this.mSchedule = new String[7][2];
    }

    public SocialNetworkPage(Parcel in) {
        this.readFromParcel(in);
    }

    public SocialNetworkPage(String page) {
        super(page);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

}
