package com.teltario.abcdatasdk.facade;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.teltario.abcdatasdk.e.b;
import com.teltario.abcdatasdk.g.CollectionDataHelper;
import com.teltario.abcdatasdk.provider.ProviderUris;
import com.teltario.abcdatasdk.service.CollectionService;
import com.google.protobuf.Message;

import java.util.ArrayList;
import java.util.List;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Static entry points for counting, inserting and clearing queued messages and for scheduling the
 * collection service. All state is static and shared by every caller in the process.
 */
public class DataCollectionAPI {

    static final String TAG = DataCollectionAPI.class.toString();

    static HandlerThread sHandlerThread = null;
    private static Handler sHandler;
    static boolean DEVELOPER_MODE = false;
    public static boolean CLIENT_APP_ENSURE_CAN_DISPATCH_DATA = true;

    //Delay before the collection service is triggered
    private static final long INSERT_DELAY = 2000;

    /**
     * Values passed as uriType. getCount and clearTable return 0 when no URI resolves for a type.
     */
    public interface UriPathType {
        public static final int DEVICE_INFO = 0;
        public static final int APP_INFO = 1;
        public static final int SDK_INFO = 2;
        public static final int ACC_INFO = 3;
    }

    static {
        // The thread starts when the class loads, so sHandler is set before any method can
        // schedule the service.
        sHandlerThread = new HandlerThread("DataAPIThread", Process.THREAD_PRIORITY_BACKGROUND);
        sHandlerThread.start();
        sHandler = new Handler(sHandlerThread.getLooper());
    }

