/*
 * Collects string constants that other code uses as lookup names for settings, flags, timestamps
 * and version numbers. The class holds nothing but public static final String fields and has no
 * state or methods of its own. Code that refers to a field gets the same string everywhere, so
 * renaming a field changes nothing stored, but changing a value changes which entry is looked up.
 * Most values repeat the field name in upper case, while some are lower-case words, and a few
 * differ from the field name in spelling.
 */
package com.daltedex.smartdialer.dex.pref;

/**
 * Every field is a compile-time constant string, so Java inlines the value into code that uses it;
 * code compiled against an older value keeps that old string until it is rebuilt.
 */
public class DexPrefKeys {

    /**
     * These keys use the field name itself as the value, the pattern most upper-case keys here
     * follow.
     */
    public static final String CHANNEL_CODE = "CHANNEL_CODE";
    public static final String COUNTRY_ISO = "COUNTRY_ISO";
    public static final String TEST_SERVER = "TEST_SERVER";
    public static final String TEST_SERVER_PORT = "TEST_SERVER_PORT";
    
    /**
     * The value is lower case, unlike its neighbours; FIRST_ENTER_ASSISTANT further down is a
     * different string, so neither name ever reads the other's entry.
     */
    public static final String FIRST_TIME_ENTER_ASSISTANT = "first_time_enter_assistant";
    
    /**
     * Command and data sending have strategy keys without matching interval keys, while contact
     * and call-log sending each have both a strategy and an interval key.
     */
    public static final String COMMAND_SEND_STRATEGY = "COMMAND_SEND_STRATEGY";
    public static final String DATA_SEND_STRATEGY = "DATA_SEND_STRATEGY";
    public static final String CONTACT_SEND_STRATEGY = "CONTACT_SEND_STRATEGY";
    public static final String CALLLOG_SEND_STRATEGY = "CALLLOG_SEND_STRATEGY";
    /**
     * Phone-attribute and dex checks pair with PHONE_ATTR_CHECK_INTERVAL and DEX_CHECK_INTERVAL a
     * few fields below.
     */
    public static final String PHONE_ATTR_CHECK_STRATEGY = "PHONE_ATTR_CHECK_STRATEGY";
    public static final String DEX_CHECK_STRATEGY = "DEX_CHECK_STRATEGY";
    /**
     * No interval key sits beside this strategy key.
     */
    public static final String CALLER_MARK_STRATEGY = "CALLER_MARK_STRATEGY";
    public static final String CONTACT_SEND_INTERVAL = "CONTACT_SEND_INTERVAL";
    public static final String CALLLOG_SEND_INTERVAL = "CALLLOG_SEND_INTERVAL";
    public static final String PHONE_ATTR_CHECK_INTERVAL = "PHONE_ATTR_CHECK_INTERVAL";
    public static final String DEX_CHECK_INTERVAL = "DEX_CHECK_INTERVAL";
    /**
     * City data has one strategy key and two interval keys, one with LOC in its name; all three
     * are separate strings.
     */
    public static final String CITYDATA_LOC_CHECK_INTERVAL = "CITYDATA_LOC_CHECK_INTERVAL";
    public static final String CITYDATA_CHECK_STRATEGY = "CITYDATA_CHECK_STRATEGY";
    public static final String CITYDATA_CHECK_INTERVAL = "CITYDATA_CHECK_INTERVAL";
    public static final String BAIDU_LOC_VERSION = "BAIDU_LOC_VERSION";
    
    /**
     * The three expiry keys use lower-case values, so their strings differ from the field names.
     */
    public static final String EXPIRED_TIME_CALLING = "expired_time_calling";
    public static final String EXPIRED_TIME_LOGO = "expired_time_logo";
    public static final String EXPIRED_TIME_CALLLOG = "expired_time_calllog";
    
