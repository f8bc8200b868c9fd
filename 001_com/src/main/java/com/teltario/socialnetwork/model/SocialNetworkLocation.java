/*
 * Adds a place's coordinates, text address fields and a zone id to the base parcel. writeToParcel
 * emits latitude, longitude, six strings and the zone int after the base fields, and
 * readFromParcel reads them back in the same order, turning the marker "NONE" into null. The
 * Parcel constructor runs the base no-arg constructor, then this class's readFromParcel, which
 * reads the base fields too.
 */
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
    /**
     * Latitude and longitude are primitive doubles, so an unset location sends 0.0 for both.
     */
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
        super.readFromParcel(in);

        this.mLatitude = in.readDouble();
        this.mLongitude = in.readDouble();

        // Each string read here must be non-null, which writeToParcel ensures by sending "NONE"
        // for null or empty; city, region, country, name, street and postal code follow in that
        // order.
        this.mCity = in.readString();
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

        // The zone id has no marker; an unset one goes out and comes back as 0.
        this.mZoneId = in.readInt();

        // the detail type carries one more id string
        if (this.mTypeName.equals(DetailSocialNetworkLocation.class.getSimpleName())) {
            // mId is set only on this path; for other type names it stays null after reading.
            this.mId = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
       
        dest.writeDouble(this.mLatitude);
        dest.writeDouble(this.mLongitude);

        // Null and empty become "NONE" in the parcel; the fields stay as they are. A real value of
        // "NONE" reads back as null.
        dest.writeString(TextUtils.isEmpty(this.mCity) ? "NONE" : this.mCity);

        dest.writeString(TextUtils.isEmpty(this.mRegion) ? "NONE" : this.mRegion);

        dest.writeString(TextUtils.isEmpty(this.mCountry) ? "NONE" : this.mCountry);

        dest.writeString(TextUtils.isEmpty(this.mName) ? "NONE" : this.mName);

        dest.writeString(TextUtils.isEmpty(this.mStreet) ? "NONE" : this.mStreet);

        dest.writeString(TextUtils.isEmpty(this.mPostalCode) ? "NONE" : this.mPostalCode);

        dest.writeInt(this.mZoneId);
    }

}
