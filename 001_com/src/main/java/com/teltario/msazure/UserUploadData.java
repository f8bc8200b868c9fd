/*
 * Holds one flat set of call-related values to be sent as a JSON object. Each field carries a Gson
 * SerializedName that fixes its JSON key. Each getter and setter only reads or stores its field,
 * with no checks or conversions. The types decide the JSON shape: times are longs, flags are ints,
 * and location values are strings.
 */
package com.teltario.msazure;

public class UserUploadData {

    /**
     * Uses the same id key as the other Azure data classes here, and stays null until setId is
     * called.
     */
    @com.google.gson.annotations.SerializedName("id")
    private String mId;



    /**
     * Times are stored as raw longs. This class neither converts units nor checks that one time
     * follows another.
     */
    @com.google.gson.annotations.SerializedName("talk_start_time")
    private long talk_start_time;

    @com.google.gson.annotations.SerializedName("talk_end_time")
    private long talk_end_time;

    @com.google.gson.annotations.SerializedName("recording_start_time")
    private long recording_start_time;

    @com.google.gson.annotations.SerializedName("calling_time")
    private long calling_time;

    /**
     * Text fields accept null and store it as given; no format or length is checked.
     */
    @com.google.gson.annotations.SerializedName("wifi_mac_add")
    private String wifi_mac_add;

    @com.google.gson.annotations.SerializedName("user_phone_number")
    private String user_phone_number;

    @com.google.gson.annotations.SerializedName("target_phone_number")
    private String target_phone_number;

    @com.google.gson.annotations.SerializedName("target_name")
    private String target_name;

    @com.google.gson.annotations.SerializedName("conference_start_time")
    private long conference_start_time;

    /**
     * These flags are ints rather than booleans, so they serialize as JSON numbers, not true or
     * false.
     */
    @com.google.gson.annotations.SerializedName("is_muted")
    private int is_muted;

    @com.google.gson.annotations.SerializedName("is_rejected")
    private int is_rejected;

    @com.google.gson.annotations.SerializedName("is_missed")
    private int is_missed;

    @com.google.gson.annotations.SerializedName("is_moving")
    private int is_moving;

    @com.google.gson.annotations.SerializedName("is_recorded")
    private int is_recorded;

    /**
     * No range is checked for role or sim_slot, so any int, including a negative one, is kept and
     * sent as given.
     */
    @com.google.gson.annotations.SerializedName("role")
    private int role;

    @com.google.gson.annotations.SerializedName("talk_duration")
    private long talk_duration;

    @com.google.gson.annotations.SerializedName("sim_slot")
    private int sim_slot;

    @com.google.gson.annotations.SerializedName("user_op_name")
    private String user_op_name;

    @com.google.gson.annotations.SerializedName("is_expired")
    private int is_expired;

    /**
     * Coordinates and accuracy are kept as String, so the JSON carries text, not numbers, and any
     * parsing or formatting is left to the caller.
     */
    @com.google.gson.annotations.SerializedName("location_start_latitude")
    private String location_start_latitude;

    @com.google.gson.annotations.SerializedName("location_start_longitude")
    private String location_start_longitude;

    @com.google.gson.annotations.SerializedName("location_start_accuracy")
    private String location_start_accuracy;

    /**
     * Holds the same latitude, longitude and accuracy trio as the start fields, under the offhook
     * prefix.
     */
    @com.google.gson.annotations.SerializedName("location_offhook_latitude")
    private String location_offhook_latitude;

    @com.google.gson.annotations.SerializedName("location_offhook_longitude")
    private String location_offhook_longitude;

    @com.google.gson.annotations.SerializedName("location_offhook_accuracy")
    private String location_offhook_accuracy;

    /**
     * Holds a third trio under the end prefix. The three trios are independent, so any of them can
     * be fully, partly or not at all filled.
     */
    @com.google.gson.annotations.SerializedName("location_end_latitude")
    private String location_end_latitude;

    @com.google.gson.annotations.SerializedName("location_end_longitude")
    private String location_end_longitude;

    @com.google.gson.annotations.SerializedName("location_end_accuracy")
    private String location_end_accuracy;

    /**
     * device_sn and imei are separate keys, so both identifiers can be sent in the same object.
     */
    @com.google.gson.annotations.SerializedName("device_sn")
    private String device_sn;

