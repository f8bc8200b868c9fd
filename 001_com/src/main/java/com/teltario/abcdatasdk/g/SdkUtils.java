package com.teltario.abcdatasdk.g;

import java.util.Calendar;
import java.util.Random;

/** Small helpers of the provider. */
public final class SdkUtils {
    private static final Random RANDOM = new Random();

    private SdkUtils() {}

    /** A random value in [from, to). */
    public static long randomInRange(int from, int to) {
        return from + (long) (RANDOM.nextDouble() * (to - from));
    }

    /** The number a command path segment holds, or -1. */
    public static int getCode(String segment) {
        try {
            return Integer.parseInt(segment);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Today's id (yyyyMMdd), the day the upload counters are kept under. */
    public static int generateId() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Restores an encoded request path or literal. The encoding is the SDK's hidden part and its
     * decoder is not in this build, so every call fails and the caller takes its error path.
     */
    public static String restoreText(String encoded) {
        throw new UnsupportedOperationException("encoded text can't be restored: no decoder in this build");
    }
}
