/*
 * Static helpers that report the device's connectivity from a Context handed to initialize.
 * getAvailableNetwork is the shared gate: it treats airplane mode or an unavailable active network
 * as no network. isNetworkAvailable, getType, getNetName and the two preference checks all go
 * through it. The ConnectivityManager is fetched once from the stored Context and cached, so
 * initialize must run before any call that needs it. deinitialize clears only the Context, so the
 * cached manager stays in use while the airplane-mode check and getNetworkInfo fall back to their
 * no-context answers.
 */
package com.daltedex.smartdialer.dex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.daltedex.smartdialer.dex.pref.DexPrefValues;

public class NetworkUtil {
   /**
    * Speed classes returned by getType, ordered from no link to fast link.
    */
   public static final int NO_CONNECTION = 0;
   public static final int LOW_SPEED = 1;
   public static final int HIGH_SPEED = 2;
   
   private static final String NO_NETWORK = "no_network";
   
   /**
    * Filled lazily by getConnectivityManager and never reset, including by deinitialize.
    */
   private static ConnectivityManager sConnectivityManager = null;
   private static Context sContext = null;
   
   public static void initialize (Context context) {
      if (context == null) {
         throw new IllegalArgumentException ();
      }
      
      sContext = context;
   }
   
   public static void deinitialize () {
      sContext = null;
   }
   
   /**
    * Returns null instead of the active network when airplane mode is on, even if a link still
    * reports itself as active.
    */
   public static NetworkInfo getAvailableNetwork () {
      if (isAirplaneModeOn ()) {
         return null;
      }
      
      NetworkInfo info = getConnectivityManager ().getActiveNetworkInfo ();
      if (info != null && info.isAvailable ()) {
         return info;
      }
      
      return null;
   }
   
   public static boolean isNetworkAvailable () {
      return getAvailableNetwork () != null;
   }
   
   /**
    * Yields null until initialize has stored a Context, and callers dereference the result without
    * checking.
    */
   private static ConnectivityManager getConnectivityManager () {
      if (sConnectivityManager == null && sContext != null) {
          sConnectivityManager = (ConnectivityManager) sContext.getSystemService (Context.CONNECTIVITY_SERVICE);
       }
      
      return sConnectivityManager;
   }
   
   /**
    * Example: a mobile link with subtype "HSDPA" gives HIGH_SPEED, while any other mobile subtype
    * name gives LOW_SPEED. Types other than Wi-Fi, WiMAX and mobile also fall through to
    * LOW_SPEED.
    */
   public static final int getType () {
      NetworkInfo info = getAvailableNetwork ();
      if (info == null) {
         return NO_CONNECTION;
      }
      
      int type = info.getType ();
      String subType = info.getSubtypeName ();
      
      if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX) {
         return HIGH_SPEED;
      } else if (type == ConnectivityManager.TYPE_MOBILE) {
         if (subType.equals ("UMTS") || subType.equals ("HSDPA")) {
            return HIGH_SPEED;
         } else {
            return LOW_SPEED;
         }
      }

      return LOW_SPEED;
   }
   
   /**
    * Returns the literal text "null" rather than a null reference when offline; a mobile link
    * yields its subtype name, e.g. "UMTS".
    */
   public static final String getNetName () {
      NetworkInfo info = getAvailableNetwork ();
      if (null == info) {
         return "null";
      }
      int type = info.getType ();
      String subType = info.getSubtypeName ();
      if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX) {
          return "WIFI";
      } else if (type == ConnectivityManager.TYPE_MOBILE) {
          return subType;
      }
      return "unknown";
  }
   
   /**
    * Asks for the Wi-Fi network directly, so it can report true while another network is the
    * active one, and it does not consult airplane mode.
    */
   public static final boolean isWifi () {
      if (ConnectivityManager.isNetworkTypeValid(ConnectivityManager.TYPE_WIFI)) {
         NetworkInfo info = getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_WIFI);
         return info != null && info.isConnected();
      }
      return false;
   }
   
   /**
    * Returns false when PrefUtil is not initialized; otherwise both the stored flag and a usable
    * network are required.
    */
   public static boolean enableNetworkAccess() {
      if (PrefUtil.isInitialized()) {
         return PrefUtil.getKeyBoolean("ENABLE_NETWORK_ACCESS", DexPrefValues.ENABLE_NETWORK_ACCESS)
                 && isNetworkAvailable();
      }

      return false;
   }

   /**
    * Trace with both keys unset: only-Wi-Fi falls back to true, so the first branch is skipped; on
    * connected Wi-Fi the method returns the force-open fallback, false.
    */
   public static boolean isBackgroundTaskForceOpen() {
      if (!NetworkUtil.isNetworkAvailable() || !PrefUtil.isInitialized()) {
         return false;
      }
      if (!PrefUtil.getKeyBoolean("bgtask_onlywifi", DexPrefValues.BGTASK_ONLYWIFI)) { //when the BgTask can run on both WiFi and 3G/2G
         return PrefUtil.getKeyBoolean("bgtask_force_open",
                 DexPrefValues.BGTASK_FORCE_OPEN);
      } else if (PrefUtil.getKeyBoolean("bgtask_onlywifi", DexPrefValues.BGTASK_ONLYWIFI)
              //if BgTask allowed only in WiFi environment, and current net type is WiFi
              && NetworkUtil.isWifi()) {
         return PrefUtil.getKeyBoolean("bgtask_force_open",
                 DexPrefValues.BGTASK_FORCE_OPEN);
      }

      // Reached when only-Wi-Fi is set but Wi-Fi is not connected.
      return false;
   }

   /**
    * Without a Context this reports airplane mode off; a missing setting reads as 0, also off.
    */
   public static boolean isAirplaneModeOn () {
      if (sContext == null) {
         return false;
      }
      
      return Settings.System.getInt (sContext.getContentResolver(),
              Settings.System.AIRPLANE_MODE_ON, 0) != 0;
   }

   public static final boolean isBackgroundDataEnabled () {
      return getConnectivityManager().getBackgroundDataSetting ();
   }
   
   /**
    * Builds its own ConnectivityManager instead of using the cache, and skips the airplane-mode
    * and availability checks, so it can name a network that getAvailableNetwork rejects.
    */
   public static String getNetworkInfo() {
           if (sContext == null) {
              return NO_NETWORK;
           }
           
        ConnectivityManager cm = (ConnectivityManager) sContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return NO_NETWORK;
        }
        return info.getTypeName();
    }
}
