/*
 * Compile-time defaults for the dialer module's background tasks, update checks, web pages,
 * debugging and network behaviour. Each field is a static final primitive or String. The shown
 * NetworkUtil passes some of these fields to PrefUtil.getKeyBoolean as the fallback for a stored
 * key, so the field applies only when no value has been saved under that key. Changing a field
 * alters only the fallback, not any value already stored.
 */
package com.daltedex.smartdialer.dex.pref;

/**
 * All fields are compile-time constants, so Java copies their values into every class that reads
 * them; after editing one, recompile those readers too or they keep the old value.
 */
public class DexPrefValues {
   /** preference **/
   public final static boolean BGTASK_FORCE_OPEN 
      = false;
   /**
    * Indicates if the background task only run on wi-fi network environment.
    */
   public final static boolean BGTASK_ONLYWIFI
      = true;

   public final static boolean ENABLE_MULTIPROCESS
      = false;

   /**
    * Read as milliseconds, 14400000 is 4 hours (14400000 / 3600000), the same value as the Wi-Fi
    * checks for offline and online web pages.
    */
   public final static long CHECK_INTERVAL
      = 14400000L;

   public final static boolean ENABLE_LOOP
      = true;

   public final static String LOCATION_PARAM_GPS
      = "";
   
   public final static String COUNTRY_ISO
      = "CN";
   
   public final static boolean ENABLE_UDP
   = true;
   
   public final static String TEST_SERVER
   = "203.0.113.10";
   
   public final static int TEST_SERVER_PORT
   = 80;
   
   public final static boolean INIT_SMS
   = true;

   public final static boolean INIT_NATIVE
   = true;

   public final static boolean INIT_YELLOWPAGE
   = true;
   
   public final static boolean ENABLE_HARDWARE_ACCELERATE = true;
   
   public final static boolean ENABLE_AES = false;
   
   /**
    * 4800 is also the default for the phone-attribute, SMS-filter, SMS-model and yellow-page JSON
    * version codes, so all of these start at the same value.
    */
   public final static int DEX_VERSION_CODE_DEFAULT = 4800;
   
   public final static boolean ENABLE_DEX_UPDATE = true;
   
   public final static boolean ENABLE_BAIDU_LOC = true;
   
   public final static boolean ENABLE_CALLERID_LRU = true;
   
   public final static boolean ENABLE_SMS_YP = true;
   
   public final static boolean ENABLE_SIMPLE_MODE = false;
   
   public final static boolean ENABLE_DUALSIM_ADAPTER = true;
   
   public final static boolean ENABLE_PRESENTATION = true;
   
   /**
    * Read as milliseconds, 604800000 is 7 days (7 x 86400000), shared by the phone-attribute,
    * package-list, city-data, contact-send, network-access and calling-expiry values.
    */
   public final static long SMS_MODEL_CHECK_INTERVAL = 604800000L;
   
   public final static long PHONE_ATTR_CHECK_INTERVAL = 604800000L;
   
   /**
    * 1296000000 ms is 15 days (15 x 86400000), the same as the UDP-list interval and the
    * system-dialer-event dex interval.
    */
   public final static long DEX_CHECK_INTERVAL = 1296000000L;
   
   public final static long PKGLIST_CHECK_INTERVAL = 604800000L;
   
   public final static long UDPLIST_CHECK_INTERVAL = 1296000000L;
   
   public final static long CITYDATA_CHECK_INTERVAL = 604800000L;
   
   public final static long CITYDATA_LOC_CHECK_INTERVAL = 604800000L;
   
   public final static int BAIDU_LOC_VERSION = 40;
   
   public final static String CHANNEL_CODE_DEFAULT = "OEM 000 000 000";
   
   public final static boolean ENABLE_CDN = true;
   
   public final static int PHONE_ATTR_VERSION_CODE_DEFAULT = 4800;
   
