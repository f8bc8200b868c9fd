/*
 * Wraps one static SharedPreferences store for the whole process, plus an in-memory table of
 * default values keyed by the same names. initialize must run first: it picks the file
 * ("multi_core_pref" when the current process name ends in "ctwebpage", otherwise "core_pref"),
 * looks up Editor.apply, and fills the default table. Until then each typed getter returns a fixed
 * fallback and each setter does nothing. Every setter writes one key through commitEditor, which
 * chooses between apply and commit. deinitialize clears the shared state so initialize can run
 * again, but the cached process check survives it.
 */
package com.daltedex.smartdialer.dex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.daltedex.phoneservice.utils.debug.TLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class PrefUtil {
    private static String TAG = PrefUtil.class.getSimpleName();

    /**
     * Null before initialize and after deinitialize; every read and write method checks it and
     * falls back instead of throwing.
     */
    private static SharedPreferences sPref = null;
    /**
     * Doubles as the initialized flag: isInitialized and the early return in initialize test it,
     * and isMultiProcess needs it to reach ActivityManager.
     */
    private static Context sContext = null;
    // Editor.apply(), looked up by reflection where the platform has it
    private static Method sEditorApply = null;
    /**
     * Values are boxed as Boolean, Integer, Long or String, following each literal's type; a
     * caller casting the result of getDefaultValue must match that type.
     */
    private static HashMap<String, Object> sDefaultValueMap = null;
    /**
     * Cache for isMultiProcess: hasGet turns true only once the current pid was found in the
     * process list, and deinitialize resets neither this field nor sIsMultiProcess.
     */
    private static boolean hasGet = false;
    private static boolean sIsMultiProcess = false;

    /**
     * apply updates memory at once and writes to disk in the background, while commit writes
     * synchronously. The synchronous path is taken inside the process that isMultiProcess detects,
     * and whenever apply was not found.
     */
    private static void commitEditor(SharedPreferences.Editor editor) {
        if (sEditorApply != null && !isMultiProcess()) {
            try {
                // If the reflective call throws, the exception is printed only when TLog.DBG is
                // set, and commit is not tried afterwards.
                sEditorApply.invoke(editor);
            } catch (IllegalArgumentException e) {
                if (TLog.DBG)
                    e.printStackTrace();
            } catch (IllegalAccessException e) {
                if (TLog.DBG)
                    e.printStackTrace();
            } catch (InvocationTargetException e) {
                if (TLog.DBG)
                    e.printStackTrace();
            }
        } else {
            editor.commit();
        }
    }

    /**
     * Reports false rather than throwing when initialize has not run.
     */
    public static boolean containsKey(String key) {
        boolean status = false;

        if (isMultiProcessPreference()) {
            sPref = sContext.getSharedPreferences("core_pref", Context.MODE_MULTI_PROCESS);
        }

        if (sPref != null && (sPref != null && sPref.contains(key))) {
            status = true;
        }

        return status;
    }

    /**
     * Nulling sContext lets a later initialize call run fully again, which rebuilds the default
     * table and drops any setDefaultValue overrides; the process check is not redone.
     */
    public static void deinitialize() {
        sContext = null;
        sPref = null;
        sEditorApply = null;
        sDefaultValueMap = null;
    }

    /**
     * Removing an absent key leaves the store unchanged; before initialize the call does nothing.
     */
    public static void deleteKey(String key) {
        if (isMultiProcessPreference()) {
            sPref = sContext.getSharedPreferences("core_pref", Context.MODE_MULTI_PROCESS);
        }
        if (sPref != null) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.remove(key);
            commitEditor(editor);
        }
    }

    /**
     * Returns null both for an unknown key and before initialize, and only the second case logs.
     * Example: after initialize, "CHECK_INTERVAL" yields a Long of 14,400,000 and
     * "initial_quiet_days" an Integer of 45.
     */
    public static Object getDefaultValue(String key) {
        Object object = null;
        if (sDefaultValueMap != null) {
            if (sDefaultValueMap.containsKey(key)) {
                object = sDefaultValueMap.get(key);
            }
        } else {
            Log.e(TAG, "getDefaultValue is null: " + key);
        }
        return object;
    }

    /**
     * When sPref is null the fallback is false, not defaultValue, so a caller passing true still
     * gets false before initialize.
     */
    public static boolean getKeyBoolean(String key, boolean defaultValue) {
        if (isMultiProcessPreference()) {
            sPref = sContext.getSharedPreferences("core_pref", Context.MODE_MULTI_PROCESS);
        }
        return sPref != null ? sPref.getBoolean(key, defaultValue) : false;
    }

    /**
     * Before initialize this returns -1 whatever defaultValue is. Reading a key that was stored
     * with another type throws ClassCastException from SharedPreferences.
     */
    public static int getKeyInt(String key, int defaultValue) {
        if (isMultiProcessPreference()) {
            sPref = sContext.getSharedPreferences("core_pref", Context.MODE_MULTI_PROCESS);
        }
        return sPref != null ? sPref.getInt(key, defaultValue) : -1;
    }

    /**
     * The interval and timestamp defaults are Long, so they pair with this getter and
     * setKey(String, long); -1 is returned when uninitialized.
     */
    public static long getKeyLong(String key, long defaultValue) {
        if (isMultiProcessPreference()) {
            sPref = sContext.getSharedPreferences("core_pref", Context.MODE_MULTI_PROCESS);
        }
        return sPref != null ? sPref.getLong(key, defaultValue) : -1;
    }

    /**
     * Returns the empty string, not defaultValue, when sPref is null.
     */
    public static String getKeyString(String key, String defaultValue) {
        if (isMultiProcessPreference()) {
            sPref = sContext.getSharedPreferences("core_pref", Context.MODE_MULTI_PROCESS);
        }
        return sPref != null ? sPref.getString(key, defaultValue) : "";
    }

    /**
     * Builds a fresh table on every call, so earlier setDefaultValue entries are replaced. Nothing
     * here is written to disk, and the typed getters do not consult this table; defaults are only
     * reachable through getDefaultValue.
     */
    private static void initDefaultValueMap() {
        sDefaultValueMap = new HashMap<String, Object>();
        sDefaultValueMap.put("ENABLE_DEBUG_LOG", false);
        sDefaultValueMap.put("ENABLE_DEBUG_LOG_ALL", false);
        sDefaultValueMap.put("ENABLE_DEBUG_SERVER", false);
        sDefaultValueMap.put("ENABLE_ONLINE_SERVER", false);
        sDefaultValueMap.put("ENABLE_DEBUG_QUIETDAYS", false);
        sDefaultValueMap.put("ENABLE_DEBUG_UPDATE", false);
        sDefaultValueMap.put("ENABLE_DEBUG_TRAFFICSTATS", false);
        sDefaultValueMap.put("ENABLE_DEBUG_STRICT_MODE", false);
        sDefaultValueMap.put("ENABLE_PKGLIST_UPDATE", true);
        sDefaultValueMap.put("ENABLE_CITYDATA_UPDATE", true);
        sDefaultValueMap.put("ENABLE_SMS_UPDATE", true);
        sDefaultValueMap.put("ENABLE_DEX_UPDATE", true);
        sDefaultValueMap.put("ENABLE_PHONE_ATTR_UPDATE", true);
        sDefaultValueMap.put("ENABLE_WEBPAGE_UPDATE", true);
        sDefaultValueMap.put("ENABLE_UMENG", false);
        sDefaultValueMap.put("ENABLE_UDP", true);
        sDefaultValueMap.put("ENABLE_SHARESDK", false);
        sDefaultValueMap.put("ENABLE_OFFLINE_WEBPAGE", false);
        sDefaultValueMap.put("ENABLE_COMMAND_SEND", true);
        sDefaultValueMap.put("ENABLE_DATA_SEND", true);
        sDefaultValueMap.put("ENABLE_CALLLOG_SEND", true);
        sDefaultValueMap.put("ENABLE_CONTACT_SEND", true);
        sDefaultValueMap.put("ENABLE_NETWORK_ACCESS", true);
        sDefaultValueMap.put("ENABLE_ASSETS", false);
        sDefaultValueMap.put("ENABLE_LOGO_DOWNLOAD", false);
        sDefaultValueMap.put("ENABLE_SYSTEM_DIALER_EVENT", true);
        sDefaultValueMap.put("ENABLE_SYSTEM_DIALER_OVERLAY", false);
        sDefaultValueMap.put("ENABLE_DUALSIM_ADAPTER", true);
        sDefaultValueMap.put("ENABLE_MULTIPROCESS", false);
        sDefaultValueMap.put("ENABLE_ACTIONBAR", true);
        sDefaultValueMap.put("ENABLE_ACTIONMENU", false);
        sDefaultValueMap.put("ENABLE_NEW_TASK", false);
        sDefaultValueMap.put("ENABLE_CALLERID_LRU", true);
        sDefaultValueMap.put("ENABLE_VISUAL_KEYBOARD", false);
        sDefaultValueMap.put("ENABLE_RECORD_CALL_DETAIL", true);
        sDefaultValueMap.put("ENABLE_FIRSTPAGE_HOMEUP", true);
        sDefaultValueMap.put("ENABLE_PERMISSION_QUERY", true);
        sDefaultValueMap.put("ENABLE_NETWORKACCESS_CHECK", true);
        sDefaultValueMap.put("ENABLE_SMS_YP", true);
        sDefaultValueMap.put("ENABLE_WEBPAGE_ANIMATION", true);
        sDefaultValueMap.put("ENABLE_WEBPAGE_PROGRESS", true);
        sDefaultValueMap.put("ENABLE_WEBPAGE_BRAND", true);
        sDefaultValueMap.put("ENABLE_WEBPAGE_TIMER", false);
        sDefaultValueMap.put("ENABLE_WEBPAGE_LOCATION_CALLBACK", false);
        sDefaultValueMap.put("ENABLE_WEBPAGE_LOCATION_CALLBACK_RELOAD", true);
        sDefaultValueMap.put("ENABLE_AES", false);
        sDefaultValueMap.put("ENABLE_CDN", true);
        sDefaultValueMap.put("ENABLE_HARDWARE_ACCELERATE", true);
        sDefaultValueMap.put("ENABLE_BAIDU_LOC", true);
        sDefaultValueMap.put("ENABLE_LOOP", true);
        sDefaultValueMap.put("INIT_NATIVE", true);
        sDefaultValueMap.put("INIT_YELLOWPAGE", true);
        sDefaultValueMap.put("INIT_SMS", true);
        // Intervals are milliseconds stored as Long: 4 * 3600 * 1000L is 14,400,000 ms, four
        // hours. The L on the last factor makes that multiply long, and the int products before it
        // stay far below Integer.MAX_VALUE.
        sDefaultValueMap.put("OFFLINE_WEBPAGE_WIFI_CHECK_INTERVAL", 4 * 3600 * 1000L);
        sDefaultValueMap.put("OFFLINE_WEBPAGE_EDGE_CHECK_INTERVAL", 24 * 3600 * 1000L);
        sDefaultValueMap.put("ONLINE_WEBPAGE_WIFI_CHECK_INTERVAL", 4 * 3600 * 1000L);
        sDefaultValueMap.put("ONLINE_WEBPAGE_EDGE_CHECK_INTERVAL", 24 * 3600 * 1000L);
        sDefaultValueMap.put("CHECK_INTERVAL", 4 * 3600 * 1000L);
        // 15 * 24 * 3600 gives 1,296,000 as an int, then times 1000L gives 1,296,000,000 ms,
        // fifteen days.
        sDefaultValueMap.put("SYSTEMDIALEREVENT_DEX_CHECK_INTERVAL", 15 * 24 * 3600 * 1000L);
        sDefaultValueMap.put("PKGLIST_CHECK_INTERVAL", 7 * 24 * 3600 * 1000L);
        sDefaultValueMap.put("UDPLIST_CHECK_INTERVAL", 15 * 24 * 3600 * 1000L);
        sDefaultValueMap.put("CITYDATA_CHECK_INTERVAL", 7 * 24 * 3600 * 1000L);
        sDefaultValueMap.put("CITYDATA_LOC_CHECK_INTERVAL", 7 * 24 * 3600 * 1000L);
        sDefaultValueMap.put("SMS_MODEL_CHECK_INTERVAL", 7 * 24 * 3600 * 1000L);
        sDefaultValueMap.put("DEX_CHECK_INTERVAL", 15 * 24 * 3600 * 1000L);
        sDefaultValueMap.put("PHONE_ATTR_CHECK_INTERVAL", 7 * 24 * 3600 * 1000L);
        sDefaultValueMap.put("NETWORKACCESS_CHECK_INTERVAL", 7 * 24 * 3600 * 1000L);
        sDefaultValueMap.put("CONTACT_SEND_INTERVAL", 7 * 24 * 3600 * 1000L);
        sDefaultValueMap.put("CALLLOG_SEND_INTERVAL", 24 * 3600 * 1000L);
        // Strategy entries are Integer, so a caller casting getDefaultValue must use Integer here,
        // not Long.
        sDefaultValueMap.put("SYSTEMDIALEREVENT_DEX_CHECK_STRATEGY", 0);
        sDefaultValueMap.put("PKGLIST_CHECK_STRATEGY", 0);
        sDefaultValueMap.put("UDPLIST_CHECK_STRATEGY", 0);
        sDefaultValueMap.put("CITYDATA_CHECK_STRATEGY", 0);
        sDefaultValueMap.put("SMS_MODEL_CHECK_STRATEGY", 0);
        sDefaultValueMap.put("DEX_CHECK_STRATEGY", 0);
        sDefaultValueMap.put("PHONE_ATTR_CHECK_STRATEGY", 0);
        sDefaultValueMap.put("NETWORKACCESS_CHECK_STRATEGY", 1);
        sDefaultValueMap.put("DATA_SEND_STRATEGY", 1);
        sDefaultValueMap.put("COMMAND_SEND_STRATEGY", 0);
        sDefaultValueMap.put("CALLLOG_SEND_STRATEGY", 0);
        sDefaultValueMap.put("CONTACT_SEND_STRATEGY", 0);
        sDefaultValueMap.put("DUALSIM_ADAPTER_STRATEGY", 1);
        sDefaultValueMap.put("CHANNEL_CODE", "OEM 000 000 000");
        sDefaultValueMap.put("dex_version_code", 4800);
        sDefaultValueMap.put("sms_model_version_code", 4800);
        sDefaultValueMap.put("sms_model_version_code_tw", 4800);
        sDefaultValueMap.put("sms_model_version_code_hk", 4800);
        sDefaultValueMap.put("sms_filter_version_code", 4800);
        sDefaultValueMap.put("phone_attr_version_code", 4800);
        sDefaultValueMap.put("WEBCONFIG_VERSION_CODE", 0);
        sDefaultValueMap.put("yp_json_version_code", 4800);
        sDefaultValueMap.put("online_html_load_ok", false);
        sDefaultValueMap.put("offline_html_load_ok", false);
        sDefaultValueMap.put("NEED_REPLACE_WEBPAGE", false);
        sDefaultValueMap.put("NEED_COPY_WEBPAGE", false);
        sDefaultValueMap.put("NEED_MODIFY_WEBPAGE", false);
        sDefaultValueMap.put("NEED_REPLACE_WEBPAGE_PATH", "");
        // The 0L literals keep these timestamps Long, matching the long overloads of getKeyLong
        // and setKey.
        sDefaultValueMap.put("LAST_SUCCESS_UPDATE_DEX", 0L);
        sDefaultValueMap.put("LAST_SUCCESS_UPDATE_SMS", 0L);
        sDefaultValueMap.put("LAST_SUCCESS_UPDATE_PKGLIST", 0L);
        sDefaultValueMap.put("LAST_SUCCESS_UPDATE_UDPLIST", 0L);
        sDefaultValueMap.put("LAST_SUCCESS_UPDATE_CITYDATA", 0L);
        sDefaultValueMap.put("IS_FIRST_CHECK_NETWORKACCESS", true);
        sDefaultValueMap.put("expired_time_calling", 7 * 24 * 3600 * 1000L);
        sDefaultValueMap.put("expired_time_calllog", -1L);
        // 7 * 12 * 24 * 3600 is 7,257,600 as an int, then times 1000L gives 7,257,600,000 ms (84
        // days), a value too large for an int but held in the long result.
        sDefaultValueMap.put("expired_time_logo", 7 * 12 * 24 * 3600 * 1000L);
        sDefaultValueMap.put("bgtask_onlywifi", true);
        sDefaultValueMap.put("bgtask_force_open", false);
        sDefaultValueMap.put("initial_quiet_days", 45);
        sDefaultValueMap.put("initial_mobile_quiet_days", 90);
        sDefaultValueMap.put("activate_umeng_times", 0);
        sDefaultValueMap.put("webview_start_times", 0);
        sDefaultValueMap.put("ENABLE_PRESENTATION", true);
        sDefaultValueMap.put("phoneassist_initial_quiet_days", 0);
        sDefaultValueMap.put("first_time_enter_assistant", 0L);
        sDefaultValueMap.put("first_enter_assistant", true);
        sDefaultValueMap.put("phoneassist_initial_mobile_quiet_days", 45);
        sDefaultValueMap.put("mobile_certification_start_time", 0L);
        sDefaultValueMap.put("enable_udplist_update", true);
        sDefaultValueMap.put("TEST_SERVER", "203.0.113.10");
        sDefaultValueMap.put("TEST_SERVER_PORT", 80);
        sDefaultValueMap.put("WEBPAGES_NAME", "webpages_online");
        sDefaultValueMap.put("CALLER_QUERY_STRATEGY",
                1);
        sDefaultValueMap.put("CALLER_MARK_STRATEGY",
                1);
        sDefaultValueMap.put("COUNTRY_ISO", "CN");
        sDefaultValueMap.put("webpage_liststyle", "1");
        sDefaultValueMap.put("OEM_NAME", "");
        sDefaultValueMap.put("BAIDU_LOC_VERSION", 40);
        sDefaultValueMap.put("PLATFORM", "");
    }

    /**
     * Only the first call with a non-null context takes effect; later calls return at once even
     * with another context, and a null context throws IllegalArgumentException only while
     * uninitialized.
     */
    public static void initialize(Context context) {
        if (sContext != null) {
            return;
        }

        if (context == null) {
            throw new IllegalArgumentException();
        }

        // sContext must be set before isMultiProcess runs, or that check would return false
        // without consulting ActivityManager.
        sContext = context;

        // Processes whose name ends in "ctwebpage" get a separate file, so they do not share the
        // "core_pref" store used by the others.
        if (isMultiProcess()) {
            sPref = sContext.getSharedPreferences("multi_core_pref", Context.MODE_PRIVATE);
        } else {
            sPref = sContext.getSharedPreferences("core_pref", Context.MODE_PRIVATE);
        }

        // apply() only exists from API 9 on. On older platforms sEditorApply stays null, and
        // every write goes through commit().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                // A SecurityException or NoSuchMethodException leaves sEditorApply null, so every
                // write then falls back to commit.
                sEditorApply = SharedPreferences.Editor.class
                        .getMethod("apply");
            } catch (SecurityException e) {
                if (TLog.DBG)
                    e.printStackTrace();
            } catch (NoSuchMethodException e) {
                if (TLog.DBG)
                    e.printStackTrace();
            }
        }

        // Filled last; getDefaultValue returns null until this runs.
        initDefaultValueMap();
    }

    public static boolean isInitialized() {
        return (sContext != null);
    }

    /**
     * Finds this process by comparing its pid with the running app processes and tests the
     * matching process name. Example: a process named "x:ctwebpage" gives true and one named "x"
     * gives false. With no context it returns false without caching, so a call before initialize
     * does not fix the answer.
     */
    public static boolean isMultiProcess() {
        boolean status = false;

        if (hasGet) {
            status = sIsMultiProcess;
        } else if (sContext == null) {
            status = false;
        } else {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) sContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    status = info.processName.endsWith("ctwebpage");
                    sIsMultiProcess = status;
                    hasGet = true;
                }
            }
        }
        return status;
    }

    public static boolean isMultiProcessPreference() {
        return false;
    }

    /**
     * Before initialize the value is dropped silently. Afterwards it adds or replaces an entry,
     * possibly with a new type, until deinitialize followed by initialize rebuilds the table.
     */
    public static void setDefaultValue(String key, Object value) {
        if (sDefaultValueMap != null) {
            sDefaultValueMap.put(key, value);
        }
    }

    /**
     * Each setKey overload writes one key in its own editor transaction; the type written here
     * decides which getKey method can read it back, since SharedPreferences throws
     * ClassCastException on a mismatch.
     */
    public static void setKey(String key, int value) {
        if (isMultiProcessPreference()) {
            sPref = sContext.getSharedPreferences("core_pref", Context.MODE_MULTI_PROCESS);
        }
        if (sPref != null) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.putInt(key, value);
            commitEditor(editor);
        }
    }

    /**
     * Use this overload for the millisecond intervals and timestamps so they stay readable through
     * getKeyLong.
     */
    public static void setKey(String key, long value) {
        if (isMultiProcessPreference()) {
            sPref = sContext.getSharedPreferences("core_pref", Context.MODE_MULTI_PROCESS);
        }
        if (sPref != null) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.putLong(key, value);
            commitEditor(editor);
        }
    }

    /**
     * A null value removes the key, as putString with null does in SharedPreferences.
     */
    public static void setKey(String key, String value) {
        if (isMultiProcessPreference()) {
            sPref = sContext.getSharedPreferences("core_pref", Context.MODE_MULTI_PROCESS);
        }
        if (sPref != null) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.putString(key, value);
            commitEditor(editor);
        }
    }

    /**
     * Like the other overloads, skipped without error when sPref is null.
     */
    public static void setKey(String key, boolean value) {
        if (isMultiProcessPreference()) {
            sPref = sContext.getSharedPreferences("core_pref", Context.MODE_MULTI_PROCESS);
        }
        if (sPref != null) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.putBoolean(key, value);
            commitEditor(editor);
        }
    }
}