    /**
     * Retrieve msg count
     *
     * @param context
     * @param uriType
     * @return int count, 0 if the table is unknown or the query fails
     */
    public static int getCount(final Context context, int uriType) {
        // Any exception is logged and yields 0, so an empty table and a failed query look the same
        // to callers.
        int count = 0;
        Uri uri = ProviderUris.getInstance(context).tableUri(uriType);
        if (uri == null) {
            return 0;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            final Cursor cursor = resolver.query(uri,
                    new String[]{"COUNT(*)"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (final Exception e) {
            CollectionDataHelper.logError(TAG, "getCount fail: " + e.toString());
        }
        return count;
    }

    /**
     * Retrieve msg count with flag 1
     *
     * @param context
     * @return int count, 0 if the table is unknown or the query fails
     */
    public static int getPackedCount(final Context context) {
        int count = 0;
        Uri uri = ProviderUris.getInstance(context).tableUri(UriPathType.APP_INFO);
        if (uri == null) {
            return 0;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            // Counts only APP_INFO rows whose flags column is 1. Unlike getCount, the table is
            // fixed.
            final Cursor cursor = resolver.query(uri,
                    new String[]{"COUNT(*)"}, "flags = 1", null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (final Exception e) {
            CollectionDataHelper.logError(TAG, "getPackedCount fail: " + e.toString());
        }
        return count;
    }

    /**
     * insert msg list
     *
     * @param context
     * @param msgList
     * @param uriType
     * @return the number of msgs inserted successfully, 0 on failure
     */
    public static int insertAppMsgList(final Context context,
                                       ArrayList msgList, int uriType) {
        if (context == null) {
            return 0;
        }
        int datalen = 0;
        int remain = 0;
        int code = 0;

        if (msgList == null) {
            datalen = 0;
        } else {
            datalen = msgList.size();
        }
        CollectionDataHelper.logInfo(TAG, "Insert msgList" + " (type:" + uriType + ", size:" + datalen + ")");

        if (datalen == 0) {
            CollectionDataHelper.logInfo(TAG, "Insert fail, no msg");
            return 0;
        }

        //Get the remain quota to judge whether the number will exceed the limit
        remain = 5000 - getCount(context, 1);
        if (datalen > remain) {
            //Launch the service since the limit might be reached
            CollectionDataHelper.logInfo(TAG, "Insert fail, launch service since limit might be reached");
            // Nothing is inserted here, but the service is still scheduled.
            startCollectionService(context);
            return 0;
        }
        //In this case, datalen does not exceed remain

        if (datalen > remain) {
            datalen = remain;
            CollectionDataHelper.logInfo(TAG, "Limit has been reached, only " +
                    remain + (remain == 1 ? " msg" : " msgs") + " will be inserted");
        }
        final ContentValues[] values = new ContentValues[datalen];

        ContentResolver resolver = context.getContentResolver();
        // One timestamp, stored under extra_value, is shared by every row of the batch.
        long nowTime = System.currentTimeMillis();
        Message messageLite = null;
        int i;
        for (i = 0; i < datalen; i++) {
            if (i >= remain) {
                break;
            }
            ContentValues value = new ContentValues();
            // Every element must be a protobuf Message. Any other type throws ClassCastException,
            // and a null element throws NullPointerException. Both propagate out of this method.
            messageLite = (Message) msgList.get(i);
            int key = b.keyFor(uriType);
            //Set the date time
            value.put("extra_value", nowTime);
            // A key of -1 means no key column is written for the row.
            if (key != -1) {
                value.put("key", key);
            }
            // Only the encrypted serialized bytes are stored.
            value.put("value", encryptData(messageLite.toByteArray()));
            values[i] = value;
        }

        datalen = i;

        if (datalen > 0) {

            // Every row goes to the same insert URI whatever uriType is. uriType only affects the
            // key column.
            code = resolver.bulkInsert(ProviderUris.getInstance(context).insertUri(), values);
        }
        // The service is scheduled only when at least one row was inserted.
        if (code > 0) {
            //Launch the service to collect data
            startCollectionService(context);
        }
        return code;
    }

    /*Data clearing and encryption section*/

    /**
     * Clear logs in table specified by uri type
     *
     * @param context
     * @param uriType
     * @return the number of logs cleared
     */
    public static int clearTable(Context context, int uriType) {
        //Only be available during Developer Mode or APP_INFO
        if (!isDeveloperModeOn() && uriType != UriPathType.APP_INFO) {
            CollectionDataHelper.logInfo(TAG, "Table of uriType " + uriType + " can only be cleared during DEVELOPER_MODE");
            return 0;
        }
        // A type with no URI returns 0, the same as a blocked clear.
        Uri uri = ProviderUris.getInstance(context).tableUri(uriType);
        if (uri != null) {
            CollectionDataHelper.logInfo(TAG, "Table of uriType " + uriType + " will be cleared");
            return context.getContentResolver().delete(uri, null, null);
        }
        return 0;
    }

    /**
     * Encrypt data, passing the entire byte array
     *
     * @param originalText
     * @return data
     */
    public static byte[] encryptData(byte[] originalText) {
        // A new encryptor is created on every call, so inserting a batch creates one per message.
        return new com.teltario.abcdatasdk.encryption.a_2().encrypt(originalText);
    }

    /**
     * Encrypt data, passing the String
     *
     * @param originalText
     * @return the encrypted data
     */
    public static byte[] encryptData(String originalText) {
        return new com.teltario.abcdatasdk.encryption.a_2().encrypt(originalText);
    }

    /**
     * Check developer mode
     */
    public static boolean isDeveloperModeOn() {
        return DEVELOPER_MODE;
    }


    private static void startCollectionService(final Context context) {
        if (context == null || sHandler == null) {
            return;
        }
        // Clearing pending callbacks means that, within a burst of calls, only the last one
        // triggers a start. Example: calls at 0 ms and 1500 ms run the check once, at 3500 ms.
        sHandler.removeCallbacksAndMessages(null);
        sHandler.postDelayed(new Runnable() {
            public final void run() {
                // The delay elapses on DataAPIThread. Service discovery and the start then run on
                // the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    public void run() {
                        //Intent that preparing for service searching
                        Intent intent = new Intent();
                        intent.setAction("com.teltario.DataCollectionSDK.QuerySDKIntentFilter");
                        boolean start = true;

                        PackageManager pm = context.getApplicationContext().getPackageManager();

                        //Return a List of services that match the intent
                        List<ResolveInfo> resolveInfo = pm.queryIntentServices(intent, 0);

                        for (ResolveInfo info : resolveInfo) {
                            String packageName = info.serviceInfo.applicationInfo.packageName;
                            // Our own package is skipped, so only other apps are asked.
                            if (packageName.compareTo(context.getPackageName()) != 0) {

                                Uri uri = ProviderUris.getInstance(context).statusUri(packageName);
                                ContentResolver resolver = context.getContentResolver();
                                String reString = resolver.getType(uri);
                                // If any other package answers with type SSS, ours is not started.
                                if ("SSS".equals(reString)) {
                                    CollectionDataHelper.logInfo(TAG, " Other service is start");
                                    start = false;
                                    break;
                                }
                            }
                        }

                        //No other service is running, start ours
                        if (start) {
                            Intent serviceIntent = CollectionService.createServiceIntent(context);
                            context.startService(serviceIntent);
                        }
                    }
                });
            }
        }, INSERT_DELAY);
    }


    /**
     * This stops the service directly. A start already queued on sHandler is not cancelled and may
     * still run.
     */
    public static void stopCollectionService(final Context context) {
        if (context != null) {
            Intent intent = new Intent(context, CollectionService.class);
            context.stopService(intent);
        }
    }
}