    @com.google.gson.annotations.SerializedName("imei")
    private String mImei;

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
        // setId is final, unlike most setters here, so a subclass cannot change how the id is
        // stored.
        mId = id;
    }


    /**
     * A primitive field that is never set reads as 0 here and is serialized as 0; it does not drop
     * out of the JSON.
     */
    public long getTalk_start_time() {
        return talk_start_time;
    }

    /**
     * Setters overwrite without comparing to other fields. For example, a start of 5000 with an
     * end of 1000 is kept as given.
     */
    public void setTalk_start_time(long talk_start_time) {
        this.talk_start_time = talk_start_time;
    }

    public long getTalk_end_time() {
        return talk_end_time;
    }

    public void setTalk_end_time(long talk_end_time) {
        this.talk_end_time = talk_end_time;
    }

    public long getRecording_start_time() {
        return recording_start_time;
    }

    public void setRecording_start_time(long recording_start_time) {
        this.recording_start_time = recording_start_time;
    }

    public long getCalling_time() {
        return calling_time;
    }

    public void setCalling_time(long calling_time) {
        this.calling_time = calling_time;
    }

    public String getWifi_mac_add() {
        return wifi_mac_add;
    }

    public void setWifi_mac_add(String wifi_mac_add) {
        this.wifi_mac_add = wifi_mac_add;
    }

    /**
     * User and target numbers are free text; nothing here normalises or validates them.
     */
    public String getUser_phone_number() {
        return user_phone_number;
    }

    public void setUser_phone_number(String user_phone_number) {
        this.user_phone_number = user_phone_number;
    }

    public String getTarget_phone_number() {
        return target_phone_number;
    }

    public void setTarget_phone_number(String target_phone_number) {
        this.target_phone_number = target_phone_number;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public long getConference_start_time() {
        return conference_start_time;
    }

    public void setConference_start_time(long conference_start_time) {
        this.conference_start_time = conference_start_time;
    }

    public int getIs_muted() {
        return is_muted;
    }

    public void setIs_muted(int is_muted) {
        this.is_muted = is_muted;
    }

    public int getIs_rejected() {
        return is_rejected;
    }

    public void setIs_rejected(int is_rejected) {
        this.is_rejected = is_rejected;
    }

    public int getIs_missed() {
        return is_missed;
    }

    public void setIs_missed(int is_missed) {
        this.is_missed = is_missed;
    }

    public int getIs_moving() {
        return is_moving;
    }

    public void setIs_moving(int is_moving) {
        this.is_moving = is_moving;
    }

    public int getIs_recorded() {
        return is_recorded;
    }

    public void setIs_recorded(int is_recorded) {
        this.is_recorded = is_recorded;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getTalk_duration() {
        return talk_duration;
    }

    /**
     * Stored as given and not derived from the start and end times, so it must be set on its own.
     */
    public void setTalk_duration(long talk_duration) {
        this.talk_duration = talk_duration;
    }

    public int getSim_slot() {
        return sim_slot;
    }

    public void setSim_slot(int sim_slot) {
        this.sim_slot = sim_slot;
    }

    public String getUser_op_name() {
        return user_op_name;
    }

    public void setUser_op_name(String user_op_name) {
        this.user_op_name = user_op_name;
    }

    public int getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(int is_expired) {
        this.is_expired = is_expired;
    }

    public String getLocation_start_latitude() {
        return location_start_latitude;
    }

    public void setLocation_start_latitude(String location_start_latitude) {
        this.location_start_latitude = location_start_latitude;
    }

    public String getLocation_start_longitude() {
        return location_start_longitude;
    }

    public void setLocation_start_longitude(String location_start_longitude) {
        this.location_start_longitude = location_start_longitude;
    }

    public String getLocation_start_accuracy() {
        return location_start_accuracy;
    }

    public void setLocation_start_accuracy(String location_start_accuracy) {
        this.location_start_accuracy = location_start_accuracy;
    }

    public String getLocation_offhook_latitude() {
        return location_offhook_latitude;
    }

    public void setLocation_offhook_latitude(String location_offhook_latitude) {
        this.location_offhook_latitude = location_offhook_latitude;
    }

    public String getLocation_offhook_longitude() {
        return location_offhook_longitude;
    }

    public void setLocation_offhook_longitude(String location_offhook_longitude) {
        this.location_offhook_longitude = location_offhook_longitude;
    }

    public String getLocation_offhook_accuracy() {
        return location_offhook_accuracy;
    }

    public void setLocation_offhook_accuracy(String location_offhook_accuracy) {
        this.location_offhook_accuracy = location_offhook_accuracy;
    }

    public String getLocation_end_latitude() {
        return location_end_latitude;
    }

    public void setLocation_end_latitude(String location_end_latitude) {
        this.location_end_latitude = location_end_latitude;
    }

    public String getLocation_end_longitude() {
        return location_end_longitude;
    }

    public void setLocation_end_longitude(String location_end_longitude) {
        this.location_end_longitude = location_end_longitude;
    }

    public String getLocation_end_accuracy() {
        return location_end_accuracy;
    }

    public void setLocation_end_accuracy(String location_end_accuracy) {
        this.location_end_accuracy = location_end_accuracy;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    /**
     * The m prefix on mImei does not reach the JSON, since SerializedName fixes the key as imei.
     */
    public String getImei() {
        return mImei;
    }

    public void setImei(String imei) {
        mImei = imei;
    }

}
