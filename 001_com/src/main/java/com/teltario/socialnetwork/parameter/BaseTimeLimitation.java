/*
 * Carries a time range, two labels, an item limit and offset, and a flags value across an Android
 * Parcel. Values arrive through the setters or from a parcel, and subclasses override setters to
 * pin chosen fields to fixed values.
 */
package com.teltario.socialnetwork.parameter;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseTimeLimitation implements Parcelable{
	private long startTime;     // start of the time range
	private long mEndTime;        // end of the time range
	
	private String startLabel;
	private String endLabel;
	
	private int mLimit;          // maximum number of items
	private int mOffset;         // offset of the first item
	
	private int flags;
	
	public static final Parcelable.Creator CREATOR = new BaseTimeLimitationCreator();
	
	public BaseTimeLimitation(){}
	
	/**
	 * Reads straight into the fields, so setter overrides in subclasses never touch unparceled
	 * values.
	 */
	public BaseTimeLimitation(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * This order must match writeToParcel exactly, or fields are read into the wrong places.
	 */
	private void readFromParcel(Parcel in) {
		startTime = in.readLong();
		mEndTime = in.readLong();
		startLabel = in.readString();
		endLabel = in.readString();
		mLimit = in.readInt();
		mOffset = in.readInt();
		flags = in.readInt();
		
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(startTime);
		dest.writeLong(mEndTime);
		dest.writeString(startLabel);
		dest.writeString(endLabel);
		dest.writeInt(mLimit);
		dest.writeInt(mOffset);
		dest.writeInt(this.flags);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public void setStartTime(long starttime) {
		this.startTime = starttime;
	}
	
	public void setStartLabel(String label) {
		this.startLabel = label;
	}
	
	public void setEndLabel(String label) {
		this.endLabel = label;
	}
	
	public void setLimit(int limit) {
		this.mLimit = limit;
	}
	
	public void setFlags(int flags) {
		this.flags = flags;
	}
	
	public void setEndTime(long endTime) {
		this.mEndTime = endTime;
	}
	
	public void setOffset(int offset) {
		this.mOffset = offset;
	}
	
}