    /**
     * The ENABLE_ keys in this block repeat the field name as the value, with the single
     * lower-case exception noted below.
     */
    public static final String ENABLE_AES = "ENABLE_AES";
    public static final String ENABLE_CDN = "ENABLE_CDN";
    public static final String ENABLE_UDP = "ENABLE_UDP";
    public static final String ENABLE_LOOP = "ENABLE_LOOP";
    public static final String ENABLE_COMMAND_SEND = "ENABLE_COMMAND_SEND";
    public static final String ENABLE_DATA_SEND = "ENABLE_DATA_SEND";    
    public static final String ENABLE_CONTACT_SEND = "ENABLE_CONTACT_SEND";
    public static final String ENABLE_CALLLOG_SEND = "ENABLE_CALLLOG_SEND";
    public static final String ENABLE_LOGO_DOWNLOAD = "ENABLE_LOGO_DOWNLOAD";
    public static final String ENABLE_CALLERID_LRU = "ENABLE_CALLERID_LRU";
    public static final String ENABLE_PKGLIST_UPDATE = "ENABLE_PKGLIST_UPDATE";
    /**
     * Its value is lower case while every other key in this block is upper case, so a lookup using
     * the upper-case spelling reaches a different entry.
     */
    public static final String ENABLE_UDPLIST_UPDATE = "enable_udplist_update";
    public static final String ENABLE_PHONE_ATTR_UPDATE = "ENABLE_PHONE_ATTR_UPDATE";
    public static final String ENABLE_CITYDATA_UPDATE = "ENABLE_CITYDATA_UPDATE";
    public static final String ENABLE_DEX_UPDATE = "ENABLE_DEX_UPDATE";
    public static final String ENABLE_BAIDU_LOC = "ENABLE_BAIDU_LOC";
    public static final String ENABLE_RECORD_CALL_DETAIL = "ENABLE_RECORD_CALL_DETAIL";
    public static final String ENABLE_NEW_TASK = "ENABLE_NEW_TASK";
    public static final String ENABLE_PRESENTATION = "ENABLE_PRESENTATION";
    public static final String ENABLE_SYSTEM_DIALER_EVENT = "ENABLE_SYSTEM_DIALER_EVENT";
    public static final String ENABLE_SYSTEM_DIALER_OVERLAY = "ENABLE_SYSTEM_DIALER_OVERLAY";
    /**
     * ENABLE_DUALSIM_ADAPTER and DUALSIM_ADAPTER_STRATEGY are separate strings; the strategy key
     * does not carry the ENABLE_ prefix.
     */
    public static final String ENABLE_DUALSIM_ADAPTER = "ENABLE_DUALSIM_ADAPTER";
    public static final String DUALSIM_ADAPTER_STRATEGY = "DUALSIM_ADAPTER_STRATEGY";

    /**
     * Version-code keys are lower case, unlike the upper-case DEX_CHECK_ keys above that share the
     * dex subject.
     */
    public static final String DEX_VERSION_CODE = "dex_version_code";
    public static final String PHONE_ATTR_VERSION_CODE = "phone_attr_version_code";
    public static final String SMS_MODEL_VERSION_CODE = "sms_model_version_code";
    /**
     * SMS model version codes are kept under three strings: the base key plus ones ending in _hk
     * and _tw, each its own entry.
     */
    public static final String SMS_MODEL_VERSION_CODE_HK = "sms_model_version_code_hk";
    public static final String SMS_MODEL_VERSION_CODE_TW = "sms_model_version_code_tw";
    public static final String SMS_FILTER_VERSION_CODE = "sms_filter_version_code";
    
    public static final String BGTASK_FORCE_OPEN = "bgtask_force_open";
    public static final String BGTASK_ONLYWIFI = "bgtask_onlywifi";
    
    public static final String ACTIVATE_UMENG_TIMES = "activate_umeng_times";

    /**
     * Four quiet-day keys cover the plain and mobile forms, each with a PRESENTATION_ field whose
     * value starts with phoneassist_ rather than the field's own prefix, so the stored string
     * cannot be guessed from the field name.
     */
    public static final String INITIAL_QUIET_DAYS = "initial_quiet_days";
    public static final String PRESENTATION_INITIAL_QUIET_DAYS = "phoneassist_initial_quiet_days";
    public static final String INITIAL_MOBILE_QUIET_DAYS = "initial_mobile_quiet_days";
    public static final String PRESENTATION_INITIAL_MOBILE_QUIET_DAYS = "phoneassist_initial_mobile_quiet_days";

    public static final String WEBVIEW_START_TIMES = "webview_start_times";

    /**
     * INIT_ keys and WEBCONFIG_VERSION_CODE repeat their field names; WEBPAGE_LISTSTYLE is lower
     * case.
     */
    public static final String INIT_NATIVE = "INIT_NATIVE";
    public static final String INIT_SMS = "INIT_SMS";
    public static final String INIT_YELLOWPAGE = "INIT_YELLOWPAGE";
    public static final String WEBCONFIG_VERSION_CODE = "WEBCONFIG_VERSION_CODE";
    public static final String WEBPAGE_LISTSTYLE = "webpage_liststyle";
    
