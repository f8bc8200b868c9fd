/*
 * Parcelable carrier for a message between two users that converts back into a
 * SocialNetworkMessage. The Parcel constructor delegates to readFromParcel, which reads the
 * superclass part, then sender, receiver, id, text and time, in the order writeToParcel writes
 * them. A null id or text is encoded as the string NONE in the parcel and decoded back to null.
 * toMessage builds a message only when the stored type name matches SocialNetworkMessage.
 */
package com.teltario.socialnetwork.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.socialnetwork.model.SocialNetworkMessage;
import com.teltario.socialnetwork.model.SocialNetworkObject;

public class ParcelableSocialNetworkMessage extends SocialNetworkObject {

    public static final Parcelable.Creator CREATOR = new ParcelableSocialNetworkMessageCreator();

    protected String mId;
    protected String mMessage;
    protected long mCreateTime;
    protected ParcelableSocialNetworkUser sender;
    protected ParcelableSocialNetworkUser receiver;

    /**
     * Passes this class's simple name, not SocialNetworkMessage's, as the type name.
     */
    public ParcelableSocialNetworkMessage() {
        this(ParcelableSocialNetworkMessage.class.getSimpleName());
    }

    public ParcelableSocialNetworkMessage(Parcel in) {
        readFromParcel(in);
    }

    public ParcelableSocialNetworkMessage(String typeName) {
        super(typeName);
    }

    /**
     * Copies the parcelled fields onto message, converting sender and receiver through
     * toSocialNetworkUser; a null message is ignored.
     */
    private void fillMessage(SocialNetworkMessage message) {
        if (message != null) {
            message.setSender(sender.toSocialNetworkUser());
            message.setReceiver(receiver.toSocialNetworkUser());
            message.setId(this.mId);
            message.setMessage(this.mMessage);
            message.setCreateTime(this.mCreateTime);
        }
    }

    /**
     * Returns null unless mTypeName equals SocialNetworkMessage's simple name; in that case a new
     * message is created and filled from this object.
     */
    public SocialNetworkMessage toMessage() {
        SocialNetworkMessage message = null;
        if (mTypeName.equals(SocialNetworkMessage.class.getSimpleName())) {
            message = new SocialNetworkMessage();
            fillMessage(message);
        }
        return message;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.sender = in.readParcelable(getClass().getClassLoader());
        this.receiver = in.readParcelable(getClass().getClassLoader());
        // "NONE" stands in for a null string in the parcel
        this.mId = in.readString();
        if (this.mId.equals("NONE"))
            this.mId = null;
        this.mMessage = in.readString();
        if (this.mMessage.equals("NONE"))
            this.mMessage = null;
        this.mCreateTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.sender, 0);
        dest.writeParcelable(this.receiver, 0);
        // Null is replaced with "NONE" only in the parcel; the fields on this object stay as they are.
        dest.writeString(this.mId == null ? "NONE" : this.mId);
        dest.writeString(this.mMessage == null ? "NONE" : this.mMessage);
        dest.writeLong(this.mCreateTime);
    }

}
