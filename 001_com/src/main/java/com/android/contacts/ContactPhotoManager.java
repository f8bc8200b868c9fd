package com.android.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.widget.ImageView;

import com.teltario.contacts.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Puts contact photos into image views: a photo data row by id, or a photo by URI; the default avatar (the SIM
 * avatar for a {@code content://sim/} URI) where there is none. While paused, thumbnail requests wait and run on
 * resume.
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
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new ContactPhotoManager(context);
        }
        return sInstance;
    }

    /** The photo of the photo data row {@code photoId}; 0 or a row without a photo gives the default avatar. */
    public void loadThumbnail(ImageView view, long photoId, boolean darkTheme) {
        if (mPaused) {
            mPending.put(view, photoId);
            return;
        }
        byte[] photo = null;
        if (photoId > 0) {
            try (Cursor c = mContext.getContentResolver().query(ContentUris.withAppendedId(Data.CONTENT_URI, photoId),
                    new String[] {Photo.PHOTO}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    photo = c.getBlob(0);
                }
            }
        }
        if (photo != null) {
            view.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
        } else {
            view.setImageResource(R.drawable.ic_contact_picture);
        }
    }

    public void loadThumbnail(ImageView view, Long photoId, boolean darkTheme) {
        loadThumbnail(view, photoId == null ? 0 : photoId.longValue(), darkTheme);
    }

    /** The photo at the URI; none (or an unreadable one) gives the default avatar. */
    public void loadPhoto(ImageView view, Uri photoUri, int requestedExtent, boolean darkTheme) {
        if (photoUri != null && "sim".equals(photoUri.getAuthority())) {
            view.setImageResource(R.drawable.ic_contact_picture_sim);
            return;
        }
        if (photoUri != null) {
            try (InputStream in = mContext.getContentResolver().openInputStream(photoUri)) {
                view.setImageBitmap(BitmapFactory.decodeStream(in));
                return;
            } catch (IOException | RuntimeException e) {
                // falls back to the default avatar
            }
        }
        view.setImageResource(R.drawable.ic_contact_picture);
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