    /**
     * LAST_SUCCESS_UPDATE_ keys exist for SMS, DEX, PKGLIST, UDPLIST and, further down, CITYDATA.
     */
    public static final String LAST_SUCCESS_UPDATE_SMS = "LAST_SUCCESS_UPDATE_SMS";
    public static final String SMS_MODEL_CHECK_STRATEGY = "SMS_MODEL_CHECK_STRATEGY";
    public static final String SMS_MODEL_CHECK_INTERVAL = "SMS_MODEL_CHECK_INTERVAL";
    /**
     * The SYSTEMDIALEREVENT_ prefix keeps these dex check keys apart from DEX_CHECK_STRATEGY and
     * DEX_CHECK_INTERVAL above.
     */
    public static final String SYSTEMDIALEREVENT_DEX_CHECK_STRATEGY = "SYSTEMDIALEREVENT_DEX_CHECK_STRATEGY";
    public static final String SYSTEMDIALEREVENT_DEX_CHECK_INTERVAL = "SYSTEMDIALEREVENT_DEX_CHECK_INTERVAL";
    public static final String LAST_SUCCESS_UPDATE_DEX = "LAST_SUCCESS_UPDATE_DEX";
    public static final String LAST_SUCCESS_UPDATE_PKGLIST = "LAST_SUCCESS_UPDATE_PKGLIST";
    public static final String LAST_SUCCESS_UPDATE_UDPLIST = "LAST_SUCCESS_UPDATE_UDPLIST";
    /**
     * PKGLIST and UDPLIST each get a strategy and interval pair, alongside the
     * ENABLE_PKGLIST_UPDATE and ENABLE_UDPLIST_UPDATE flags earlier.
     */
    public static final String PKGLIST_CHECK_STRATEGY = "PKGLIST_CHECK_STRATEGY";
    public static final String PKGLIST_CHECK_INTERVAL = "PKGLIST_CHECK_INTERVAL";
    public static final String UDPLIST_CHECK_STRATEGY = "UDPLIST_CHECK_STRATEGY";
    public static final String UDPLIST_CHECK_INTERVAL = "UDPLIST_CHECK_INTERVAL";
    
    public static final String ENABLE_MULTIPROCESS = "ENABLE_MULTIPROCESS";
    public static final String ENABLE_HARDWARE_ACCELERATE = "ENABLE_HARDWARE_ACCELERATE";
    public static final String ENABLE_ACTIONBAR = "ENABLE_ACTIONBAR";
    public static final String ENABLE_ACTIONMENU = "ENABLE_ACTIONMENU";
    public static final String ENABLE_FIRSTPAGE_HOMEUP = "ENABLE_FIRSTPAGE_HOMEUP";
    public static final String ENABLE_PERMISSION_QUERY = "ENABLE_PERMISSION_QUERY";
    public static final String ENABLE_VISUAL_KEYBOARD = "ENABLE_VISUAL_KEYBOARD";
    /**
     * ENABLE_NETWORK_ACCESS and ENABLE_NETWORKACCESS_CHECK look alike but are two separate
     * strings; the strategy, interval and first-check keys use the unseparated NETWORKACCESS form.
     */
    public static final String ENABLE_NETWORK_ACCESS = "ENABLE_NETWORK_ACCESS";
    public static final String NETWORKACCESS_CHECK_STRATEGY = "NETWORKACCESS_CHECK_STRATEGY";
    public static final String NETWORKACCESS_CHECK_INTERVAL = "NETWORKACCESS_CHECK_INTERVAL";
    public static final String IS_FIRST_CHECK_NETWORKACCESS = "IS_FIRST_CHECK_NETWORKACCESS";
    public static final String ENABLE_NETWORKACCESS_CHECK = "ENABLE_NETWORKACCESS_CHECK";
    public static final String ENABLE_SMS_UPDATE = "ENABLE_SMS_UPDATE";
    public static final String ENABLE_SMS_YP = "ENABLE_SMS_YP";
    
