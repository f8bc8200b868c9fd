package com.android.contacts.list;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.contacts.ContactPhotoManager;
import com.android.contacts.birthdaymanage.BirthdayManager;

/**
 * One contact tile: photo, name and, when the birthday is within the next days, the cake of that day.
 */
public class ContactTileView extends LinearLayout {

    public interface Listener {
        void onContactSelected(Uri contactLookupUri, Rect targetRect);

        void onContactSelected(Uri contactLookupUri, Rect targetRect, String name);

        void onContactLongClicked(ContactTileAdapter.ContactEntry entry);

        int getApproximateTileWidth();

        int getViewType();
    }

    private final ImageView mPhoto;
    private final TextView mName;
    private final ImageView mBirthday;
    private ContactTileAdapter.ContactEntry mEntry;

    public ContactTileView(Context context, final Listener listener) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(8, 8, 8, 8);
        mPhoto = new ImageView(context);
        addView(mPhoto, new LayoutParams(160, 160));
        mName = new TextView(context);
        mName.setGravity(Gravity.CENTER);
        addView(mName);
        mBirthday = new ImageView(context);
        addView(mBirthday, new LayoutParams(40, 40));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                listener.onContactSelected(mEntry.lookupKey, rect, mEntry.name);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onContactLongClicked(mEntry);
                return true;
            }
        });
    }

    public void loadFromContact(ContactTileAdapter.ContactEntry entry, ContactPhotoManager photoManager) {
        mEntry = entry;
        mName.setText(entry.name);
        if (photoManager != null) {
            photoManager.loadPhoto(mPhoto, entry.photoUri, 160, false);
        }
        int days = entry.birthday == null ? -1 : new BirthdayManager(getContext().getContentResolver())
                .getMinDays(entry.birthday);
        int cake = new BirthdayManager(getContext().getContentResolver()).getCakeResourceId(days);
        mBirthday.setVisibility(cake == -1 ? View.INVISIBLE : View.VISIBLE);
        if (cake != -1) {
            mBirthday.setImageResource(cake);
        }
    }

    public ContactTileAdapter.ContactEntry getEntry() {
        return mEntry;
    }

    /** Whether the birthday mark shows. */
    public boolean isBirthdayShown() {
        return mBirthday.getVisibility() == View.VISIBLE;
    }
}
