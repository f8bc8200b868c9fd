package com.qrcode.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Makes a contact's QR code off the main thread: the contact's vCard without its photo, encoded at error
 * correction level L, with the contact's name. Without a lookup key it is the user's own profile. When there
 * is no such contact (or no profile) the callback gets nulls.
 */
public final class QRCodeFetchTask extends AsyncTask<Void, Void, Object[]> {
    private static final String TAG = "QRCodeFetchTask";

    public interface Callback {
        void onFetchQRCodeAndDisplayName(Bitmap qrCode, String displayName);
    }

    private final WeakReference<Context> mContextRef;
    private final Callback mCallback;
    private final String mLookup;
    private final String mDisplayName;

    public QRCodeFetchTask(Context context, Callback callback, String lookup, String displayName) {
        mContextRef = new WeakReference<>(context);
        mCallback = callback;
        mLookup = lookup;
        mDisplayName = displayName;
    }

    @Override
    protected Object[] doInBackground(Void... voids) {
        Context context = mContextRef.get();
        if (context == null) {
            return null;
        }
        Uri contact = mLookup == null ? ContactsContract.Profile.CONTENT_URI
                : Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, mLookup);
        Uri vCardUri = mLookup == null ? ContactsContract.Profile.CONTENT_VCARD_URI
                : Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, mLookup);
        String name = mDisplayName;
        try (Cursor cursor = context.getContentResolver().query(contact,
                new String[] {ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            if (name == null) {
                name = cursor.getString(0) != null ? cursor.getString(0) : "";
            }
        }
        String vCard;
        try (InputStream in = context.getContentResolver().openInputStream(vCardUri)) {
            vCard = withoutPhoto(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "no vCard: " + e);
            return null;
        }
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        Bitmap qrCode = encode(vCard, Math.min(screen.widthPixels, screen.heightPixels) / 2);
        return qrCode == null ? null : new Object[] {qrCode, name};
    }

    @Override
    protected void onPostExecute(Object[] result) {
        mCallback.onFetchQRCodeAndDisplayName(result == null ? null : (Bitmap) result[0],
                result == null ? null : (String) result[1]);
    }

    /** The vCard's own lines with their folded continuations: no PHOTO line, nothing without a colon. */
    static String withoutPhoto(String vCard) {
        StringBuilder sb = new StringBuilder();
        boolean keep = false;
        for (String line : vCard.split("\r\n")) {
            if (!line.startsWith(" ")) {
                keep = !line.startsWith("PHOTO") && line.contains(":");
            }
            if (keep) {
                sb.append(line).append("\r\n");
            }
        }
        return sb.toString();
    }

    /** Black modules on white, at least size pixels wide; null when the text doesn't fit a QR code. */
    static Bitmap encode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L));
            int width = matrix.getWidth(), height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            Log.w(TAG, e);
            return null;
        }
    }
}
