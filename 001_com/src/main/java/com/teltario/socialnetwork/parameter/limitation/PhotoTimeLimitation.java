/*
 * Narrows the base limitation to limit and offset alone: the time, label and flags setters ignore
 * their arguments and store fixed values.
 */
package com.teltario.socialnetwork.parameter.limitation;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.socialnetwork.parameter.BaseTimeLimitation;

public class PhotoTimeLimitation extends BaseTimeLimitation {
	public static final Parcelable.Creator CREATOR = new PhotoTimeLimitationCreator();
	
	public PhotoTimeLimitation(Parcel in) {
		super(in);
	}
	
	@Override
	public void setStartTime(long starttime) {
		// -2147483648L is Integer.MIN_VALUE widened to long, the same value the flags setter
		// stores.
		super.setStartTime(-2147483648L);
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
	public void setFlags(int flags) {
		super.setFlags(Integer.MIN_VALUE);
	}
	
	@Override
	public void setEndTime(long endTime) {
		super.setEndTime(-2147483648L);
	}
}
