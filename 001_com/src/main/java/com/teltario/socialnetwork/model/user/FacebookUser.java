/*
 * Holds an extended user profile (names, contact and URL strings, a second location, language and
 * two follower counts) on top of the shared user fields, and carries it across an Android Parcel.
 * writeToParcel writes the base fields, then eleven strings, the nested location, the language and
 * the two counts. readFromParcel consumes them in exactly that order and turns the placeholder
 * "NONE" back into null for each string. Setters fill the object before it is written, and the
 * Parcel constructor rebuilds it on the receiving side.
 */
package com.teltario.socialnetwork.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.socialnetwork.model.SocialNetworkLocation;

public class FacebookUser extends SocialNetworkUser {
    /**
     * Android looks up a public static field named CREATOR when unparceling this class; declaring
     * it here hides the base class's field of the same name.
     */
    public static final Parcelable.Creator CREATOR = new FacebookUserCreator();
    protected String mDescription;
    protected String firstName;
    protected String lastName;
    protected SocialNetworkLocation location2;
    protected String nickname2;
    protected String photoUrl;
    protected String profileUrl;
    protected SocialNetworkUser relatedUser;
    protected String locale;
    protected String privacy;
    protected String website;
    protected String avatarUrl;
    protected String language;
    /**
     * Both counts stay 0 until their setters are called, and 0 is what gets parceled in that case.
     */
    protected int followers;
    protected int following;
    protected String email;

    public FacebookUser() {
        // The default name is the simple class name, "FacebookUser", routed through the name
        // constructor so the source tag is still set.
        this(FacebookUser.class.getSimpleName());
    }

    public FacebookUser(Parcel parcel) {
        // Java inserts an implicit call to the base no-argument constructor, so the object first
        // gets the base default name and gender NONE, and readFromParcel then overwrites them from
        // the parcel.
        readFromParcel(parcel);
    }

    public FacebookUser(String name) {
        super(name);
        // Source tag 1; each user subclass here assigns a different power of two.
        mSource = 1;
    }

    public void setLocation2(SocialNetworkLocation location2) {
        this.location2 = location2;
    }

    public void setRelatedUser(SocialNetworkUser relatedUser) {
        this.relatedUser = relatedUser;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // Base fields must be consumed first because writeToParcel writes them first; the parcel
        // holds values by position only, with no field tags.
        super.readFromParcel(parcel);
        firstName = parcel.readString();
        // A string that equals "NONE" reads back as null, so a real value of exactly "NONE" is
        // also lost to null.
        if ("NONE".equals(firstName)) firstName = null;

        lastName = parcel.readString();
        if ("NONE".equals(lastName)) lastName = null;

        nickname2 = parcel.readString();
        if ("NONE".equals(nickname2)) nickname2 = null;

        email = parcel.readString();
        if ("NONE".equals(email)) email = null;

        mDescription = parcel.readString();
        if ("NONE".equals(mDescription)) mDescription = null;

        photoUrl = parcel.readString();
        if ("NONE".equals(photoUrl)) photoUrl = null;

        profileUrl = parcel.readString();
        if ("NONE".equals(profileUrl)) profileUrl = null;

        privacy = parcel.readString();
        if ("NONE".equals(privacy)) privacy = null;

        locale = parcel.readString();
        if ("NONE".equals(locale)) locale = null;

        website = parcel.readString();
        if ("NONE".equals(website)) website = null;

        avatarUrl = parcel.readString();
        if ("NONE".equals(avatarUrl)) avatarUrl = null;
        // The nested location is instantiated with this class's loader, and it sits between
        // avatarUrl and language because that is where writeToParcel puts it.
        location2 = (SocialNetworkLocation) parcel.readParcelable(getClass().getClassLoader());

        language = parcel.readString();
        if ("NONE".equals(language)) language = null;

        followers = parcel.readInt();
        following = parcel.readInt();
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The array fixes the write order for these eleven strings, which must match the read
        // sequence in readFromParcel; adding a field means inserting it at the same position in
        // both methods.
        for (String s : new String[] {firstName, lastName, nickname2, email, mDescription, photoUrl,
                profileUrl, privacy, locale, website, avatarUrl}) {
            parcel.writeString(s);
        }
        // Flags 0 is passed for the nested location, and language follows it as a separate write
        // outside the array.
        parcel.writeParcelable(location2, 0);
        parcel.writeString(language);
        parcel.writeInt(followers);
        parcel.writeInt(following);
    }
}
