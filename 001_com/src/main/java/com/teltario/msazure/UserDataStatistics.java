/*
 * Holds the imei and five call guard counters for one insert into the user_data_statistics table.
 * UploadMarkedCallLog fills each counter from the statistics row column of the same name. The Gson
 * SerializedName keys repeat those column names exactly, so a renamed column must be changed in
 * both places.
 */
package com.teltario.msazure;

public class UserDataStatistics {
    /**
     * UserDataStatistics id
     */
    @com.google.gson.annotations.SerializedName("id")
    private String mId;
    
    /**
     * Copied from the caller's imei lookup; it is null when that lookup was not allowed.
     */
    @com.google.gson.annotations.SerializedName("imei")
    private String mImei;
    
    /**
     * The counters are plain ints read with Cursor.getInt, so one that is never set is sent as 0.
     */
    @com.google.gson.annotations.SerializedName("success_reverse")
    private int mSuccessReverse; 
    
    @com.google.gson.annotations.SerializedName("success_mark")
    private int mSuccessMark;
    
    @com.google.gson.annotations.SerializedName("success_unmark")
    private int mSuccessUnmark;
    
    @com.google.gson.annotations.SerializedName("total_query_count")
    private int mTotalQueryCount;
    
    @com.google.gson.annotations.SerializedName("total_query_mark_count")
    private int mTotalQueryMarkCount;
    
    public String getImei() {
		return mImei;
	}
	public void setImei(String mImei) {
		this.mImei = mImei;
	}
	public int getSuccessMark() {
		return mSuccessMark;
	}
	public void setSuccessMark(int mSuccessMark) {
		this.mSuccessMark = mSuccessMark;
	}
	public int getSuccessReverse() {
		return mSuccessReverse;
	}
	public void setSuccessReverse(int mSuccessReverse) {
		this.mSuccessReverse = mSuccessReverse;
	}
	public int getSuccessUnmark() {
		return mSuccessUnmark;
	}
	public void setSuccessUnmark(int mSuccessUnmark) {
		this.mSuccessUnmark = mSuccessUnmark;
	}
	public int getTotalQueryCount() {
		return mTotalQueryCount;
	}
	public void setTotalQueryCount(int mTotalQueryCount) {
		this.mTotalQueryCount = mTotalQueryCount;
	}
	public int getTotalQueryMarkCount() {
		return mTotalQueryMarkCount;
	}
	public void setTotalQueryMarkCount(int mTotalQueryMarkCount) {
		this.mTotalQueryMarkCount = mTotalQueryMarkCount;
	}
	/**
	 * Gson reads the mId field itself, so this getter's name has no effect on the JSON key id.
	 */
	public String getmId() {
		return mId;
	}
	public void setId(String mId) {
		this.mId = mId;
	}
    
    
}
