package com.teltario.socialnetwork.model;

import android.os.Parcel;
import android.text.TextUtils;

public class SocialNetworkLocation extends SocialNetworkObject {

    public final static Creator<SocialNetworkLocation> CREATOR = new SocialNetworkLocationCreator();

    protected String mId;
    protected String mCity;
    protected String mName;
    protected String mRegion;
    protected String mCountry;
    protected double mLatitude;
    protected double mLongitude;
    protected String mStreet;
    protected String mPostalCode;

    protected int mZoneId;

    public SocialNetworkLocation() {
        super(SocialNetworkLocation.class.getSimpleName());
    }

    public SocialNetworkLocation(Parcel in) {
        this.readFromParcel(in);
    }

    public SocialNetworkLocation(String typeName) {
        super(typeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void readFromParcel(Parcel in) {
        // Base fields come first. The type name they contain decides whether the trailing id is
        // read.
        super.readFromParcel(in);

        // The order mirrors writeToParcel: latitude, longitude, six strings, then zone id.
        this.mLatitude = in.readDouble();
        this.mLongitude = in.readDouble();

        this.mCity = in.readString();
        // The writer sends "NONE" in place of null or empty strings, so each string read here is
        // non-null. "NONE" maps back to null.
        if (this.mCity.equals("NONE")) {
            this.mCity = null;
        }

        this.mRegion = in.readString();
        if (this.mRegion.equals("NONE")) {
            this.mRegion = null;
        }

        this.mCountry = in.readString();
        if (this.mCountry.equals("NONE")) {
            this.mCountry = null;
        }

        this.mName = in.readString();
        if (this.mName.equals("NONE")) {
            this.mName = null;
        }

        this.mStreet = in.readString();
        if (this.mStreet.equals("NONE")) {
            this.mStreet = null;
        }

        this.mPostalCode = in.readString();
        if (this.mPostalCode.equals("NONE")) {
            this.mPostalCode = null;
        }

        this.mZoneId = in.readInt();

        // the detail type carries one more id string
        if (this.mTypeName.equals(DetailSocialNetworkLocation.class.getSimpleName())) {
            this.mId = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
       
        dest.writeDouble(this.mLatitude);
        dest.writeDouble(this.mLongitude);

        // Null and empty become "NONE", and the field keeps it after writing. A real value of
        // "NONE" reads back as null.
        if (TextUtils.isEmpty(this.mCity)) {
            this.mCity = "NONE";
        }
        dest.writeString(this.mCity);

        if (TextUtils.isEmpty(this.mRegion)) {
            this.mRegion = "NONE";
        }
        dest.writeString(this.mRegion);

        if (TextUtils.isEmpty(this.mCountry)) {
            this.mCountry = "NONE";
        }
        dest.writeString(this.mCountry);

        if (TextUtils.isEmpty(this.mName)) {
            this.mName = "NONE";
        }
        dest.writeString(this.mName);

        if (TextUtils.isEmpty(this.mStreet)) {
            this.mStreet = "NONE";
        }
        dest.writeString(this.mStreet);

        if (TextUtils.isEmpty(this.mPostalCode)) {
            this.mPostalCode = "NONE";
        }
        dest.writeString(this.mPostalCode);

        dest.writeInt(this.mZoneId);
    }

}
