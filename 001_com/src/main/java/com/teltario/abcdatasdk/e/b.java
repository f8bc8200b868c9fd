package com.teltario.abcdatasdk.e;

/** The key column a queued message row gets for its uri type; -1 means the row has none. */
public final class b {
    private b() {}

    /** Queued messages carry no key: only the device keys (1 and 2) in base_element have one. */
    public static int keyFor(int uriType) {
        return -1;
    }
}
