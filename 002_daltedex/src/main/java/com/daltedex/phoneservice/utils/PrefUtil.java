/*
 * Static facade that forwards every key read and write to PhoneService.getServiceAssist(). Reads
 * return the caller's default when the assist object is missing or lacks the key, and writes are
 * dropped when it is missing. The context stored by initialize is used only by isMultiProcess, so
 * that method reports false until initialize has run.
 */
package com.daltedex.phoneservice.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;

import com.daltedex.phoneservice.PhoneService;

/**
 * 
 * PrefUtil is for accessing and storing global preferences.
 * Preferences are accessed through PhoneService.getServiceAssist().
 *
 */
@SuppressLint("CommitPrefEdits")
public class PrefUtil {

	/**
	 * Set once by initialize and cleared by deinitialize.
	 */
	private static Context sContext = null;

	/**
	 * Becomes true once the current process is found in the running-process list, after which
	 * isMultiProcess returns the cached answer.
	 */
	private static boolean hasGet = false;
	private static boolean sIsMultiProcess = false;

	public static boolean containsKey(String key) {
    	return (PhoneService.getServiceAssist() != null) ? 
    			PhoneService.getServiceAssist().containsKey(key) : 
    			false;
    }
	
	public static void deinitialize() {
		sContext = null;
	}

	public static void deleteKey(String key) {
		if(PhoneService.getServiceAssist() != null) {
			PhoneService.getServiceAssist().deleteKey(key);
		}
	}

	/**
	 * The key is checked first, so a missing key returns defValue instead of whatever the assist
	 * returns for an absent key.
	 */
	public static boolean getKeyBoolean(String key, boolean defValue) {
		return containsKey(key) ?
				PhoneService.getServiceAssist().getKeyBoolean(key) :
				defValue;
	}

	public static int getKeyInt(String key, int defValue) {
		return containsKey(key) ?
				PhoneService.getServiceAssist().getKeyInt(key) :
				defValue;
	}

	public static long getKeyLong(String key, long defValue) {
		return containsKey(key) ?
				PhoneService.getServiceAssist().getKeyLong(key) :
				defValue;
	}

	public static String getKeyString(String key, String defValue) {
		return containsKey(key) ?
				PhoneService.getServiceAssist().getKeyString(key) :
				defValue;
	}

	/**
	 * Keeps the first non-null context, and later calls are ignored until deinitialize. A null
	 * argument throws only when no context is stored.
	 */
	public static void initialize(Context context) {
		if (sContext == null) {
			if (context == null) {
				throw new IllegalArgumentException();
			}
			sContext = context;
		}
	}
	
	public static boolean isMultiProcess() {
		if (hasGet) {
			return sIsMultiProcess;
		}
		
		// Returns false without caching, so a call made after initialize can still compute the
		// real answer.
		if (sContext == null) {
			return false;
		}
		
        int myPid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) sContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo rapi : 
        	mActivityManager.getRunningAppProcesses()) {
            if (rapi.pid == myPid) {
            	// The web page process name ends with "ctwebpage".
            	sIsMultiProcess = rapi.processName.endsWith("ctwebpage");
            	hasGet = true;
            }
        }
        
        return sIsMultiProcess;
	}

	public static void setKey(String key, int value) {
		if (PhoneService.getServiceAssist() != null) {
			PhoneService.getServiceAssist().setKey(key, value);
		}
	}

	public static void setKey(String key, long value) {
		if (PhoneService.getServiceAssist() != null) {
			PhoneService.getServiceAssist().setKey(key, value);
		}
	}

	public static void setKey(String key, String value) {
		if (PhoneService.getServiceAssist() != null) {
			PhoneService.getServiceAssist().setKey(key, value);
		}
	}

	public static void setKey(String key, boolean value) {
		if (PhoneService.getServiceAssist() != null) {
			PhoneService.getServiceAssist().setKey(key, value);
		}
	}
}
