package com.uservoice.uservoicesdk.credentials;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;

import com.uservoice.uservoicesdk.bean.Token;
import com.uservoice.uservoicesdk.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the key-secret pairs decrypted from the app's string resources.
 */
public class Credentials {
    /**
     * Each CREDENTIAL needs three string resources named from its lowercase name: "<name>_en" for
     * the key, plus "<name>_k" and "<name>_s".
     */
    private final static String TAG = Credentials.class.getSimpleName();

    public enum CREDENTIAL {
        ZENUI,
        CSC,
        ;
    }

    private static boolean mIsInitialized; // boolean to check whether credentials have been already initialized.
    private static Map<String, String> mKSMap; // map to store key-secret pairs.


    /**
     * Check whether Credentials has been initialized with key-secret data.
     */
    public static void assertCredentialsInitialized() {
        // This only logs a warning; callers still continue, and getToken then returns empty
        // values.
        if (!mIsInitialized) {
            LogUtils.w(TAG, "Credentials are not initialized yet!");
        }
    }

    /**
     * Returns null on any failure (bad Base64, wrong key, padding error). init stores that null,
     * and getToken turns it into an empty Token.
     */
    private static String decrypt(final String key, final String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, generateKey(key));

            byte[] result = cipher.doFinal(Base64.decode(value, Base64.NO_WRAP));
            return new String(result);
        } catch (Exception e) {
            LogUtils.w(TAG, "decrypt", e);
        }
        return null;
    }

    private static String encrypt(final String encryptKey, final String keySecret) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, generateKey(encryptKey));
            final byte[] result = cipher.doFinal(keySecret.getBytes());
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.w(TAG, "encrypt", e);
        }

        return null;
    }

    /**
     * Keys shorter than 16 characters are padded with index digits, e.g. "abc" becomes
     * "abc3456789012345". Longer keys are cut to their first 16 characters, so only those matter.
     */
    private static final SecretKeySpec generateKey(String key) {// Pad the key to 128bit (16 bytes)
        if (key.length() < 16) {
            int res = key.length();
            for (int i = res; i < 16; i++) {// append the last digit of each index
                key = key + (i % 10);
            }
        }

        String substr = key.substring(0, 16);
        return new SecretKeySpec(substr.getBytes(), "AES");
    }

    /**
     * Get Token (key, secret) by credential type.
     *
     * @param aCredential see CREDENTIAL.
     * @return Token data got from mKSMap by CREDENTIAL type.
     */
    public final static Token getToken(CREDENTIAL aCredential) {
        // A missing or null map entry, or a call made before init, throws here and falls back to
        // Token("", "").
        String lCrendentialName = aCredential.name().toLowerCase();
        Token lToken = null;
        try {
            lToken = new Token(mKSMap.get(lCrendentialName + "_k").toString(), mKSMap.get(lCrendentialName + "_s")
                    .toString());
        } catch (Exception e) {
            LogUtils.w(TAG, e);
            lToken = new Token("", "");
        }

        return lToken;
    }

    /**
     * Loads and decrypts the key-secret pairs of every CREDENTIAL from string resources.
     *
     * @param context the context used to look up the resources.
     */
    public static void init(Context context) {
        // Each call replaces the whole map, so entries from an earlier init are dropped.
        mKSMap = new HashMap<String, String>();
        final Resources res = context.getResources();
        final String pkgName = context.getPackageName();
        String key = null, currentTag = null;
        String lEncryptKey, lSecret;

        for (CREDENTIAL credentialItem : CREDENTIAL.values()) {
            String lCredentialName = credentialItem.name().toLowerCase();
            try {

                currentTag = lCredentialName + "_en";
                // An unknown name resolves to id 0, and getString then throws NotFoundException.
                // That skips the rest of this credential but keeps any entry already stored.
                key = res.getString(res.getIdentifier(currentTag, "string", pkgName));
                currentTag = lCredentialName + "_k";
                lEncryptKey = res.getString(res.getIdentifier(currentTag, "string", pkgName));
                lEncryptKey = Credentials.decrypt(key, lEncryptKey);
                mKSMap.put(currentTag, lEncryptKey);

                currentTag = lCredentialName + "_s";
                lSecret = res.getString(res.getIdentifier(currentTag, "string", pkgName));
                lSecret = Credentials.decrypt(key, lSecret);
                mKSMap.put(currentTag, lSecret);
                // Set as soon as one credential loads, so it does not mean every credential is
                // present.
                mIsInitialized = true;
            } catch (Resources.NotFoundException e) {
                LogUtils.d(TAG, e.toString(), currentTag);
            }
        }
    }

    public static boolean isInitialized() {
        return mIsInitialized;
    }

}
