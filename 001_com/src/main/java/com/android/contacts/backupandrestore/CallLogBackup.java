package com.android.contacts.backupandrestore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.CallLog.Calls;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Backs the call log up to a file (".clbu": one call a line, as JSON) and restores it from one.
 * Paths like "sdcard/ASUS/Calllog/Backup/x.clbu" are on the external storage, as /sdcard is.
 */
public class CallLogBackup {
    private static final String TAG = "CallLogBackup";
    public static final String EXTENSION = ".clbu";
    private static final String[] COLUMNS = {Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE, Calls.NEW,
            Calls.IS_READ, Calls.CACHED_NAME, Calls.CACHED_LOOKUP_URI, Calls.NUMBER_PRESENTATION, "sim_index"};

    /** The file a backup path names. */
    public static File file(String path) {
        if (path.startsWith("/")) {
            return new File(path);
        }
        String relative = path.startsWith("sdcard/") ? path.substring("sdcard/".length()) : path;
        return new File(Environment.getExternalStorageDirectory(), relative);
    }

    public static File backupDir() {
        return file("sdcard/ASUS/Calllog/Backup");
    }

    /** The backup files, newest first. */
    public static List<File> listBackups() {
        File[] files = backupDir().listFiles((dir, name) -> name.endsWith(EXTENSION));
        List<File> list = new ArrayList<>(files == null ? Arrays.<File>asList() : Arrays.asList(files));
        list.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }

    public static boolean backupToFile(Context context, String path) {
        File file = file(path);
        file.getParentFile().mkdirs();
        try (Cursor c = context.getContentResolver().query(Calls.CONTENT_URI, COLUMNS, null, null,
                Calls.DEFAULT_SORT_ORDER); Writer out = new FileWriter(file)) {
            while (c != null && c.moveToNext()) {
                JSONObject call = new JSONObject();
                for (int i = 0; i < COLUMNS.length; i++) {
                    if (!c.isNull(i)) {
                        call.put(COLUMNS[i], c.getString(i));
                    }
                }
                out.write(call.toString());
                out.write('\n');
            }
            return c != null;
        } catch (IOException | JSONException | RuntimeException e) {
            Log.e(TAG, "backup to " + file + " failed: " + e);
            return false;
        }
    }

    /** Puts the file's calls back into the call log, but for those already there; returns how many, or -1. */
    public static int restoreFromFile(Context context, File file) {
        int restored = 0;
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                JSONObject call = new JSONObject(line);
                ContentValues values = new ContentValues();
                for (String column : COLUMNS) {
                    if (call.has(column)) {
                        values.put(column, call.getString(column));
                    }
                }
                if (!exists(context, values)) {
                    context.getContentResolver().insert(Calls.CONTENT_URI, values);
                    restored++;
                }
            }
            return restored;
        } catch (IOException | JSONException e) {
            Log.e(TAG, "restore from " + file + " failed: " + e);
            return -1;
        }
    }

    private static boolean exists(Context context, ContentValues call) {
        try (Cursor c = context.getContentResolver().query(Calls.CONTENT_URI, new String[] {Calls._ID},
                Calls.NUMBER + " = ? AND " + Calls.DATE + " = ? AND " + Calls.TYPE + " = ?",
                new String[] {String.valueOf(call.getAsString(Calls.NUMBER)), String.valueOf(call.getAsString(Calls.DATE)),
                        String.valueOf(call.getAsString(Calls.TYPE))}, null)) {
            return c != null && c.getCount() > 0;
        }
    }
}
