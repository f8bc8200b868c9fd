package com.android.contacts;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.Data;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Loads contact photos into image views; a contact without a photo gets the default picture.
 */
public class ContactPhotoManager {
    private static ContactPhotoManager sInstance;
    private final Context mContext;

    private ContactPhotoManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ContactPhotoManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new ContactPhotoManager(context);
        }
        return sInstance;
    }

    /** The photo of the data row {@code photoId} (0: none). */
    public void loadThumbnail(ImageView view, long photoId, boolean darkTheme) {
        byte[] bytes = null;
        if (photoId > 0) {
            try (Cursor c = mContext.getContentResolver().query(Data.CONTENT_URI, new String[] {Data.DATA15},
                    Data._ID + " = ?", new String[] {String.valueOf(photoId)}, null)) {
                bytes = c != null && c.moveToFirst() ? c.getBlob(0) : null;
            }
        }
        if (bytes != null) {
            view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            view.setImageResource(R.drawable.asus_default_contacts_contact);
        }
    }

    public void loadThumbnail(ImageView view, Long photoId, boolean darkTheme) {
        loadThumbnail(view, photoId == null ? 0 : photoId.longValue(), darkTheme);
    }

    /** The photo at {@code photoUri} (null: none). */
    public void loadPhoto(ImageView view, Uri photoUri, int requestedExtent, boolean darkTheme) {
        if (photoUri != null) {
            try (InputStream in = mContext.getContentResolver().openInputStream(photoUri)) {
                view.setImageBitmap(BitmapFactory.decodeStream(in));
                return;
            } catch (Exception e) {
                // no photo: the default below
            }
        }
        view.setImageResource(R.drawable.asus_default_contacts_contact);
    }
}
