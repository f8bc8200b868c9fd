/*
 * Notification model with a sender, a message, a type code and a creation time. These are
 * parcelled as createTime, type, sender and mMessage after the superclass part, and the Parcel
 * constructor reads them in that same order.
 */
package com.teltario.socialnetwork.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.socialnetwork.model.SocialNetworkObject;
import com.teltario.socialnetwork.model.user.SocialNetworkUser;

public class SocialNetworkNotification extends SocialNetworkObject {

	protected String mId;
    protected String mMessage;
    protected String actionUrl;
	protected long createTime;
	protected int type;
	protected SocialNetworkUser sender;
    
    public SocialNetworkNotification(){}
    
    public SocialNetworkNotification(Parcel in){
    	super(in);
    	createTime = in.readLong();
    	type = in.readInt();
    	// The sender is a nested Parcelable resolved with this class's loader; a null sender comes
    	// back as null.
    	sender = in.readParcelable(getClass().getClassLoader());
    	mMessage = in.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(createTime);
		dest.writeInt(type);
		dest.writeParcelable(sender, 0);
		dest.writeString(mMessage);
	}

	public static final Parcelable.Creator CREATOR = new SocialNetworkNotificationCreator();

}
