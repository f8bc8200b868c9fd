package com.teltario.abcdatasdk.encryption;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts a queued message with the native cipher of AESUtil (libencrypt). The key, its salt and
 * length live in that library and are not in this build, so none is passed from here.
 */
public class a_2 {
    public byte[] encrypt(byte[] data) {
        return new AESUtil().encrypt(data, null, 0);
    }

    public byte[] encrypt(String text) {
        return encrypt(text.getBytes(StandardCharsets.UTF_8));
    }
}