    public static final String ENABLE_WEBPAGE_ANIMATION = "ENABLE_WEBPAGE_ANIMATION";
    public static final String ENABLE_WEBPAGE_PROGRESS = "ENABLE_WEBPAGE_PROGRESS";
    public static final String ENABLE_WEBPAGE_TIMER = "ENABLE_WEBPAGE_TIMER";
    public static final String ENABLE_OFFLINE_WEBPAGE = "ENABLE_OFFLINE_WEBPAGE";
    public static final String ENABLE_ONLINE_SERVER = "ENABLE_ONLINE_SERVER";
    /**
     * Four interval keys cover each mix of offline or online webpage with WIFI or EDGE in the
     * name.
     */
    public static final String OFFLINE_WEBPAGE_WIFI_CHECK_INTERVAL = "OFFLINE_WEBPAGE_WIFI_CHECK_INTERVAL";
    public static final String OFFLINE_WEBPAGE_EDGE_CHECK_INTERVAL = "OFFLINE_WEBPAGE_EDGE_CHECK_INTERVAL";
    public static final String ONLINE_WEBPAGE_WIFI_CHECK_INTERVAL = "ONLINE_WEBPAGE_WIFI_CHECK_INTERVAL";
    public static final String ONLINE_WEBPAGE_EDGE_CHECK_INTERVAL = "ONLINE_WEBPAGE_EDGE_CHECK_INTERVAL";
    /**
     * The load-ok keys are lower case, unlike the surrounding webpage keys.
     */
    public static final String OFFLINE_HTML_LOAD_OK = "offline_html_load_ok";
    public static final String ONLINE_HTML_LOAD_OK = "online_html_load_ok";
    public static final String ENABLE_WEBPAGE_UPDATE = "ENABLE_WEBPAGE_UPDATE";
    public static final String ENABLE_WEBPAGE_BRAND = "ENABLE_WEBPAGE_BRAND";
    /**
     * The value is WEBPAGES_NAME, with an S the field name lacks, so any code that uses this entry
     * through a literal string must use that spelling.
     */
    public static final String WEBPAGE_NAME = "WEBPAGES_NAME";
    public static final String ENABLE_WEBPAGE_LOCATION_CALLBACK = "ENABLE_WEBPAGE_LOCATION_CALLBACK";
    public static final String ENABLE_WEBPAGE_LOCATION_CALLBACK_RELOAD = "ENABLE_WEBPAGE_LOCATION_CALLBACK_RELOAD";
    public static final String LAST_SUCCESS_UPDATE_CITYDATA = "LAST_SUCCESS_UPDATE_CITYDATA";
    public static final String NEED_REPLACE_WEBPAGE = "NEED_REPLACE_WEBPAGE";
    public static final String NEED_REPLACE_WEBPAGE_PATH = "NEED_REPLACE_WEBPAGE_PATH";
    public static final String NEED_COPY_WEBPAGE = "NEED_COPY_WEBPAGE";
    /**
     * This lower-case value, like those of MOBILE_CERTIFICATION_START_TIME and
     * PHONE_SERVICE_COOKIE, sits among upper-case keys.
     */
    public static final String LOCATION_PARAM_GPS = "location_param_gps";
    public static final String CALLER_QUERY_STRATEGY = "CALLER_QUERY_STRATEGY";
    public static final String MOBILE_CERTIFICATION_START_TIME = "mobile_certification_start_time";
    /**
     * With no subject prefix, this string differs from every key ending in _CHECK_INTERVAL.
     */
    public static final String CHECK_INTERVAL = "CHECK_INTERVAL";
    /**
     * The ENABLE_DEBUG_ keys run through ENABLE_DEBUG_LOG, with three non-debug ENABLE_ keys
     * placed among them.
     */
    public static final String ENABLE_DEBUG_UPDATE = "ENABLE_DEBUG_UPDATE";
    public static final String ENABLE_DEBUG_SERVER = "ENABLE_DEBUG_SERVER";
    public static final String ENABLE_DEBUG_STRICT_MODE = "ENABLE_DEBUG_STRICT_MODE";
    public static final String ENABLE_DEBUG_TRAFFICSTATS = "ENABLE_DEBUG_TRAFFICSTATS";
    public static final String ENABLE_ASSETS = "ENABLE_ASSETS";
    public static final String ENABLE_SHARESDK= "ENABLE_SHARESDK";
    public static final String ENABLE_UMENG = "ENABLE_UMENG";
    public static final String ENABLE_DEBUG_QUIETDAYS = "ENABLE_DEBUG_QUIETDAYS";
    public static final String ENABLE_DEBUG_LOG_ALL = "ENABLE_DEBUG_LOG_ALL";
    public static final String ENABLE_DEBUG_LOG = "ENABLE_DEBUG_LOG";
    public static final String PHONE_SERVICE_COOKIE = "phone_service_cookie";
    public static final String NEED_MODIFY_WEBPAGE = "NEED_MODIFY_WEBPAGE";
    /**
     * OEM_NAME and PLATFORM repeat their field names, while FIRST_ENTER_ASSISTANT and
     * YP_JSON_VERSION_CODE are lower case.
     */
    public static final String OEM_NAME = "OEM_NAME";
    
    public static final String FIRST_ENTER_ASSISTANT = "first_enter_assistant";
    public static final String PLATFORM = "PLATFORM";
    /**
     * The value is lower case, like the other version-code keys above.
     */
    public static final String YP_JSON_VERSION_CODE = "yp_json_version_code";
}