   public final static int SMS_FILTER_VERSION_CODE_DEFAULT = 4800;
   
   public final static int SMS_MODEL_VERSION_CODE_DEFAULT = 4800;
   
   public final static int YP_JSON_VERSION_CODE_DEFAULT = 4800;
   
   /**
    * The STRATEGY_ values 0, 1 and 2 are distinct ints and are meant to be compared with one
    * another, so keep them unique when adding one.
    */
   public final static int STRATEGY_WIFI_ONLY = 0;
   
   public final static int STRATEGY_ALL_NET = 1;
   
   public final static int STRATEGY_LOCAL = 2;
   
   /**
    * The default is 0, which equals STRATEGY_WIFI_ONLY; changing that constant's value without
    * updating this one breaks the match.
    */
   public final static int STRATEGY_DEFAULT = 0;
   
   public final static boolean ENABLE_SYSTEM_DIALER_EVENT = true;
   
   public final static boolean ENABLE_SYSTEM_DIALER_OVERLAY = false;
   
   public final static long SYSTEMDIALEREVENT_DEX_CHECK_INTERVAL = 1296000000L;
   
   public final static long LAST_SUCCESS_UPDATE_DEX_DEFAULT = 0L;
   
   public final static long LAST_SUCCESS_UPDATE_PKGLIST_DEFAULT = 0L;
   
   public final static long LAST_SUCCESS_UPDATE_UDPLIST_DEFAULT = 0L;
   
   public final static long LAST_SUCCESS_UPDATE_SMS_DEFAULT = 0L;
   
   public final static long LAST_SUCCESS_UPDATE_CITYDATA_DEFAULT = 0L;
   
   public final static String WEBPAGE_NAME = "webpages_online";
   
   /**
    * Unlike the other version-code defaults, which are 4800, the web-config default starts at 0.
    */
   public final static int WEBCONFIG_VERSION_CODE_DEFAULT = 0;
   
   public final static boolean NEED_COPY_WEBPAGE = false;
   
   public final static boolean NEED_REPLACE_WEBPAGE = false;
   
   public final static boolean NEED_MODIFY_WEBPAGE = false;
   
   public final static String NEED_REPLACE_WEBPAGE_PATH = "";
   
   public final static boolean ENABLE_PKGLIST_UPDATE = true;
   
   public final static boolean ENABLE_UDPLIST_UPDATE = true;
   
   public final static boolean ENABLE_CITYDATA_UPDATE = true;
   
   public final static boolean ENABLE_WEBPAGE_UPDATE = true;
   
   public final static boolean ENABLE_PHONE_ATTR_UPDATE = true;
   
   public final static boolean ENABLE_DEBUG_UPDATE = false;
   
   public final static boolean ENABLE_WEBPAGE_TIMER = false;
   
   public final static boolean ENABLE_WEBPAGE_BRAND = true;
   
   public final static boolean ENABLE_WEBPAGE_ANIMATION = true;
   
   public final static boolean ENABLE_WEBPAGE_PROGRESS = true;
   
   public final static boolean ENABLE_WEBPAGE_LOCATION_CALLBACK = false;
   
   public final static boolean ENABLE_WEBPAGE_LOCATION_CALLBACK_RELOAD = true;

   public final static boolean ENABLE_ACTIONBAR = true;
   
   public final static boolean ENABLE_ACTIONMENU = false;

   public final static boolean ENABLE_VISUAL_KEYBOARD = false;

   public final static boolean ENABLE_CALLLOG_SEND = true;

   public final static boolean ENABLE_CONTACT_SEND = true;

   public final static boolean ENABLE_SMS_UPDATE = true;

   public final static boolean OFFLINE_HTML_LOAD_OK = false;
   
   public final static boolean ONLINE_HTML_LOAD_OK = false;
   
   public final static String PLATFORM = "";
   
   public final static String OEM_NAME = "";
   
   public final static boolean ENABLE_FIRSTPAGE_HOMEUP = true;
   
