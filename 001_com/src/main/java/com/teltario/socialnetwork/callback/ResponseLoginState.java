package com.teltario.socialnetwork.callback;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseLoginState implements Parcelable {

    public final static Parcelable.Creator<ResponseLoginState> CREATOR = new ResponseLoginStateCreator();

    public int mSource;
    public int mState;
    public String mAccountName;

    public ResponseLoginState (Parcel in) {
        this.readFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order is source, state, then account name.
     */
    public void readFromParcel(Parcel in) {
        this.mSource = in.readInt();
        this.mState = in.readInt();
        this.mAccountName = in.readString();
        // "NONE" stands for a missing account name in the parcel
        if (mAccountName.equals("NONE")) {
            mAccountName = null;
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mSource);
        dest.writeInt(this.mState);
        // Null is sent as "NONE"; the field stays as it is. A real name equal to "NONE" reads back
        // as null.
        dest.writeString(this.mAccountName == null ? "NONE" : this.mAccountName);
    }

}
