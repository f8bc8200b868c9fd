package com.teltario.abcdatasdk.provider;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.teltario.abcdatasdk.b.AccountInfoHelper;
import com.teltario.abcdatasdk.b.AccountInfoStore;
import com.teltario.abcdatasdk.e.SdkRuntimeException;
import com.teltario.abcdatasdk.f.SdkSwitch;
import com.teltario.abcdatasdk.g.CollectionDataHelper;
import com.teltario.abcdatasdk.g.SdkUtils;
import com.teltario.abcdatasdk.hostmanager.HostManagerReceiver;
import com.teltario.abcdatasdk.service.CollectionService;
import com.teltario.abcdatasdk.service.HostJobService;
import com.teltario.abcdatasdk.service.SdJobService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class CollectionProvider extends ContentProvider {
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    public static final String DATABASE_NAME = "asus_abc.db";
    public static final String DEFAULT_GETTYPE_VALUE = null;
    private static final String LOG_TAG = CollectionProvider.class.toString();
    private static final HashMap<String, FileUriMapper> pathStrategies = new HashMap<>();

    private SQLiteDatabase database;
    private FileUriMapper fileStrategy;
    private Map<Integer, UriHandler> commandHandlers;

    static final class RootPathMapper implements FileUriMapper {
        final HashMap<String, File> roots = new HashMap<>();
        private final String authority;
        public RootPathMapper(String authority) { this.authority = authority; }

        @Override
        public final Uri toUri(File file) {
            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
            Map.Entry<String, File> mostSpecific = null;
            Iterator iterator = roots.entrySet().iterator();

            // Pick the configured root with the longest path that contains the file
            while(true) {
                Map.Entry root;
                do {
                    do {
                        if (!iterator.hasNext()) {
                            if (mostSpecific == null) {
                                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
                            }

                            String rootPath = ((File)mostSpecific.getValue()).getPath();
                            String encodedPath;
                            if (rootPath.endsWith("/")) {
                                encodedPath = path.substring(rootPath.length());
                            } else {
                                encodedPath = path.substring(rootPath.length() + 1);
                            }

                            encodedPath = Uri.encode(mostSpecific.getKey()) + '/' + Uri.encode(encodedPath, "/");
                            return (new Uri.Builder()).scheme("content").authority(authority).encodedPath(encodedPath).build();
                        }

                        root = (Map.Entry)iterator.next();
                    } while(!path.startsWith(((File)root.getValue()).getPath()));
                } while(mostSpecific != null && ((File)root.getValue()).getPath().length() <= ((File)mostSpecific.getValue()).getPath().length());

                mostSpecific = root;
            }
        }

        @Override
        public final File toFile(Uri uri) {
            String path = uri.getEncodedPath();
            int splitIndex = path.indexOf('/', 1);
            String tag = Uri.decode(path.substring(1, splitIndex));
            path = Uri.decode(path.substring(splitIndex + 1));
            File root = roots.get(tag);
            if (root == null) {
                throw new IllegalArgumentException("Unable to find configured root for " + uri);
            } else {
                File file = new File(root, path);

                try {
                    file = file.getCanonicalFile();
                } catch (IOException e) {
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                }

                if (!file.getPath().startsWith(root.getPath())) {
                    throw new SecurityException("Resolved path jumped beyond configured root");
                } else {
                    return file;
                }
            }
        }
    }

    interface FileUriMapper {
        File toFile(Uri uri);

        Uri toUri(File file);
    }

    interface UriHandler {
        String handle(Context context, Uri uri);
    }

    private final class VersionNameHandler implements UriHandler {
        private VersionNameHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        return new String(SdkSwitch.toBytes(packageInfo.versionName));
                    }

                } catch (Exception e) {
                    CollectionDataHelper.logException(e);
                    return new String(SdkSwitch.toBytes(e.toString()));
                }
            }
            return new String(SdkSwitch.toBytes("-1"));
        }
    }

    private final class SdJobHandler implements UriHandler {

        private SdJobHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] pathname = null;
                String path = getRequestPath(context, uri);
                if (!TextUtils.isEmpty(path)) {
                    pathname = path.split("/");
                }

                if (pathname == null) {
                    CollectionDataHelper.logInfo(LOG_TAG, "[SD] data is NULL");
                    return DEFAULT_GETTYPE_VALUE;
                }
                try {
                    if (pathname.length != 3
                            || TextUtils.isEmpty(pathname[1])
                            || Long.valueOf(pathname[2]) <= 0) {
                        CollectionDataHelper.logInfo(LOG_TAG, "[SD] data error len:" + pathname.length);
                        return DEFAULT_GETTYPE_VALUE;
                    }
                }
                catch (NumberFormatException e) {
                    CollectionDataHelper.logException(e);
                    return DEFAULT_GETTYPE_VALUE;
                } catch (NullPointerException e) {
                    CollectionDataHelper.logException(e);
                    return DEFAULT_GETTYPE_VALUE;
                }

                try {
                    long input_time = Long.valueOf(pathname[2]);
                    long old_jobScheduler_time = 0;
                    JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService( Context.JOB_SCHEDULER_SERVICE);
                    // Cancel the pending job when disabled, otherwise remember its interval
                    for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
                        if (jobInfo.getId() == 2) {
                            if (!"true".equals(pathname[1])) {
                                jobScheduler.cancel(2);
                                CollectionDataHelper.logInfo(LOG_TAG, "[SD] Cancel SD JobScheduler");
                                return DEFAULT_GETTYPE_VALUE;
                            } else {
                                old_jobScheduler_time = jobInfo.getIntervalMillis();
                                CollectionDataHelper.logInfo(LOG_TAG, "[SD] JobScheduler is already start, IntervalTime:" + jobInfo.getIntervalMillis());
                            }
                        }
                    }
                    if ("true".equals(pathname[1]) && old_jobScheduler_time != input_time) {
                        ComponentName serviceName =
                                new ComponentName(context.getApplicationContext(), SdJobService.class);
                        JobInfo SdJobInfo = new JobInfo.Builder(2, serviceName)
                                .setPeriodic(input_time)
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                .setPersisted(true)
                                .build();

                        jobScheduler.schedule(SdJobInfo);

                        if(jobScheduler.schedule(SdJobInfo) > 0){
                            return "SSSJSS";
                        } else {
                            return "SSSJSF";
                        }
                    }

                } catch (Exception e) {
                    CollectionDataHelper.logException(e);
                }
            }
            return DEFAULT_GETTYPE_VALUE;
        }
    }

    private final class CancelHostAlarmHandler implements UriHandler {
        private CancelHostAlarmHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            if (context == null) {
                return DEFAULT_GETTYPE_VALUE;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler jobScheduler
                        = (JobScheduler) context.getApplicationContext()
                        .getSystemService(
                                Context.JOB_SCHEDULER_SERVICE
                        );
                List<JobInfo> jobInfos = jobScheduler.getAllPendingJobs();

                for (JobInfo jobInfo : jobInfos) {
                    if (jobInfo.getId() == 1) {
                        jobScheduler.cancel(1);
                        CollectionDataHelper.logInfo(LOG_TAG, "Cancel Background Host AlarmJob");
                    }
                }
            }

            // Cancel the old background host alarm
            new CollectionService().cancelGetHostAlarm(context);
            CollectionDataHelper.logInfo(LOG_TAG, "Cancel Background Host AlarmManager");
            return DEFAULT_GETTYPE_VALUE;
        }
    }

    private final class SendHostBroadcastHandler implements UriHandler {

        private SendHostBroadcastHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            if (context == null) {
                return "SSAS";
            }
            try {
                long delay;
                if (CollectionDataHelper.isTestMode()) {
                    if (CollectionDataHelper.isDebugMode()) {
                        // rand time: 3secs ~ 5secs
                        delay = SdkUtils.randomInRange(3000, 5000);
                    } else {
                        // rand time: 1min ~ 5mins
                        delay = SdkUtils.randomInRange(60000, 300000);
                    }
                } else {
                    // rand time: 1day ~ 2days
                    delay = SdkUtils.randomInRange(86400000, 172800000);
                }
                CollectionDataHelper.logInfo(LOG_TAG, "sendGetHostBroadcast, randTime: " + delay);
                // Android 5.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        JobScheduler jobScheduler
                                = (JobScheduler) context.getApplicationContext()
                                .getSystemService(
                                        Context.JOB_SCHEDULER_SERVICE
                                );
                        ComponentName componentName
                                = new ComponentName(context.getApplicationContext(),
                                HostJobService.class);

                        JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                                .setOverrideDeadline(delay)
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                .setRequiresDeviceIdle(true)
                                .build();
                        jobScheduler.schedule(jobInfo);

                        if(jobScheduler.schedule(jobInfo) <= 0){
                            return "SSAF";
                        }
                        return "SSAS";

                    } catch (IllegalArgumentException e) {
                        CollectionDataHelper.logException(e);
                    }
                }

                Intent intent = new Intent(context.getApplicationContext(), HostManagerReceiver.class);
                intent.setAction("com.teltario.abcdatasdk.gethost");
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(
                        AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + delay,
                        PendingIntent.getBroadcast(
                                context.getApplicationContext(),
                                1,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        )
                );
                return "SSAS";

            } catch (Exception e) {
                CollectionDataHelper.logException(e);
                return "SSAF";
            }
        }
    }

    private final class SendJobExtraHandler implements UriHandler {

        private SendJobExtraHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            String[] pathname = null;
            String path = getRequestPath(context, uri);
            if (!TextUtils.isEmpty(path)) {
                pathname = path.split("/");
            }

            if (pathname != null && !TextUtils.isEmpty(pathname[0])
                    && !TextUtils.isEmpty(pathname[1])) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        if("SSJSNE".equals(pathname[1])){
                            JobScheduler jobScheduler
                                    = (JobScheduler) context.getApplicationContext()
                                    .getSystemService(
                                            Context.JOB_SCHEDULER_SERVICE
                                    );
                            ComponentName componentName
                                    = new ComponentName(context.getApplicationContext(),
                                    HostJobService.class);

                            PersistableBundle extras = new PersistableBundle();
                            extras.putString("SSJSN", "SSJSNE");
                            JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                    .setExtras(extras)
                                    .build();
                            jobScheduler.schedule(jobInfo);

                            if(jobScheduler.schedule(jobInfo) <= 0){
                                return "SSAF";
                            }
                            return "SSAS";
                        }
                    } catch (IllegalArgumentException e) {
                        CollectionDataHelper.logException(e);
                    }
                }
                return "SSAF";
            } else {
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: SSUJS [Bad Uri]");
                }
                return DEFAULT_GETTYPE_VALUE;
            }
        }
    }

    private final class StartServiceHandler implements UriHandler {

        private StartServiceHandler() { }

        @Override
        public final String handle(Context context, Uri uri) {
            String[] pathname = null;
            String path = getRequestPath(context, uri);
            if (!TextUtils.isEmpty(path)) {
                pathname = path.split("/");
            }

            if (pathname != null && !TextUtils.isEmpty(pathname[0])
                    && !TextUtils.isEmpty(pathname[1])
                    && !TextUtils.isEmpty(pathname[2])) {
                Intent serviceIntent = CollectionService.createServiceIntent(context);
                serviceIntent.putExtra("SSFS", true);
                serviceIntent.putExtra("TIA", pathname[1]);
                serviceIntent.putExtra("WCS", pathname[2]);
                context.startService(serviceIntent);


                return DEFAULT_GETTYPE_VALUE;
            } else {
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: SSOF [Bad Uri]");
                }
                return DEFAULT_GETTYPE_VALUE;
            }
        }
    }

    private final class Key2ValueHandler implements UriHandler {

        private Key2ValueHandler() {}

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public final String handle(Context context, Uri uri) {
            String value = (new AccountInfoStore(context, new AccountInfoHelper(context))).getKey2();

            if (TextUtils.isEmpty(value)) {
                CollectionDataHelper.logInfo(LOG_TAG,"Value of key_2 is still null, querying ...");
                try (Cursor c =
                             getDatabase(context).query(true, "base_element",
                                     new String[]{"value"},
                                     "key = ? ", new String[]{"2"}, null, null, null, null)) {
                    if (c != null && c.moveToFirst()) {
                        value = c.getString(0);
                    }
                } catch (Exception e) {
                    CollectionDataHelper.logException(e);
                }
                if (TextUtils.isEmpty(value)) {
                    CollectionDataHelper.logInfo(LOG_TAG,"Value of key_2 is empty in db");
                    value = DEFAULT_GETTYPE_VALUE;
                }
            }
            return value;
        }
    }

    private final class Key1ValueHandler implements UriHandler {

        private Key1ValueHandler() {}

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public final String handle(Context context, Uri uri) {
            String value = (new AccountInfoStore(context, new AccountInfoHelper(context))).getKey1();

            if (TextUtils.isEmpty(value)) {
                CollectionDataHelper.logInfo(LOG_TAG,"Value of key_1 is still null, querying ...");
                try (Cursor c =
                             getDatabase(context).query(true, "base_element",
                                     new String[]{"value"},
                                     "key = ? ", new String[]{"1"}, null, null, null, null)) {
                    if (c != null && c.moveToFirst()) {
                        value = c.getString(0);
                    }
                } catch (Exception e) {
                    CollectionDataHelper.logException(e);
                }
                if (TextUtils.isEmpty(value)) {
                    CollectionDataHelper.logInfo(LOG_TAG,"Value of key_1 is empty in db");
                    value = DEFAULT_GETTYPE_VALUE;
                }
            }
            return value;
        }
    }

    private final class LocationListHandler implements UriHandler {

        private LocationListHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            try {
                ArrayList<Location> locationStrings = (new AccountInfoStore(context, new AccountInfoHelper(context))).getLocationList();
                if(locationStrings == null){
                    return DEFAULT_GETTYPE_VALUE;
                }

                String ret = "";
                for(int i=0; i < locationStrings.size(); i++)
                {
                    ret = ret + locationStrings.get(i).getLatitude() + ";"+
                            locationStrings.get(i).getLongitude() + ";"+
                            locationStrings.get(i).getAltitude() + ";"+
                            locationStrings.get(i).getAccuracy() + ";"+
                            locationStrings.get(i).getSpeed() + ";"+
                            locationStrings.get(i).getProvider() + ";$";
                }

                if (!TextUtils.isEmpty(ret)) {
                    return new String(SdkSwitch.toBytes(ret.substring(0, ret.length() - 1)));
                }
            } catch (Exception e) {
                CollectionDataHelper.logException(e);
            }

            return DEFAULT_GETTYPE_VALUE;

        }
    }

    private final class InfoListHandler implements UriHandler {

        private InfoListHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            ArrayList<ContentValues> infoList = (new AccountInfoStore(context, new AccountInfoHelper(context))).getInfoList();
            String ret = "";
            if (infoList != null && infoList.size()>0){
                for (ContentValues item : infoList ) {
                    String tmp = "[" + item.get("key") + ";" + item.get("value") + ";" + item.get("extra_value") + ";]";
                    ret = ret+tmp+"|";
                }
                return new String(SdkSwitch.toBytes(ret));
            }
            else
                return DEFAULT_GETTYPE_VALUE;
        }
    }

    private final class ConstantOneHandler implements UriHandler {

        private ConstantOneHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            return "1";
        }
    }

    private final class ConstantCodeHandler implements UriHandler {

        private ConstantCodeHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            return "10510";
        }
    }

    private final class SdkVersionHandler implements UriHandler {

        private SdkVersionHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            return "1.0.0.30";
        }
    }

    private final class InfoValueHandler implements UriHandler {

        private InfoValueHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            String[] pathname = null;
            String ret;
            String path = getRequestPath(context, uri);
            if (!TextUtils.isEmpty(path)) {
                pathname = path.split("/");
            }

            if (pathname != null && !TextUtils.isEmpty(pathname[0])
                            && !TextUtils.isEmpty(pathname[1]))
            {
                int value = SdkUtils.getCode(pathname[1]);
                if (value < 0) {
                    return DEFAULT_GETTYPE_VALUE;
                }

                String temp = String.valueOf(value);
                ret = new String(SdkSwitch.toBytes(temp));
                return ret;
            } else {
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: VI [Bad Uri]");
                }
                return DEFAULT_GETTYPE_VALUE;
            }
        }
    }

    private static File buildFile(File rootDirectory, String... concatPaths) {
        File rootFile = rootDirectory;
        for (int i=0; i<=0; ++i) {
            String concatPath = concatPaths[0];
            rootFile = concatPath == null ? rootFile : new File(rootFile, concatPath);
        }
        return rootFile;
    }

    private static synchronized void registerUris(Context context) {
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "device_element_info", 0);
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "app_element_info", 16);
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "sdk_element_info", 32);
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "sdk_element_info_check_condition", 33);

        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "acc_element_info", 48);

        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "SDK_INFO_1", 64);
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "SDK_INFO_2", 84);
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "ASK_INFO_1", 65);
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "V_CASE_1/#", 66);

        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "BEH_SP_ALA", 67);

        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "AL_1", 68);

        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "LC_I", 69);
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "SS_2/#/*", 72);
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "SS_3", 73);
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "SS_UJ/*", 85);

        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "DEVICE_INFO_1", 70);
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "DEVICE_INFO_2", 71);

        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "DF/*", 80);
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "DFS/*", 81);

        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "AV", 82);
        uriMatcher.addURI(ProviderUris.getInstance(context).authority, "SD_G_L/*/#", 83);
    }

    private static int matchUri(Context context, Uri uri) {
        int code = -1;
        try {
            String[] pathname = null;
            String path = getRequestPath(context, uri);
            if (!TextUtils.isEmpty(path)) {
                pathname = path.split("/");
            }

            String authority_check = "";
            try {
                authority_check = context.getPackageName();
            }catch (UnsupportedOperationException e) {
                authority_check = SdkUtils.restoreText("jgb6UMxXugGPPdWXaH5rv3VdMNgB14rCZaMOgY0gbawn/q0czBqoaDDMQ4Y0fteh");
            }
            if (pathname != null && pathname.length >= 4 && !TextUtils.isEmpty(pathname[2]) && pathname[2].equals(authority_check) && !TextUtils.isEmpty(pathname[3])) {
                code = uriMatcher.match(Uri.parse(uri.getScheme()+"://"+uri.getAuthority() + "/" + pathname[3]));
                if (UriMatcher.NO_MATCH == code) {

                    code = -1;
                    if (CollectionDataHelper.isDebugMode()) {
                        throw new SdkRuntimeException("Cannot match input URI: [No Match Uri]");
                    }
                }
            } else {

                code = -1;
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: [Bad Uri]");
                }
            }


        } catch (SdkRuntimeException e) {
          throw e;

        } catch (Exception e) {
            CollectionDataHelper.logException(e);
        }
        return code;
    }

    private SQLiteDatabase getDatabase(Context context) {
        if (this.database == null) {
            this.database =
                    new DatabaseHelper(context, DATABASE_NAME).getWritableDatabase();
        }
        return this.database;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void recordErrorUri(Context context, String uriString) {
        final int UE_LIMIT = 1000;

        ContentValues values = new ContentValues();

        try (Cursor c =
                     getDatabase(context).query(true, "info", new String[]{"COUNT(*)"}, null, null, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int count = c.getInt(0);
                if (count > UE_LIMIT) {
                    return;
                }
            }

        } catch (Exception e) {
            CollectionDataHelper.logInfo(LOG_TAG, "Exception in recordErrorUri: " + e.toString());
        }

        long rowId = 0;
        try {
            values.put("key", "UE_" + Long.toString(System.currentTimeMillis()));
            values.put("value", uriString);
            rowId = getDatabase(context).insert("info", null, values);
        } catch (Exception e) {
            CollectionDataHelper.logInfo(LOG_TAG, "Exception in recordErrorUri: " + e.toString());
        }
        if (rowId > 0) {
            CollectionDataHelper.logInfo(LOG_TAG, "Insert Error URI to info_element");
        }
    }

    private static String getRequestPath(Context context, Uri uri) {
        String requestPath = null;
        if (Uri.EMPTY.equals(uri) || context == null) {
            return requestPath;
        }
        String uriString = uri.toString();

        try {
            String requestPathString = uriString.substring(ProviderUris.getInstance(context).prefixLength);
            if (requestPathString.length() >= 0) {
                requestPath = SdkUtils.restoreText(requestPathString);
            }
        } catch (Exception e) {
            CollectionDataHelper.logException(e);
        }
        return requestPath;
    }

    private static int matchCommand(Context context, Uri uri) {
        int code = -1;
        try {
            int commandCode;
            String[] pathname = null;
            String path = getRequestPath(context, uri);
            if (!TextUtils.isEmpty(path)) {
                pathname = path.split("/");
            }
            if (pathname == null || TextUtils.isEmpty(pathname[0])) {
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: GT [Bad Uri]");
                }
                return code;
            }

            uri = Uri.parse(uri.getScheme()+"://"+uri.getAuthority() + "/" + path);
            commandCode = uriMatcher.match(uri);
            if (commandCode == UriMatcher.NO_MATCH) {
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: GT [No Match Uri]");
                }
                return code;
            }
            return commandCode;
        } catch (SdkRuntimeException e) {
          throw e;

        } catch (Exception e) {
            CollectionDataHelper.logException(e);
            return code;
        }
    }

    private final class FileSizeHandler implements UriHandler {

        private FileSizeHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            String path = getRequestPath(context, uri);
            String[] ret = null;
            if (!TextUtils.isEmpty(path)) {
                ret = path.split("/");
            }

            if (ret == null || TextUtils.isEmpty(ret[0])
                    || TextUtils.isEmpty(ret[1])) {
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: DFS [Bad Uri]");
                }
                return DEFAULT_GETTYPE_VALUE;
            }
            if ("DFS".equals(ret[0])) {

                Uri fUri = Uri.parse(uri.getScheme()+"://"+uri.getAuthority() + "/" + ret[1].replace(":", "/"));

                try {
                    File mFilePath = getFileForUri(context, fUri);
                    if (mFilePath.exists()) {
                        CollectionDataHelper.logInfo(LOG_TAG, "File:"+ mFilePath.getCanonicalPath() + ", FileSize:" + mFilePath.length());
                        return String.valueOf(mFilePath.length());
                    }
                } catch (IllegalArgumentException e) {
                    recordErrorUri(context, "DFS [IllegalArgumentException]:" + uri.toString());
                } catch (SecurityException e) {
                    recordErrorUri(context, "DFS [SecurityException]:" + uri.toString());
                } catch (Exception e) {
                    recordErrorUri(context, uri.toString());
                }
            }
            return DEFAULT_GETTYPE_VALUE;
        }
    }

    private final class FileDeleteHandler implements UriHandler {

        private FileDeleteHandler() {}

        @Override
        public final String handle(Context context, Uri uri) {
            String path = getRequestPath(context, uri);
            String[] ret = null;
            if (!TextUtils.isEmpty(path)) {
                ret = path.split("/");
            }

            if (ret == null || TextUtils.isEmpty(ret[0])
                    || TextUtils.isEmpty(ret[1])) {
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: DF [Bad Uri]");
                }
                return DEFAULT_GETTYPE_VALUE;
            }
            if ("DF".equals(ret[0])) {

                Uri fUri = Uri.parse(uri.getScheme()+"://"+uri.getAuthority() + "/" + ret[1].replace(":", "/"));

                try {
                    File mFilePath = getFileForUri(context, fUri);
                    if (mFilePath.exists() && mFilePath.delete()) {
                        CollectionDataHelper.logInfo(LOG_TAG, "File deleted -> " + mFilePath.getCanonicalPath());
                    }
                } catch (IllegalArgumentException e) {
                    recordErrorUri(context, "DF [IllegalArgumentException]:" + uri.toString());
                } catch (SecurityException e) {
                    recordErrorUri(context, "DF [SecurityException]:" + uri.toString());
                } catch (Exception e) {
                    recordErrorUri(context, uri.toString());
                }
            }
            return DEFAULT_GETTYPE_VALUE;
        }
    }


    public static File getFileForUri(Context context, Uri uri) {
        return getPathStrategy(context, uri.getAuthority()).toFile(uri);
    }

    public static Uri getUriForFile(Context context, String authority, File file) {

        return getPathStrategy(context, authority + ".abcdatasdk_provider").toUri(file);
    }

    private static FileUriMapper getPathStrategy(Context context, String authority) {
        synchronized (pathStrategies) {
            FileUriMapper strat = pathStrategies.get(authority);
            if (strat == null) {
                try {
                    strat = parsePathStrategy(context, authority);
                    pathStrategies.put(authority, strat);
                } catch (IOException e) {
                    CollectionDataHelper.logException(e);
                } catch (XmlPullParserException e) {
                    CollectionDataHelper.logException(e);
                }
            }
            return strat;
        }
    }

    private static FileUriMapper parsePathStrategy(Context context, String authority) throws IOException, XmlPullParserException {
        RootPathMapper strat = new RootPathMapper(authority);
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo info = packageManager.resolveContentProvider(authority, 128);
        XmlResourceParser in = info.loadXmlMetaData(packageManager, "com.teltario.abcdatasdk.FILE_PROVIDER_PATHS");

        if (in != null) {
            // 1 = END_DOCUMENT, 2 = START_TAG
            while (in.next() != 1) {
                if (in.getEventType() == 2) {
                    String tag = in.getName();
                    String name = in.getAttributeValue((String)null, "name");
                    String path = in.getAttributeValue((String)null, "path");
                    File target = null;
                    if ("files-path".equals(tag)) {
                        target = buildFile(context.getFilesDir(), path);
                    } else if ("cache-path".equals(tag)) {
                        target = buildFile(context.getCacheDir(), path);
                    }
                    if (target != null) {
                        if (TextUtils.isEmpty(name)) {
                            throw new IllegalArgumentException("Name must not be empty");
                        }

                        try {
                            target = target.getCanonicalFile();
                        } catch (IOException e) {
                            throw new IllegalArgumentException("Failed to resolve canonical path for " + target, e);
                        }
                        strat.roots.put(name, target);
                    }
                }
            }
        }

        return strat;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase database = this.getDatabase(this.getContext());
        database.beginTransaction();
        ContentProviderResult[] results;

        try {
            results = super.applyBatch(operations);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return results;
    }


    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        this.fileStrategy = getPathStrategy(context, info.authority);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table;
        int rowCount = 0;
        Context context = getContext();
        if (context == null) {
            return rowCount;
        }
        switch (matchUri(context, uri)) {
            case 0:
                table = "base_element";
                break;
            case 16:
                table = "app_element";
                break;
            case 48:
                table = "acc_element";
                break;
            default:
                recordErrorUri(context, uri.toString());
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: BI [Provider error]");
                }
                return rowCount;
        }
        getDatabase(context).beginTransaction();
        try {
            boolean insertStatus;
            for (ContentValues value : values) {
                insertStatus = getDatabase(context).insertOrThrow(table, null, value) > 0;
                if (!insertStatus) {
                    if (CollectionDataHelper.isStrictMode()) {
                        throw new SQLException("Fail to bulkInsert into provider");
                    }
                    return rowCount;
                }
            }
            getDatabase(context).setTransactionSuccessful();
            context.getContentResolver().notifyChange(uri, null);
            rowCount = values.length;
        } catch (Exception e) {
            rowCount = 0;
            CollectionDataHelper.logException(e);
        } finally {
            getDatabase(context).endTransaction();
        }
        return rowCount;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = null;
        int deleteCount = 0;
        Context context = this.getContext();
        if (context == null) {
            return deleteCount;
        }
        switch (matchUri(context, uri)) {
            case 0:
                table = "base_element";
                break;
            case 16:
                table = "app_element";
                break;
            case 48:
                table = "acc_element";
                break;
            case 32:
            case 33:
                table = "info";
                break;
            default: {
                recordErrorUri(context, uri.toString());
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: D [Provider error]");
                }
                return deleteCount;
            }
        }
        try {
            deleteCount = getDatabase(context).delete(table, selection, selectionArgs);
        } catch (Exception e) {
            CollectionDataHelper.logException(e);
        }
        return deleteCount;
    }

    @Override
    public String getType(final Uri uri) {
        Context context = getContext();
        try {
            if (context == null) {
                return DEFAULT_GETTYPE_VALUE;
            }
            int command = matchCommand(context, uri);
            UriHandler uriHandler = commandHandlers.get(command);
            if (uriHandler == null) {
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: GT [No Match Command]");
                }
                return DEFAULT_GETTYPE_VALUE;
            }
            return uriHandler.handle(context, uri);
        } catch (Exception e) {
            CollectionDataHelper.logException(e);
        }
        return DEFAULT_GETTYPE_VALUE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertUri = null;
        Context context = getContext();
        String table;

        if (values == null || values.size() == 0) {
            return insertUri;
        }
        if (context == null) {
            return insertUri;
        }
        switch (matchUri(context, uri)) {
            case 0:
                table = "base_element";
                break;
            case 16:
                table = "app_element";
                break;
            case 48:
                table = "acc_element";
                if (!values.containsKey("extra_value")) {
                    values.put("extra_value", "");
                }
                break;
            case 32:
            case 33:
                table = "info";
                break;
            default: {
                recordErrorUri(context, uri.toString());
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: I [Provider error]");
                }
                return insertUri;
            }
        }
        try {
            long rowId = getDatabase(context).insert(table, null, values);
            if (rowId > 0) {
                insertUri = ContentUris.withAppendedId(uri, rowId);
                context.getContentResolver().notifyChange(insertUri, null);
            }
        } catch (Exception e) {
            CollectionDataHelper.logException(e);
        }
        return insertUri;
    }

    @Override
    public boolean onCreate() {
        Context context = this.getContext();
        if (context == null) {
            return false;
        }

        registerUris(context);

        commandHandlers = new HashMap<>();
        commandHandlers.put(66, new InfoValueHandler());
        commandHandlers.put(67, new CancelHostAlarmHandler());
        commandHandlers.put(64, new SdkVersionHandler());
        commandHandlers.put(84, new ConstantCodeHandler());
        commandHandlers.put(65, new ConstantOneHandler());
        commandHandlers.put(68, new InfoListHandler());
        commandHandlers.put(69, new LocationListHandler());
        commandHandlers.put(70, new Key1ValueHandler());
        commandHandlers.put(71, new Key2ValueHandler());
        commandHandlers.put(72, new StartServiceHandler());
        commandHandlers.put(73, new SendHostBroadcastHandler());
        commandHandlers.put(85, new SendJobExtraHandler());
        commandHandlers.put(80, new FileDeleteHandler());
        commandHandlers.put(81, new FileSizeHandler());
        commandHandlers.put(82, new VersionNameHandler());
        commandHandlers.put(83, new SdJobHandler());
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = this.fileStrategy.toFile(uri);
        // ParcelFileDescriptor MODE_* flag combinations
        int fileMode;
        if ("r".equals(mode)) {
            fileMode = ParcelFileDescriptor.MODE_READ_ONLY;
        } else if (!"w".equals(mode) && !"wt".equals(mode)) {
            if ("wa".equals(mode)) {
                fileMode = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE
                        | ParcelFileDescriptor.MODE_APPEND;
            } else if ("rw".equals(mode)) {
                fileMode = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
            } else {
                if (!"rwt".equals(mode)) {
                    throw new IllegalArgumentException("Invalid mode: " + mode);
                }

                fileMode = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                        | ParcelFileDescriptor.MODE_TRUNCATE;
            }
        } else {
            fileMode = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE;
        }

        return ParcelFileDescriptor.open(file, fileMode);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor readCursor = null;
        Context context = this.getContext();
        if (context == null) {
            return readCursor;
        }
        String table;
        switch (matchUri(context, uri)) {
            case 0:
                table = "base_element";
                break;
            case 16:
                table = "app_element";
                break;
            case 33: {
                Calendar c = Calendar.getInstance();
                Long mLogTime = c.getTimeInMillis();

                projection = new String[] { "COUNT(*)" };
                selection = "cast((SELECT value FROM info WHERE key = '" + "UD_" + String.valueOf(SdkUtils.generateId()) + "') as Integer) < cast(( SELECT value FROM info WHERE key = 'C_UXS') as Integer) AND (" +
                        mLogTime +
                        " - cast((SELECT value FROM info WHERE key = 'L_U_T') as Integer)) > " + selection;
                CollectionDataHelper.logDebug(LOG_TAG, "q: " + selection);
            }
            case 32:
                table = "info";
                break;
            case 48:
                table = "acc_element";
                break;
            default: {
                recordErrorUri(context, uri.toString());
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: Q [Provider error]");
                }
                return readCursor;
            }
        }
        try {
            readCursor = getDatabase(context).query(true, table, projection, selection, selectionArgs, null, null, null, null);
            if (readCursor != null) {
                readCursor.setNotificationUri(context.getContentResolver(), uri);
            }
        } catch (Exception e) {
            if (readCursor != null) {
                readCursor.close();
            }
            CollectionDataHelper.logException(e);
            readCursor = null;
        }
        return readCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table;
        int rawCount = 0;
        Context context = this.getContext();
        if (context == null) {
            return rawCount;
        }
        switch (matchUri(context, uri)) {
            case 0:
                table = "base_element";
                break;
            case 16:
                table = "app_element";
                break;
            case 48:
                table = "acc_element";
                break;
            case 32:
            case 33:
                table = "info";
                break;
            default: {
                recordErrorUri(context, uri.toString());
                if (CollectionDataHelper.isDebugMode()) {
                    throw new SdkRuntimeException("Cannot match input URI: U [Provider error]");
                }
                return rawCount;
            }
        }
        try {
            rawCount = getDatabase(context).update(table, values, selection, selectionArgs);
        } catch (Exception e) {
            CollectionDataHelper.logException(e);
        }
        return rawCount;
    }
}
