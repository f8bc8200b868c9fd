/*
 * Parcels a source int, a post id string and a code int in that order, so readFromParcel and
 * writeToParcel must match field by field.
 */
package com.teltario.socialnetwork.callback;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponsePostId implements Parcelable {

    public static final Parcelable.Creator<ResponsePostId> CREATOR = new ResponsePostIdCreator();

    public int mSource;
    public String mPostId;
    public int mCode;

    public ResponsePostId(Parcel in) {
        this.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    void readFromParcel(Parcel in) {
        this.mSource = in.readInt();
        // A null post id is written and read back as null by Parcel's string methods, with no
        // marker.
        this.mPostId = in.readString();
        this.mCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mSource);
        dest.writeString(this.mPostId);
        dest.writeInt(this.mCode);
    }

}
