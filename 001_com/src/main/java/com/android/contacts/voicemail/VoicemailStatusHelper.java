package com.android.contacts.voicemail;

import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/** Reads the voicemail sources' status rows ({@link android.provider.VoicemailContract.Status}). */
public interface VoicemailStatusHelper {

    /** What to tell the user about a source that is not working. */
    class StatusMessage {
        public final String sourcePackage;
        /** The text shown in the call log, or -1. */
        public final int callLogMessageId;
        /** The text of the action that fixes it, or -1. */
        public final int actionMessageId;
        public final Uri actionUri;

        public StatusMessage(String sourcePackage, int callLogMessageId, int actionMessageId, Uri actionUri) {
            this.sourcePackage = sourcePackage;
            this.callLogMessageId = callLogMessageId;
            this.actionMessageId = actionMessageId;
            this.actionUri = actionUri;
        }

        public boolean showInCallLog() {
            return callLogMessageId != -1;
        }
    }

    /** One message per source with a problem; none for a null cursor. */
    List<StatusMessage> getStatusMessages(Cursor cursor);

    /** How many sources are configured. */
    int getNumberActivityVoicemailSources(Cursor cursor);
}
