package com.teltario.msazure;

/**
 * One marked entry as Gson writes it, with the keys id, key, value and imei.
 */
public class MarkedCallLog {

    /**
     * MarkedCallLog Id
     */
    @com.google.gson.annotations.SerializedName("id")
    private String mId;

    /**
     * MarkedCallLog key
     */
    @com.google.gson.annotations.SerializedName("key")
    private String mKey;
    
    /**
     * MarkedCallLog value
     */
    @com.google.gson.annotations.SerializedName("value")
    private String mValue;
    
    @com.google.gson.annotations.SerializedName("imei")
    private String mImei;
    
    /**
     * MarkedCallLog Constructors
     */
    public MarkedCallLog() {

    }

    
    /**
     * Sets key, value and id. imei stays null until setImei is called.
     */
    public MarkedCallLog(String key, String value, String id) {
    	this.setKey(key);
        this.setValue(value);
        this.setId(id);
    }

    /**
     * Returns the item id
     */
    public String getId() {
        return mId;
    }

    /**
     * Sets the item id
     *
     * @param id
     *            id to set
     */
    public final void setId(String id) {
        mId = id;
    }
    /**
     * Returns the item key
     */
    public String getKey() {
    	return mKey;
    }
    
    /**
     * Sets the item key
     */
	public final void setKey(String key) {
        mKey = key;
    }

	public String getImei() {
        return mImei;
    }

    /**
     * Sets the item imei number
     */
	public void setImei(String phoneNumber) {
        mImei = phoneNumber;
    }
	
	public String getValue() {
    	return mValue;
    }
    
    /**
     * Sets the item value
     */
	public final void setValue(String value) {
        mValue = value;
    }	
    
    /**
     * Returns only the value, so this is null when no value was set.
     */
    @Override
    public String toString() {
        return getValue();
    }

}
