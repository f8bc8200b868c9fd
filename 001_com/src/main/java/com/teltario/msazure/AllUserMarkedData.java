/*
 * Bundles a batch of MarkedCallLog records so that UploadMarkedCallLog sends all unsent marks in
 * one insert.
 */
package com.teltario.msazure;

public class AllUserMarkedData {

	public MarkedCallLog[] markedDatas;
    public AllUserMarkedData() {

    }

    @com.google.gson.annotations.SerializedName("id")
    private String mId;
    public String getId() {
        return mId;
    }

    public final void setId(String id) {
        mId = id;
    }
    

}
