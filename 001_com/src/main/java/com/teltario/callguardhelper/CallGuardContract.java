package com.teltario.callguardhelper;

import android.net.Uri;

/** The caller-ID module's call-guard data: the numbers the user marked, and its query statistics. */
public final class CallGuardContract {
    public static final String AUTHORITY = "com.daltedex.smartdialer_oem_module.callguard";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private CallGuardContract() {
    }

    /**
     * A number the user marked: key (the number), tag (the user's own label) or tag_type (a preset category),
     * isuploaded (0 until sent).
     */
    public static final class MarkedCallLogs {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "marked_call_logs");
        public static final String TAG = "tag";
        public static final String TAG_TYPE = "tag_type";
    }

    /**
     * One row (_id 1) of counters: success_reverse, success_mark, success_unmark, total_query_count,
     * total_query_mark_count.
     */
    public static final class Statistics {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "statistics");
    }
}
