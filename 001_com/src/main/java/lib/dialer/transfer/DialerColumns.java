package lib.dialer.transfer;

/**
 * The columns of the rows the dialer-settings export provider hands to the separate dialer app. Each
 * column is named for the setting it carries, under the key the app stores it by.
 */
public class DialerColumns {
    /** Speed-dial numbers of keys 2 to 9 (key 1 is voicemail). */
    public static final String[] SPEED_DIAL_COLUMNS = {"speed_dial_2", "speed_dial_3", "speed_dial_4",
            "speed_dial_5", "speed_dial_6", "speed_dial_7", "speed_dial_8", "speed_dial_9"};

    /** The dialer's on/off preferences: the handwriting pad's default language. */
    public static final String[] DIALER_PREF_BOOLEAN_COLUMNS = {"pref_use_defalut"};

    /** The dialer's text preferences: the handwriting pad's country and language. */
    public static final String[] DIALER_PREF_STRING_COLUMNS = {"country_code", "handwrite_list"};

    /** The phone settings the dialer keeps in the system: time blocking and replies from the call log. */
    public static final String[] ASUS_SETTING_COLUMNS = {"TIME_BLOCK_ENABLE", "TIME_BLOCK_SCHEDULE_ENABLE",
            "TIME_BLOCK_ALLOW_TYPE", "TIME_BLOCK_ALLOW_REPEATED_CALLS", "TIME_BLOCK_START", "TIME_BLOCK_END",
            "TIME_BLOCK_REPEAT", "TIME_BLOCK_GROUP_LIST", "REPLY_FROM_CALL_LOG_TYPE"};

    /** The SIM settings: whether calls to a contact go out on the contact's preferred SIM. */
    public static final String[] ASUS_SIM_SETTING_COLUMNS = {"PREFER_SIM_ENABLE"};
}
