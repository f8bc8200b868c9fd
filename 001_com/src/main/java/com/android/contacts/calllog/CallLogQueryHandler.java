package com.android.contacts.calllog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CallLog.Calls;
import android.provider.VoicemailContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Reads and updates the call log off the main thread; results reach the {@link Listener} on it.
 * Rows carry {@link #PROJECTION}: 0 id, 1 number, 8 cached name, 11 contact (lookup) uri.
 */
public class CallLogQueryHandler {
    private static final String TAG = "CallLogQueryHandler";
    /** With this filter, calls from withheld, unknown or pay-phone numbers are left out. */
    public static final String CALLS_FILTER_OUT_PRIVATE_CALLS = "CALLS_FILTER_OUT_PRIVATE_CALLS";

    public static final String[] PROJECTION = {Calls._ID, Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE,
            Calls.COUNTRY_ISO, Calls.VOICEMAIL_URI, Calls.GEOCODED_LOCATION, Calls.CACHED_NAME,
            Calls.CACHED_NUMBER_TYPE, Calls.CACHED_NUMBER_LABEL, Calls.CACHED_LOOKUP_URI, "sim_index", Calls.FEATURES,
            Calls.IS_READ};

    public interface Listener {
        void onCallsFetched(Cursor cursor);

        void onVoicemailStatusFetched(Cursor statusCursor);
    }

    private final Context mContext;
    private final ContentResolver mResolver;
    private final Listener mListener;
    private final String mFilter;

    public CallLogQueryHandler(Context context, ContentResolver resolver, Listener listener) {
        this(context, resolver, listener, null);
    }

    public CallLogQueryHandler(Context context, ContentResolver resolver, Listener listener, String filter) {
        mContext = context;
        mResolver = resolver;
        mListener = listener;
        mFilter = filter;
    }

    /** All calls, or those of one type (a Calls.*_TYPE; 0 for all), newest first. */
    public void fetchCalls(int callType) {
        fetchCalls(callType, null);
    }

    /** As fetchCalls(int); a query keeps the calls whose number or cached name holds it. */
    public void fetchCalls(int callType, String query) {
        StringBuilder where = new StringBuilder("1");
        List<String> args = new ArrayList<>();
        if (callType > 0) {
            where.append(" AND ").append(Calls.TYPE).append(" = ?");
            args.add(String.valueOf(callType));
        }
        if (CALLS_FILTER_OUT_PRIVATE_CALLS.equals(mFilter)) {
            where.append(" AND ").append(Calls.NUMBER_PRESENTATION).append(" = ?");
            args.add(String.valueOf(Calls.PRESENTATION_ALLOWED));
        }
        if (!TextUtils.isEmpty(query)) {
            where.append(" AND (").append(Calls.NUMBER).append(" LIKE ? OR ").append(Calls.CACHED_NAME)
                    .append(" LIKE ?)");
            args.add("%" + query + "%");
            args.add("%" + query + "%");
        }
        String[] selectionArgs = args.toArray(new String[0]);
        run(() -> mResolver.query(Calls.CONTENT_URI, PROJECTION, where.toString(), selectionArgs,
                Calls.DEFAULT_SORT_ORDER), mListener::onCallsFetched);
    }

    /** The voicemail sources' status rows; null where no voicemail provider is there. */
    public void fetchVoicemailStatus() {
        run(() -> {
            try {
                return mResolver.query(VoicemailContract.Status.buildSourceUri(mContext.getPackageName()),
                        null, null, null, null);
            } catch (RuntimeException e) {
                Log.w(TAG, "No voicemail status: " + e);
                return null;
            }
        }, mListener::onVoicemailStatusFetched);
    }

    /** New calls are no longer new (the user has seen the list). */
    public void markNewCallsAsOld() {
        update(Calls.NEW, Calls.NEW + " = 1", null);
    }

    public void markMissedCallsAsRead() {
        update(Calls.IS_READ, Calls.IS_READ + " = 0 AND " + Calls.TYPE + " = ?",
                new String[] {String.valueOf(Calls.MISSED_TYPE)});
    }

    private void update(String column, String where, String[] args) {
        final ContentValues values = new ContentValues();
        values.put(column, Calls.NEW.equals(column) ? 0 : 1);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> mResolver.update(Calls.CONTENT_URI, values, where, args));
    }

    private static void run(final Callable<Cursor> query, final Consumer<Cursor> result) {
        new AsyncTask<Void, Void, Cursor>() {
            @Override
            protected Cursor doInBackground(Void... params) {
                try {
                    return query.call();
                } catch (Exception e) {
                    Log.w(TAG, "query failed: " + e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Cursor cursor) {
                result.accept(cursor);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
