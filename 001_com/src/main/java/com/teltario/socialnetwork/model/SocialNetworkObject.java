/*
 * Base of the parcelable model types: it writes source, object id, type name and account name
 * first, and each subclass shown calls into this before its own fields. The type name defaults to
 * the runtime class's simple name; the String constructor replaces it, and Job and Location
 * compare it after reading to decide whether one more string follows.
 */
package com.teltario.socialnetwork.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialNetworkObject implements Parcelable {

    public final static Creator<SocialNetworkObject> CREATOR = new SocialNetworkObjectCreator();

    protected String mObjectId = "NONE";
    protected String mTypeName = this.getClass().getSimpleName();
    protected String mAccountName = "NONE";
    protected int mSource;

    public SocialNetworkObject() {
        this.mSource = 0;
        this.mObjectId = "NONE";
    }

    public SocialNetworkObject(Parcel in) {
        this.readFromParcel(in);
    }

    public SocialNetworkObject(String typeName) {
        this.mTypeName = typeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("deprecation")
    public void readFromParcel(Parcel in) {
        this.mSource = in.readInt();
        this.mObjectId = in.readString();
        this.mTypeName = in.readString();
        this.mAccountName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mSource);
        dest.writeString(this.mObjectId);
        dest.writeString(this.mTypeName);
        dest.writeString(this.mAccountName);
    }

}
