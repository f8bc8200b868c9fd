/*
 * Carries a message between two users across a Parcel. After the base fields it writes sender and
 * receiver as nested parcelables, then id, message text and creation time, and readFromParcel
 * reads them back in that order, mapping "NONE" to null. The setters fill the fields before
 * writing.
 */
package com.teltario.socialnetwork.model;

import android.os.Parcel;

import com.teltario.socialnetwork.model.user.SocialNetworkUser;

public class SocialNetworkMessage extends SocialNetworkObject {

    public final static Creator<SocialNetworkMessage> CREATOR = new SocialNetworkMessageCreator();

    protected SocialNetworkUser mSender;
    protected SocialNetworkUser mReceiver;
    protected long mCreateTime;
    protected String mId;
    protected String mMessage;

    public SocialNetworkMessage() {
        super(SocialNetworkMessage.class.getSimpleName());
    }

    public SocialNetworkMessage(Parcel in) {
        // The base no-arg constructor runs first and sets the type name; readFromParcel then
        // replaces it with the parcel's value.
        this.readFromParcel(in);
    }

    public void setSender(SocialNetworkUser sender) {
        this.mSender = sender;
    }

    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    public void setReceiver(SocialNetworkUser receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);

        // Nested users are read with this class's class loader; a null written by writeParcelable
        // comes back as null.
        this.mSender = in.readParcelable(this.getClass().getClassLoader());
        this.mReceiver = in.readParcelable(this.getClass().getClassLoader());

        this.mId = in.readString();
        if (this.mId.equals("NONE"))
            this.mId = null;

        // Since only null maps to "NONE" on write, an empty message survives a round trip here,
        // unlike in the job and location types.
        this.mMessage = in.readString();
        if (this.mMessage.equals("NONE"))
            this.mMessage = null;

        this.mCreateTime = in.readLong();
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mSender, 0);
        dest.writeParcelable(this.mReceiver, 0);

        // Only null is replaced, and only in the parcel.
        dest.writeString(this.mId == null ? "NONE" : this.mId);

        dest.writeString(this.mMessage == null ? "NONE" : this.mMessage);

        dest.writeLong(this.mCreateTime);
    }

}
