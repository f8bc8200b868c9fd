package com.android.contacts.list;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.ProviderStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the contacts provider's status while started, and tells its listeners when it changes.
 */
public class ProviderStatusWatcher extends ContentObserver {
    private static ProviderStatusWatcher sInstance;
    private Context mContext;
    private final List<ProviderStatusListener> mListeners = new ArrayList<>();
    private Status mStatus;

    public interface ProviderStatusListener {
        void onProviderStatusChange();
    }

    /** The provider's status: {@link ProviderStatus#STATUS_NORMAL} and the others. */
    public static class Status {
        public final int status;

        public Status(int status) {
            this.status = status;
        }
    }

    private ProviderStatusWatcher(Context context) {
        super(new Handler(Looper.getMainLooper()));
        mContext = context;
    }

    public static synchronized ProviderStatusWatcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProviderStatusWatcher(context);
        }
        return sInstance;
    }

    public void addListener(ProviderStatusListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(ProviderStatusListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        resolver().registerContentObserver(ProviderStatus.CONTENT_URI, false, this);
        onChange(false);
    }

    public void stop() {
        resolver().unregisterContentObserver(this);
    }

    public Status getProviderStatus() {
        if (mStatus == null) {
            mStatus = readStatus();
        }
        return mStatus;
    }

    @Override
    public void onChange(boolean selfChange) {
        mStatus = readStatus();
        for (ProviderStatusListener listener : new ArrayList<>(mListeners)) {
            listener.onProviderStatusChange();
        }
    }

    /** The application's resolver (the context may be an activity not yet attached when this is made). */
    private ContentResolver resolver() {
        mContext = mContext.getApplicationContext();
        return mContext.getContentResolver();
    }

    /** A provider that doesn't report a status is taken as normal. */
    private Status readStatus() {
        try (Cursor c = resolver().query(ProviderStatus.CONTENT_URI,
                new String[] {ProviderStatus.STATUS}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return new Status(c.getInt(0));
            }
        } catch (IllegalArgumentException e) {
            // no status path
        }
        return new Status(ProviderStatus.STATUS_NORMAL);
    }
}
