/*
 * Holds an x and y float pair that is built only from a Parcel, written back as two floats in the
 * same order, and shown as text by toString.
 */
package com.teltario.socialnetwork.constants;

import android.os.Parcel;
import android.os.Parcelable;

public class Coordinate implements Parcelable {

    public static final Parcelable.Creator<Coordinate> CREATOR = new CoordinateCreator();

    private float mX;
    private float mY;

    public Coordinate (Parcel in) {
        this.mX = in.readFloat();
        this.mY = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // For x 1.5 and y 2.0 this builds "(1.5,2.0)", with no space after the comma.
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(this.mX);
        builder.append(",");
        builder.append(this.mY);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.mX);
        dest.writeFloat(this.mY);
    }

}
