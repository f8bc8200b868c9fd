/*
 * Limits a stream by time range and flags only: the label, limit and offset setters ignore their
 * arguments and store fixed values.
 */
package com.teltario.socialnetwork.parameter.limitation;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.socialnetwork.parameter.BaseTimeLimitation;

public class StreamTimeLimitation extends BaseTimeLimitation{
	public static final Parcelable.Creator CREATOR = new StreamTimeLimitationCreator();
	
	/**
	 * Each setter call dispatches to this class's overrides, so the labels, limit and offset end
	 * up fixed whatever is passed here.
	 */
	public StreamTimeLimitation(long startTime, long endTime, int flags) {
		super();
		setStartTime(startTime);
		setEndTime(endTime);
		setFlags(flags);
		setStartLabel("NO_USE");
		setEndLabel("NO_USE");
		setLimit(Integer.MIN_VALUE);
		setOffset(Integer.MIN_VALUE);
	}

	/**
	 * Parceled values are read straight into the fields, so the overrides do not apply here.
	 */
	public StreamTimeLimitation(Parcel in) {
		super(in);
	}
	
	@Override
	public void setStartLabel(String label) {
		super.setStartLabel("NO_USE");
	}
	
	@Override
	public void setEndLabel(String label) {
		super.setEndLabel("NO_USE");
	}
	
	@Override
	public void setLimit(int limit) {
		super.setLimit(Integer.MIN_VALUE);
	}
	
	@Override
	public void setOffset(int offset) {
		super.setOffset(Integer.MIN_VALUE);
	}
}
