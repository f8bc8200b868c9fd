/*
 * Parcels a source, a flag and a code as three ints in that fixed order, so the Parcel constructor
 * and writeToParcel must keep the same order.
 */
package com.teltario.socialnetwork.callback;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseBoolean implements Parcelable {

    public final static Parcelable.Creator<ResponseBoolean> CREATOR = new ResponseBooleanCreator();

    protected int mSource;
    protected boolean mFlag;
    protected int mCode;

    public ResponseBoolean(Parcel in) {
        this.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    void readFromParcel(Parcel in) {
        this.mSource = in.readInt();
        // Only 1 reads back true; 0 or any other int, such as 2, gives false.
        this.mFlag = (1 == in.readInt()) ? true : false;
        this.mCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mSource);
        dest.writeInt(this.mFlag ? 1 : 0);
        dest.writeInt(this.mCode);
    }

}