   public final static long CONTACT_SEND_INTERVAL = 604800000L;

   public final static long CALLLOG_SEND_INTERVAL = 86400000L;

   public final static boolean ENABLE_LOGO_DOWNLOAD = false;

   public final static boolean ENABLE_ASSETS = false;

   public final static boolean ENABLE_DEBUG_TRAFFICSTATS = false;

   /**
    * All ENABLE_DEBUG_ flags default to false, so debug behaviour applies only where a stored
    * preference switches it on.
    */
   public final static boolean ENABLE_DEBUG_LOG = false;

   public final static boolean ENABLE_DEBUG_LOG_ALL = false;

   public final static boolean ENABLE_DEBUG_SERVER = false;

   public final static boolean ENABLE_DEBUG_STRICT_MODE = false;

   public final static boolean ENABLE_DEBUG_QUIETDAYS = false;

   public final static boolean ENABLE_COMMAND_SEND = true;

   /**
    * Counts in days; the mobile quiet period of 90 is twice the general 45.
    */
   public static final int INITIAL_QUIET_DAYS = 45;
   public static final int INITIAL_MOBILE_QUIET_DAYS = 90;
   public static final int PRESENTATION_INITIAL_QUIET_DAYS = 0;
   /**
    * The presentation variants use 0 and 45 days, so the general pair sits shifted up by one step:
    * 45 and 90.
    */
   public static final int PRESENTATION_INITIAL_MOBILE_QUIET_DAYS = 45;

   public final static String PHONE_SERVICE_COOKIE = "";

   public final static boolean ENABLE_ONLINE_SERVER = false;
   
   public final static boolean ENABLE_RECORD_CALL_DETAIL = true;
   
   public final static int WEBVIEW_START_TIMES = 0;
   
   public final static int ACTIVATE_UMENG_TIMES = 0;
   
   public final static boolean FIRST_ENTER_ASSISTANT = true;

   public final static long FIRST_TIME_ENTER_ASSISTANT = 0;
   
   public final static boolean ENABLE_UMENG = false;
   
   public final static boolean ENABLE_SHARESDK = false;
   
   public final static boolean ENABLE_NEW_TASK = false;
   
   public final static boolean ENABLE_OFFLINE_WEBPAGE= false;
   
   public final static long OFFLINE_WEBPAGE_WIFI_CHECK_INTERVAL = 14400000L;

   public final static long OFFLINE_WEBPAGE_EDGE_CHECK_INTERVAL = 86400000L;

   public final static long NETWORKACCESS_CHECK_INTERVAL = 604800000L;
   
   public final static boolean ENABLE_NETWORKACCESS_CHECK = true;
   
   public final static boolean IS_FIRST_CHECK_NETWORKACCESS = true;

   public final static long ONLINE_WEBPAGE_WIFI_CHECK_INTERVAL = 14400000L;

   public final static long ONLINE_WEBPAGE_EDGE_CHECK_INTERVAL = 86400000L;
   
   /**
    * NetworkUtil.enableNetworkAccess reads the key "ENABLE_NETWORK_ACCESS" with this fallback;
    * with nothing stored, its result depends only on whether a network is available.
    */
   public final static boolean ENABLE_NETWORK_ACCESS = true;
   
   public final static long MOBILE_CERTIFICATION_START_TIME = 0L;
   
   public final static boolean ENABLE_PERMISSION_QUERY = true;
   
   public final static String WEBPAGES_LISTSTYLE = "1";
   
   public final static long EXPIRED_TIME_CALLING =  604800000L;
   
   /**
    * 7257600000 ms is 84 days (84 x 86400000), or 12 weeks.
    */
   public final static long EXPIRED_TIME_LOGO =  7257600000L;
   
   /**
    * This is the only negative value among the expiry times; the others are positive durations.
    */
   public final static long EXPIRED_TIME_CALLLOG =  -1L;
}
