/*
 * Declares native byte and string transforms implemented in the library that the static
 * initializer loads once, so any call needs that library to load first.
 */
package com.teltario.abcdatasdk.encryption;

/**
 * Encryption util (AES)
 */
public class AESUtil {

    static {
        System.loadLibrary("encrypt");
    }
    public native byte[] encrypt(byte[] data, byte[] salt, int keyLength);

    public native byte[] decrypt(byte[] data, byte[] salt, int keyLength);

    public native int identityAuthorization(int authenCode);

    public native String addDummyStringToBaseInfo(String baseInfo);

    public native byte[] decryptCDN(byte[] data, byte[] salt, int keyLength);
}
