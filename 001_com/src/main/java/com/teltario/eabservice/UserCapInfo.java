/*
 * Carries a user id, a capacity value and a map of named integer capabilities across process
 * boundaries as a Parcelable.
 */
package com.teltario.eabservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class UserCapInfo implements Parcelable {
	public String userId = null;
	public int capacity = -1;
	
	private Map<String, Integer> capabilities = null;

	public UserCapInfo() {
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one order without
	 * the other misreads the parcel.
	 */
	private UserCapInfo(Parcel in){
		userId = in.readString();
		capacity = in.readInt();
		capabilities = in.readHashMap(HashMap.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(userId);
		out.writeInt(capacity);
		out.writeMap(capabilities);
	}

	public static final Parcelable.Creator<UserCapInfo> CREATOR = new Parcelable.Creator<UserCapInfo>() {
		@Override
		public UserCapInfo createFromParcel(Parcel in) {
			return new UserCapInfo(in);
		}

		@Override
		public UserCapInfo[] newArray(int size) {
			return new UserCapInfo[size];
		}
	};
}
