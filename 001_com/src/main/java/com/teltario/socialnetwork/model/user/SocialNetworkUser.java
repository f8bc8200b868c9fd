/*
 * Base user profile that the network-specific user classes extend: identity strings, gender,
 * relation and a location, with Parcelable support that subclasses extend by calling super first.
 * writeToParcel writes the parent object's fields, then gender and relation as enum names, four
 * strings with "NONE" for null, and the location. readFromParcel reads the same sequence back and
 * turns the names into constants with valueOf. Subclass constructors pass a name up and then set
 * their own source tag.
 */
package com.teltario.socialnetwork.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.socialnetwork.model.SocialNetworkLocation;
import com.teltario.socialnetwork.model.SocialNetworkObject;

public class SocialNetworkUser extends SocialNetworkObject {
    public static final Parcelable.Creator CREATOR = new SocialNetworkUserCreator();
    protected String alias;
    protected String nickname;
    protected String mBirthday;
    protected String mId;
    protected String mName;
    protected Gender gender;
    protected Relation relation;
    protected SocialNetworkLocation location;

    /**
     * NONE is the constructor default; writeToParcel replaces only null with UNKNOWN, so NONE is
     * parceled under its own name.
     */
    public enum Gender {
        NONE, UNKNOWN, MALE, FEMALE
    }

    /**
     * UNKNOWN is the only constant, so Relation.valueOf on any other name throws
     * IllegalArgumentException.
     */
    public enum Relation {
        UNKNOWN
    }

    public SocialNetworkUser() {
        this(SocialNetworkUser.class.getSimpleName());
    }

    public SocialNetworkUser(Parcel parcel) {
        // readFromParcel is overridable, so a subclass override runs here, before that subclass's
        // own constructor body.
        readFromParcel(parcel);
    }

    public SocialNetworkUser(String name) {
        super(name);
        // Gender starts as NONE rather than null.
        gender = Gender.NONE;
    }

    private void readExtra(Parcel parcel) {
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public void setLocation(SocialNetworkLocation location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);

        String strGender = parcel.readString();
        if (strGender == "NONE") {
            strGender = Gender.UNKNOWN.name();
        }
        // Enum.valueOf throws IllegalArgumentException for a name with no matching constant and
        // NullPointerException for null, so the parcel must hold a name that writeToParcel
        // emitted.
        gender = Gender.valueOf(strGender);

        String relation = parcel.readString();
        if (relation == "NONE") {
            relation = Relation.UNKNOWN.name();
        }
        this.relation = Relation.valueOf(relation);

        alias = parcel.readString();
        // Each of the four strings maps "NONE" back to null, in the same order writeToParcel wrote
        // them: alias, nickname, birthday, name.
        if ("NONE".equals(alias)) alias = null;

        nickname = parcel.readString();
        if ("NONE".equals(nickname)) nickname = null;

        mBirthday = parcel.readString();
        if ("NONE".equals(mBirthday)) mBirthday = null;

        mName = parcel.readString();
        if ("NONE".equals(mName)) mName = null;

        // Read with this class's loader so the nested location can be instantiated, mirroring the
        // final writeParcelable call.
        location = (SocialNetworkLocation) parcel.readParcelable(getClass().getClassLoader());
        readExtra(parcel);
    }

    public void setId(String id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The null replacement is made on the field itself, so after writing, a previously null
        // gender or relation stays UNKNOWN on this object.
        if (gender == null) gender = Gender.UNKNOWN;
        parcel.writeString(gender.name());

        if (relation == null) relation = Relation.UNKNOWN;
        parcel.writeString(relation.name());

        // "NONE" stands in for null in the parcel. readFromParcel turns it back into null.
        parcel.writeString(alias == null ? "NONE" : alias);

        parcel.writeString(nickname == null ? "NONE" : nickname);

        parcel.writeString(mBirthday == null ? "NONE" : mBirthday);

        parcel.writeString(mName == null ? "NONE" : mName);

        // Location goes last with flags 0; subclasses append their own data after it.
        parcel.writeParcelable(location, 0);
    }
}
