package com.android.contacts.util;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reading images and other files given as streams.
 */
public class BitmapUtil {

    /** All the bytes left in the stream. */
    public static byte[] readBytes(FileInputStream in) throws IOException {
        return in.readAllBytes();
    }
}
