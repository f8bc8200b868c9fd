package com.android.contacts.dialpad.voutil;

/**
 * The handwriting engine's licence certificate. The vendor's key is not part of these sources, so this
 * holds none: the engine refuses to start with it.
 */
public final class MyCertificate {
    private MyCertificate() {
    }

    public static byte[] getBytes() {
        return new byte[0];
    }
}
