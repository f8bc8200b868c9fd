/*
 * Encrypts and decrypts strings with AES in CBC mode using a caller-supplied 16-character key, and
 * carries the ciphertext as URL-safe Base64. The cipher runs without padding, so Encrypt first
 * extends the plaintext with spaces to a 16-byte multiple through padding. Decrypt strips trailing
 * spaces again through rePadding after decoding and decrypting. Both directions return null
 * instead of a result when the key is null or not 16 characters long.
 */
package com.daltedex.phoneservice.utils;

import android.util.Base64;
import android.util.Log;

import com.daltedex.phoneservice.utils.debug.TLog;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    // 加密
    public static String Encrypt(String sSrc, String sKey) throws Exception {
        // Stays null and is returned as null when the key check fails; only a message is printed.
        String ret = null;
        if (sKey == null) {
            System.out.print("Key为空null");
        } else if (sKey.length() != 16) {
            System.out.print("Key长度不是16位");
        } else {
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");// "算法/模式/补码方式"
            // Decrypt builds the same IV, and ciphertext only decrypts correctly when both sides
            // use identical key and IV bytes.
            IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());// 使用CBC模式，需要一个向量iv
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // NoPadding rejects input that is not a whole number of 16-byte blocks, so padding
            // must run first; for example, 20 bytes become 32.
            byte[] encrypted = cipher.doFinal(padding(sSrc.getBytes()));
            //此处使用BASE64做转码功能
            ret = Base64.encodeToString(encrypted, Base64.URL_SAFE);
        }
        return ret;
    }

    // 解密
    public static String Decrypt(String sSrc, String sKey) {
        // Every failure path, from a bad key to a Base64 or cipher exception, leaves this null, so
        // callers must check for null rather than catch.
        String outputStr = null;
        try {
            if (sKey == null) {
                System.out.print("Key为空null");
            } else if (sKey.length() != 16) {
                System.out.print("Key长度不是16位");
            } else {
                byte[] raw = sKey.getBytes("ASCII");
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");// "算法/模式/补码方式"
                IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());// 使用CBC模式，需要一个向量iv

                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

                //先用base64解密
                byte[] encrypted1 = Base64.decode(sSrc.getBytes(), Base64.URL_SAFE);
                try {
                    if (TLog.DBG) {
                        TLog.v("Hanhui", "sSrc is:" + sSrc);
                        TLog.v("Hanhui", "sSrc size:" + sSrc.getBytes().length);
                        TLog.v("Hanhui", "encrypted1 size:" + encrypted1.length);
                    }
                    byte[] original = cipher.doFinal(encrypted1);
                    original = rePadding(original);
                    outputStr = new String(original);
                } catch (Exception e) {
                    Log.e("Hanhui", "error:" + e.toString());
                }
            }
        } catch (Exception ex) {
            TLog.e("Hanhui", "error:" + ex.toString());
        }
        return outputStr;
    }

    /**
     * Returns the input array itself when its length is already a multiple of 16, including length
     * 0; otherwise it returns a new array with trailing spaces.
     */
    public static byte[] padding(byte[] srcByte) {
        int pLength = 16;
        int length = srcByte.length;
        if (length % pLength != 0) {
            int len = (length / pLength + 1) * pLength;
            byte[] dstByte = new byte[len];
            System.arraycopy(srcByte, 0, dstByte, 0, srcByte.length);
            //都填充为空格
            for (int i = srcByte.length; i < dstByte.length; i++) {
                dstByte[i] = ' ';
            }
            srcByte = dstByte;
        }
        return srcByte;
    }

    /**
     * Scans back from the end while bytes are spaces. For example, "hello" followed by 11 spaces
     * gives len 4, so a 5-byte array is copied; an all-space input gives an empty array.
     */
    public static byte[] rePadding(byte[] padded) {
        int len = padded.length - 1;
        //checking whether last byte is space then remove it
        while (len >= 0 && padded[len] == ' ')
            len--;
        byte[] result = new byte[len + 1];
        System.arraycopy(padded, 0, result, 0, len + 1);
        return result;
    }
}
