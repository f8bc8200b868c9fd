/*
 * Profile type with headline, industry, summary, specialties and URL text plus connection,
 * following and recommendation counts, set one by one through setters on top of the shared user
 * fields. Its constructors tag the source as 256. writeToParcel and the Parcel constructor both
 * defer to the base class, so the two sides read and write the same sequence.
 */
package com.teltario.socialnetwork.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkedinUser extends SocialNetworkUser {
    public static final Parcelable.Creator CREATOR = new LinkedinUserCreator();
    protected String mDescription;
    protected int connections;
    protected String headline;
    protected String industry;
    protected String profileUrl;
    protected String specialties;
    protected String summary;
    protected int following;
    protected int recommendations;

    public LinkedinUser() {
        // The default name is "LinkedinUser", passed through the name constructor so the source
        // tag is still assigned.
        this(LinkedinUser.class.getSimpleName());
    }

    public LinkedinUser(Parcel parcel) {
        // Restores the shared fields through the base readFromParcel, which this class does not
        // override.
        super(parcel);
    }

    public LinkedinUser(String name) {
        super(name);
        // Source tag 256, the highest of the power-of-two values the user subclasses here assign.
        mSource = 256;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSpecialties(String specialties) {
        this.specialties = specialties;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public void setConnections(int connections) {
        this.connections = connections;
    }

    public void setRecommendations(int recommendations) {
        this.recommendations = recommendations;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
