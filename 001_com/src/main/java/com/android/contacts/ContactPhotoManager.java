package com.android.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows contacts' thumbnails: the photo row's bytes (Photo.PHOTO of the data row the photo id names),
 * or the default picture for a contact without one. While paused, requests wait and run on resume.
 */
public class ContactPhotoManager {
    private static ContactPhotoManager sInstance;
    private final Context mContext;
    private final Map<ImageView, Long> mPending = new LinkedHashMap<ImageView, Long>();
    private boolean mPaused;

    private ContactPhotoManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ContactPhotoManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ContactPhotoManager(context);
        }
        return sInstance;
    }

    public void loadThumbnail(ImageView view, long photoId, boolean darkTheme) {
        if (mPaused) {
            mPending.put(view, photoId);
            return;
        }
        byte[] bytes = null;
        if (photoId > 0) {
            try (Cursor c = mContext.getContentResolver().query(
                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, photoId),
                    new String[] {ContactsContract.CommonDataKinds.Photo.PHOTO}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    bytes = c.getBlob(0);
                }
            }
        }
        if (bytes != null) {
            view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            view.setImageResource(R.drawable.contact_picker_default_avatar);
        }
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        Map<ImageView, Long> pending = new LinkedHashMap<ImageView, Long>(mPending);
        mPending.clear();
        for (Map.Entry<ImageView, Long> e : pending.entrySet()) {
            loadThumbnail(e.getKey(), e.getValue(), false);
        }
    }
}
