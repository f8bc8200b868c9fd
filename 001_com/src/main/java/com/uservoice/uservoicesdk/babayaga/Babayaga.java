package com.uservoice.uservoicesdk.babayaga;

import com.uservoice.uservoicesdk.util.LogUtils;

/** Usage events of the SDK; they are logged on the device (no analytics service is reached). */
public class Babayaga {
    public enum Event { SUBMIT_TICKET }

    public static void track(Event event) {
        LogUtils.d("Babayaga", "track", event);
    }
}
