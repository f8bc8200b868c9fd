package lib.contacts.common;

import android.net.Uri;

import java.util.ArrayList;

/**
 * One call of the call log: its row, its number and the recordings made of it.
 */
public class CallDetailRecord {
    public long callId;
    public Uri uri;
    public CharSequence number;
    public int callType;
    public int presentation;
    public long date;
    public long duration;
    public ArrayList<String> recordingFiles = new ArrayList<String>();
}
