package com.android.contacts;

/** One call (or a group of calls from one number) as the call screens show it. */
public class PhoneCallDetails {
    public final CharSequence number;
    public final CharSequence formattedNumber;
    /** The types of the calls (CallLog.Calls.*_TYPE), newest first. */
    public final int[] callTypes;
    public final long date;
    /** In seconds. */
    public final long duration;
    public final CharSequence name;
    /** The SIM the call went through, as the call log's sim_index column gives it. */
    public final int sim_index;
    public final long call_id;

    public PhoneCallDetails(CharSequence number, CharSequence formattedNumber, int[] callTypes, long date,
                            long duration, CharSequence name, int simIndex, long callId) {
        this.number = number;
        this.formattedNumber = formattedNumber;
        this.callTypes = callTypes;
        this.date = date;
        this.duration = duration;
        this.name = name;
        this.sim_index = simIndex;
        this.call_id = callId;
    }
}
