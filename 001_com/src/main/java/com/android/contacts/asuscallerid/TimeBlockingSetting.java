/*
 * Lets the user set up time-based call blocking: a master on/off checkbox, a schedule switch with
 * start and end times and repeat days, which callers are still allowed, an allowed-group list and
 * a repeated-calls option. Each change is written at once to a Settings.Global key, except the
 * master switch, which is sent as a broadcast and reflected back through a ContentObserver on its
 * global key. onCreate binds the preferences and fills them through initialTimeSetting, then
 * starts GetGroupDataTask, whose onPostExecute fills and enables the group list. Start and end
 * times live in two Calendar fields and are stored as 12-hour "hh:mm AM" strings. onStop
 * broadcasts a schedule check or a disable request, depending on the stored schedule switch.
 */
package com.android.contacts.asuscallerid;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;

import com.android.contacts.group.GroupDetailDisplayUtils;
import com.android.contacts.util.AsusActionBarUtils;
import com.android.contacts.util.PhoneCapabilityTester;
import com.teltario.commonui.datetimepicker.time.RadialPickerLayout;
import com.teltario.commonui.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

/**
 * Listens to its own preferences: value changes arrive in onPreferenceChange, and taps on the
 * start and end rows arrive in onPreferenceClick, which opens the time picker.
 */
public class TimeBlockingSetting extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private static final String TAG = TimeBlockingSetting.class.getSimpleName();

    private CheckBoxPreference mTimeBlockOnOff;
    private SwitchPreference mSchedulingOnOff;
    private ListPreference mAllowCalls;
    private MultiSelectListPreference mAllowGoups;
    private Preference mFrom;
    private Preference mTo;
    private MultiSelectListPreference mRepeatDay;
    private CheckBoxPreference mRepeatedCalls;

    /**
     * Repeat-day labels in Monday-first order, paired index for index with
     * mRepeatDayEntriesValues.
     */
    private CharSequence[] mRepeatDayEntries = { DateUtils
            .getDayOfWeekString(Calendar.MONDAY, DateUtils.LENGTH_LONG),
            DateUtils.getDayOfWeekString(Calendar.TUESDAY, DateUtils.LENGTH_LONG),
            DateUtils.getDayOfWeekString(Calendar.WEDNESDAY, DateUtils.LENGTH_LONG),
            DateUtils.getDayOfWeekString(Calendar.THURSDAY, DateUtils.LENGTH_LONG),
            DateUtils.getDayOfWeekString(Calendar.FRIDAY, DateUtils.LENGTH_LONG),
            DateUtils.getDayOfWeekString(Calendar.SATURDAY, DateUtils.LENGTH_LONG),
            DateUtils.getDayOfWeekString(Calendar.SUNDAY, DateUtils.LENGTH_LONG) };

    /**
     * Each value is the Calendar day constant as a string, so Monday is "2" and Sunday is "1". All
     * seven are single digits, which onPreferenceChange and getRepeatSummary rely on when they
     * test a joined string with contains.
     */
    private CharSequence[] mRepeatDayEntriesValues = { String.valueOf(Calendar.MONDAY), String.valueOf(Calendar.TUESDAY), String.valueOf(Calendar.WEDNESDAY), String.valueOf(Calendar.THURSDAY), String.valueOf(Calendar.FRIDAY), String.valueOf(Calendar.SATURDAY),
            String.valueOf(Calendar.SUNDAY) };

    /**
     * Hold the shown start and end times. Only hour, minute and AM/PM are used; the date stays
     * whatever Calendar.getInstance gave.
     */
    private Calendar mFromCalendar;
    private Calendar mToCalendar;

    /**
     * The open time picker, if any. It is replaced by showTimeEditDialog and cleared when a time
     * is set.
     */
    private TimePickerDialog mTimePickerDialog;

    /**
     * Cached system 12/24-hour setting used to format summaries. onStart compares it with the
     * current setting to decide whether to refresh them.
     */
    private boolean isTime24Format;

    /**
     * Labels for the allow-calls list, indexed by the stored integer value.
     */
    private CharSequence[] mAllowCallsArray;
    /**
     * Parallel arrays of translated group titles and their _id strings. Both stay null until
     * GetGroupDataTask finds at least one group row.
     */
    private CharSequence[] mGroupEntries;
    private CharSequence[] mGroupEntriesValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Single-pane layouts are locked to portrait; two-pane layouts may rotate.
        if (!PhoneCapabilityTester.isUsingTwoPanes(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        addPreferencesFromResource(2131099659);
        mTimeBlockOnOff = (CheckBoxPreference) findPreference("time_blocking_on_off");
        mSchedulingOnOff = (SwitchPreference) findPreference("scheduling_on_off");
        mAllowCalls = (ListPreference) findPreference("allow_calls_from");
        mAllowGoups = (MultiSelectListPreference) findPreference("allow_groups");
        mFrom = (Preference) findPreference("time_blocking_allow_from");
        mTo = (Preference) findPreference("time_blocking_allow_to");
        mRepeatDay = (MultiSelectListPreference) findPreference("time_blocking_repeat");
        mRepeatedCalls = (CheckBoxPreference) findPreference("time_blocking_repeated_calls");
        // The master checkbox mirrors the TIME_BLOCK_ENABLE global, where 1 means on and any other
        // value means off.
        mTimeBlockOnOff.setChecked(getTimeBlockingOnOffdb(TimeBlockingSetting.this) == 1 ? true : false);
        mTimeBlockOnOff.setOnPreferenceChangeListener(this);
        mSchedulingOnOff.setOnPreferenceChangeListener(this);
        mAllowCalls.setOnPreferenceChangeListener(this);
        mRepeatDay.setOnPreferenceChangeListener(this);
        mAllowGoups.setOnPreferenceChangeListener(this);
        mRepeatedCalls.setOnPreferenceChangeListener(this);
        mFrom.setOnPreferenceClickListener(this);
        mTo.setOnPreferenceClickListener(this);

        String time12_24 = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        // A missing or empty system setting counts as 12-hour.
        isTime24Format = TextUtils.isEmpty(time12_24) ? false : "24".equals(time12_24);

        mAllowCallsArray = getResources().getStringArray(2131623957);

        // Must run after isTime24Format and mAllowCallsArray are set, since it formats the time
        // summaries and indexes the allow-calls labels.
        initialTimeSetting();
        setContentView(2130968663);

        AsusActionBarUtils.setupActionbar(this);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setTitle(2131363125);
            actionBar.setIcon(2130838081);
        }
        // Group titles come from a content provider, so they load off the main thread. Until the
        // task finishes, the group list has no entries and stays disabled.
        new GetGroupDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Keeps the checkbox in step whenever the global enable flag changes. It is unregistered
        // in onDestroy.
        getContentResolver().registerContentObserver(Settings.Global.getUriFor("TIME_BLOCK_ENABLE"), false, mTimeBlockObserver);

    }   

    /**
     * Empty and without a call to super, so the activity saves no instance state for recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The user may change the system 12/24-hour setting while this screen is in the
        // background, so summaries are rebuilt only when it differs from the cached value.
        String time12_24 = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        boolean is24Format = TextUtils.isEmpty(time12_24) ? false : "24".equals(time12_24);
        if (is24Format != isTime24Format) {
            isTime24Format = is24Format;
            if (isTime24Format) {
                mFrom.setSummary((get24TimeFormat(mFromCalendar.get(Calendar.HOUR_OF_DAY), mFromCalendar.get(Calendar.MINUTE))));
                mTo.setSummary(get24TimeFormat(mToCalendar.get(Calendar.HOUR_OF_DAY), mToCalendar.get(Calendar.MINUTE)));
            } else {
                // Calendar.HOUR is 0 for twelve o'clock; getTimeSummary turns the resulting "00:"
                // into "12:".
                mFrom.setSummary(getTimeSummary(get12TimeFormat(mFromCalendar.get(Calendar.HOUR), mFromCalendar.get(Calendar.MINUTE), mFromCalendar.get(Calendar.AM_PM))));
                mTo.setSummary(getTimeSummary(get12TimeFormat(mToCalendar.get(Calendar.HOUR), mToCalendar.get(Calendar.MINUTE), mToCalendar.get(Calendar.AM_PM))));
            }
        }
    }

    @Override
    protected void onStop() {
        // Runs each time the screen leaves the foreground, so edits made here reach the scheduling
        // side together. When scheduling is on, both notifications are set up and a schedule check
        // is broadcast; otherwise a disable broadcast with TIME_SCHEDULE_ENABLE false is sent.
        if (getSchedulingOnOffdb(getApplicationContext()) == 1) {
            PhoneCapabilityTester.setupTimeBlockOnNotification(getApplicationContext(), true);
            PhoneCapabilityTester.setupTimeBlockOffNotification(getApplicationContext(), true);

            Intent timeScheduleCheckIntent = new Intent();
            timeScheduleCheckIntent.setAction("asus.intent.action.TIME_SCHEDULE_CHECK");
            getApplicationContext().sendBroadcast(timeScheduleCheckIntent);
        } else {
            Intent alarmOffIntent = new Intent();
            alarmOffIntent.setAction("asus.intent.action.TIME_SCHEDULE_DISABLE");
            alarmOffIntent.putExtra("TIME_SCHEDULE_ENABLE", false);
            getApplicationContext().sendBroadcast(alarmOffIntent);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the observer does not outlive the activity.
        getContentResolver().unregisterContentObserver(mTimeBlockObserver);
        super.onDestroy();
    }
    /**
     * Fills every preference except the master checkbox and the group entries from stored
     * settings. Stored times are parsed from the "hh:mm AM" form. When no time is stored, the
     * start defaults to the next whole hour and the end to one hour after that; at 14:20, for
     * example, the start is 15:00 and the end is 16:00.
     */
    private void initialTimeSetting() {

        // The time and repeat rows are enabled only when the stored schedule switch is 1.
        boolean switch_on_off = (getSchedulingOnOffdb(getApplicationContext()) == 1) ? true : false;
        mFrom.setEnabled(switch_on_off);
        mTo.setEnabled(switch_on_off);
        mRepeatDay.setEnabled(switch_on_off);

        // get allow call setting from DB
        int allowCall = getAllowCallsFrom(getApplicationContext());
        // Group selection applies only when the allow type is 1. When called from onCreate, the
        // group arrays are still null, so this disables the list; GetGroupDataTask re-evaluates it
        // later.
        mAllowGoups.setEnabled(allowCall == 1 && mGroupEntries != null && mGroupEntriesValues != null ? true : false);
        // The stored value indexes the label array directly. With nothing stored,
        // getAllowCallsFrom returns 3, so label index 3 is shown.
        mAllowCalls.setSummary(mAllowCallsArray[allowCall]);
        mAllowCalls.setValue(String.valueOf(allowCall));

        // repeat day initial
        mRepeatDay.setEntries(mRepeatDayEntries);
        mRepeatDay.setEntryValues(mRepeatDayEntriesValues);
        // A null stored value gives an empty summary.
        mRepeatDay.setSummary(getRepeatSummary(getRepeatDay(getApplicationContext())));
        // get allow time callers
        String from = getTimeBlockFrom(getApplicationContext());
        String to = getTimeBlockTo(getApplicationContext());

        mFromCalendar = Calendar.getInstance();
        mToCalendar = Calendar.getInstance();

        if (!TextUtils.isEmpty(from)) {
            // AM_PM is set before HOUR because Calendar resolves the hour from whichever of
            // HOUR_OF_DAY or the HOUR/AM_PM pair was set last. For "07:45 PM" this gives AM_PM PM,
            // HOUR 7 and MINUTE 45, i.e. HOUR_OF_DAY 19.
            mFromCalendar.set(Calendar.AM_PM, from.contains("AM") ? Calendar.AM : Calendar.PM);
            mFromCalendar.set(Calendar.HOUR, Integer.parseInt(from.substring(0, 2)));
            // Minutes are the two characters after the first colon.
            mFromCalendar.set(Calendar.MINUTE, Integer.parseInt(from.substring(from.indexOf(":") + 1, from.indexOf(":") + 3)));
            if (isTime24Format) {
                mFrom.setSummary(get24TimeFormat(mFromCalendar.get(Calendar.HOUR_OF_DAY), mFromCalendar.get(Calendar.MINUTE)));
            } else {
                // The stored string is shown as is, apart from the localized AM/PM and "00"
                // becoming "12".
                mFrom.setSummary(getTimeSummary(from));
            }
        } else {
            // Next whole hour. At 23:xx the lenient Calendar carries 24 into hour 0 of the next
            // day.
            mFromCalendar.set(Calendar.HOUR_OF_DAY, (mFromCalendar.get(Calendar.HOUR_OF_DAY) + 1));
            mFromCalendar.set(Calendar.MINUTE, 0);
            if (isTime24Format) {
                mFrom.setSummary(get24TimeFormat(mFromCalendar.get(Calendar.HOUR_OF_DAY), mFromCalendar.get(Calendar.MINUTE)));
            } else {
                mFrom.setSummary(getTimeSummary(get12TimeFormat(mFromCalendar.get(Calendar.HOUR), mFromCalendar.get(Calendar.MINUTE), mFromCalendar.get(Calendar.AM_PM))));
            }
        }
        // Seconds are zeroed so the time is exactly hh:mm.
        mFromCalendar.set(Calendar.SECOND, 0);
        if (!TextUtils.isEmpty(to)) {
            mToCalendar.set(Calendar.AM_PM, to.contains("AM") ? Calendar.AM : Calendar.PM);
            mToCalendar.set(Calendar.HOUR, Integer.parseInt(to.substring(0, 2)));
            mToCalendar.set(Calendar.MINUTE, Integer.parseInt(to.substring(to.indexOf(":") + 1, to.indexOf(":") + 3)));
            if (isTime24Format) {
                mTo.setSummary(get24TimeFormat(mToCalendar.get(Calendar.HOUR_OF_DAY), mToCalendar.get(Calendar.MINUTE)));
            } else {
                mTo.setSummary(getTimeSummary(to));
            }
        } else {
            // Two hours ahead of now. It wraps into the next day the same way as the start does.
            mToCalendar.set(Calendar.HOUR_OF_DAY, (mToCalendar.get(Calendar.HOUR_OF_DAY) + 2));
            mToCalendar.set(Calendar.MINUTE, 0);
            if (isTime24Format) {
                mTo.setSummary(get24TimeFormat(mToCalendar.get(Calendar.HOUR_OF_DAY), mToCalendar.get(Calendar.MINUTE)));
            } else {
                mTo.setSummary(getTimeSummary(get12TimeFormat(mToCalendar.get(Calendar.HOUR), mToCalendar.get(Calendar.MINUTE), mToCalendar.get(Calendar.AM_PM))));
            }
        }
        mToCalendar.set(Calendar.SECOND, 0);
    }

    /**
     * Persists each change immediately and returns true, so the preference also keeps the new
     * value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object objValue) {
        if (preference == mTimeBlockOnOff) {
            boolean switch_on_off = (Boolean) objValue;
            // Only broadcasts the requested state. The checkbox is afterwards set from the global
            // flag by mTimeBlockObserver.
            setTimeBlockingOnOffdb(getApplicationContext(), switch_on_off);
        } else if (preference == mSchedulingOnOff) {
            boolean switch_on_off = (Boolean) objValue;
            mFrom.setEnabled(switch_on_off);
            mTo.setEnabled(switch_on_off);
            mRepeatDay.setEnabled(switch_on_off);

            // Group enabling is re-evaluated from the stored allow type; the schedule switch
            // itself does not change that type.
            int allowCall = getAllowCallsFrom(getApplicationContext());
            mAllowGoups.setEnabled(allowCall == 1 && mGroupEntries != null && mGroupEntriesValues != null ? true : false);
            setSchedulingOnOffdb(getApplicationContext(), switch_on_off);
            if (switch_on_off) {
                // When scheduling is turned on with no stored start or end, the default times
                // shown by initialTimeSetting are stored, so the saved window matches the
                // summaries.
                if (TextUtils.isEmpty(getTimeBlockFrom(getApplicationContext()))) {
                    String from = get12TimeFormat(mFromCalendar.get(Calendar.HOUR), mFromCalendar.get(Calendar.MINUTE), mFromCalendar.get(Calendar.AM_PM));
                    setTimeBlockFrom(getApplicationContext(), from);
                }

                if (TextUtils.isEmpty(getTimeBlockTo(getApplicationContext()))) {
                    String to = get12TimeFormat(mToCalendar.get(Calendar.HOUR), mToCalendar.get(Calendar.MINUTE), mToCalendar.get(Calendar.AM_PM));
                    setTimeBlockTo(getApplicationContext(), to);
                }
            } else {
               // Turning scheduling off sends the disable broadcast at once; onStop sends it again
               // when the screen closes.
               Intent alarmOffIntent = new Intent();
                alarmOffIntent.setAction("asus.intent.action.TIME_SCHEDULE_DISABLE");
                alarmOffIntent.putExtra("TIME_SCHEDULE_ENABLE", false);
                getApplicationContext().sendBroadcast(alarmOffIntent);
            }
        } else if (preference == mAllowCalls) {
            // The list values are integer strings, and 1 is the only value that enables group
            // selection.
            int allow = Integer.parseInt((String) objValue);
            mAllowCalls.setSummary(mAllowCallsArray[allow]);
            mAllowGoups.setEnabled(allow == 1  && mGroupEntries != null && mGroupEntriesValues != null ? true : false);
            setAllowCallsFrom(getApplicationContext(), allow);
        } else if (preference == mRepeatDay) {
            // This is a Set's toString, e.g. "[2, 4, 1]" for Monday, Wednesday and Sunday. Each
            // day digit is tested and appended in Sunday-first order, so this example saves "124";
            // clearing all days saves an empty string.
            String checkedValues = objValue.toString();
            String saveValues = "";

            saveValues += checkedValues.contains(String.valueOf(Calendar.SUNDAY)) ? String.valueOf(Calendar.SUNDAY) : "";
            saveValues += checkedValues.contains(String.valueOf(Calendar.MONDAY)) ? String.valueOf(Calendar.MONDAY) : "";
            saveValues += checkedValues.contains(String.valueOf(Calendar.TUESDAY)) ? String.valueOf(Calendar.TUESDAY) : "";
            saveValues += checkedValues.contains(String.valueOf(Calendar.WEDNESDAY)) ? String.valueOf(Calendar.WEDNESDAY) : "";
            saveValues += checkedValues.contains(String.valueOf(Calendar.THURSDAY)) ? String.valueOf(Calendar.THURSDAY) : "";
            saveValues += checkedValues.contains(String.valueOf(Calendar.FRIDAY)) ? String.valueOf(Calendar.FRIDAY) : "";
            saveValues += checkedValues.contains(String.valueOf(Calendar.SATURDAY)) ? String.valueOf(Calendar.SATURDAY) : "";
            setRepeatDay(getApplicationContext(), saveValues);
            mRepeatDay.setSummary(getRepeatSummary(saveValues));
        } else if (preference == mAllowGoups) {
            // The selected id set, e.g. "[3, 5]", is stored as "(3, 5)"; getAllowGroupSummary
            // reads that form back.
            String groupValues = objValue.toString().replace("[", "(").replace("]", ")");
            setAllowGroup(getApplicationContext(), groupValues);
            mAllowGoups.setSummary(getAllowGroupSummary(groupValues));
        } else if (preference == mRepeatedCalls) {
            boolean checked = (Boolean) objValue;
            // Stored as 1 for checked and 0 for unchecked.
            int isRepeatedCalls = checked ? 1 : 0;
            setRepeatedCalls(getApplicationContext(), isRepeatedCalls);
        }
        return true;
    }

    private void setRepeatedCalls(Context context, int isRepeatedCalls) {
        Log.d(TAG, "setRepeatedCalls()  : " + isRepeatedCalls);
        Settings.Global.putInt(context.getContentResolver(), "TIME_BLOCK_ALLOW_REPEATED_CALLS", isRepeatedCalls);
    }

    /**
     * Reads the groups from the contacts provider into mGroupEntries and mGroupEntriesValues on a
     * background thread, then updates the group preference on the main thread.
     */
    class GetGroupDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Cursor cursor = null;
            try {
                Uri uri = Uri.parse("content://com.teltario.contacts.provider.asuscontactsprovider/asus_global_groups");
                cursor = getContentResolver().query(uri, new String[] { "_id", "title" }, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int count = 0;
                    // Both arrays are sized to the cursor count and filled in cursor order, so
                    // index i of each refers to the same row.
                    mGroupEntries = new CharSequence[cursor.getCount()];
                    mGroupEntriesValues = new CharSequence[cursor.getCount()];
                    do {
                        long id = cursor.getLong(0);
                        String title = cursor.getString(1);
                        
                        // For the group titled "Frequent", the global stores count+1, its 1-based
                        // position in cursor order, not its _id.
                        if(title.equals("Frequent")){
                            Settings.Global.putInt(getApplicationContext().getContentResolver(), AsusCallerID.ASUS_TIME_BLOCK_MODE_FREQUENT_GROUP_ID, count+1);
                            Log.d(TAG,"set frequent group id = "+ (count+1));
                        }
                        // Translation only changes the label; the value stays the row _id.
                        title = GroupDetailDisplayUtils.getTranslatedGroupTitle(getApplicationContext(), title);
                        mGroupEntries[count] = title;
                        mGroupEntriesValues[count] = String.valueOf(id);
                        count ++;
                    } while (cursor.moveToNext());
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (mGroupEntries != null) {
                Log.d(TAG, "Group size = "+mGroupEntries.length);
            }

            // Runs on the main thread. The entries are null when the query found nothing, and the
            // enabled check below then keeps the list disabled.
            mAllowGoups.setEntries(mGroupEntries);
            mAllowGoups.setEntryValues(mGroupEntriesValues);

            // The summary is rebuilt here because group titles were not known when
            // initialTimeSetting ran.
            String allowGroup = getAllowGroup(getApplicationContext());
            mAllowGoups.setSummary(getAllowGroupSummary(allowGroup));
            int allowCall = getAllowCallsFrom(getApplicationContext());
            mAllowGoups.setEnabled(allowCall == 1 && mGroupEntries != null && mGroupEntriesValues != null ? true : false);
        }
    }

    /**
     * Applies a picked time: type 1 is the start and type 2 the end, and any other type does
     * nothing. The 24-hour value goes into HOUR_OF_DAY, and the stored form is rebuilt from HOUR
     * and AM_PM. Picking 12:05, for example, gives HOUR 0 and stores "00:05 PM", which
     * getTimeSummary shows as 12:05 PM.
     */
    public void onTimePickerOkClick(int type, int hour, int minutes) {
        switch (type) {
        case 1:
            mFromCalendar.set(Calendar.HOUR_OF_DAY, hour);
            mFromCalendar.set(Calendar.MINUTE, minutes);
            int hour12 = mFromCalendar.get(Calendar.HOUR);
            String from = get12TimeFormat(hour12, minutes, mFromCalendar.get(Calendar.AM_PM));
            if (isTime24Format) {
                mFrom.setSummary(get24TimeFormat(mFromCalendar.get(Calendar.HOUR_OF_DAY), mFromCalendar.get(Calendar.MINUTE)));
            } else {
                mFrom.setSummary(getTimeSummary(from));
            }
            setTimeBlockFrom(getApplicationContext(), from);            
            break;
        case 2:
            mToCalendar.set(Calendar.HOUR_OF_DAY, hour);
            mToCalendar.set(Calendar.MINUTE, minutes);
            // Reuses hour12 from case 1, since all cases of a switch share one scope.
            hour12 = mToCalendar.get(Calendar.HOUR);
            String to = get12TimeFormat(hour12, minutes, mToCalendar.get(Calendar.AM_PM));
            if (isTime24Format) {
                mTo.setSummary(get24TimeFormat(mToCalendar.get(Calendar.HOUR_OF_DAY), mToCalendar.get(Calendar.MINUTE)));
            } else {
                mTo.setSummary(getTimeSummary(to));
            }
            setTimeBlockTo(getApplicationContext(), to);
            break;
        }
    }

    // Stored times keep hour 12 as "00"; show it as 12 with localized AM/PM
    private CharSequence getTimeSummary(String timeTxt) {
        // Replaces the stored English markers with the device's localized AM/PM strings.
        timeTxt = timeTxt.replace("AM", DateUtils.getAMPMString(Calendar.AM));
        timeTxt = timeTxt.replace("PM", DateUtils.getAMPMString(Calendar.PM));
        // Only the hour can match, because minutes are followed by a space; "00:00 AM" becomes
        // "12:00 AM".
        timeTxt = timeTxt.replace("00:", "12:");
        return timeTxt;
    }

    /**
     * Consumes the click only for the start and end rows.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean result = false;
        if (preference == mFrom) {
            result = true;
            showTimeEditDialog(1, mFromCalendar);
        } else if (preference == mTo) {
            result = true;
            showTimeEditDialog(2, mToCalendar);
        }
        return result;
    }

    /**
     * Opens the picker at the given calendar's time. The type is passed back to
     * onTimePickerOkClick to say which time to update.
     */
    private void showTimeEditDialog(final int type, Calendar calendar) {
        // An earlier picker is dismissed, so at most one is shown.
        if (mTimePickerDialog != null) {
            mTimePickerDialog.dismiss();
        }
        mTimePickerDialog = new TimePickerDialog();
        mTimePickerDialog.initialize(new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                onTimePickerOkClick(type, hourOfDay, minute);
                mTimePickerDialog = null;
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(TimeBlockingSetting.this));
        mTimePickerDialog.setThemeDark(false);
        // Not cancelable, so the picker closes only through its own buttons.
        mTimePickerDialog.setCancelable(false);
        mTimePickerDialog.show(getFragmentManager(), null);
    }

    /**
     * Builds the repeat-day summary from the stored digit string. Seven digits means every day and
     * shows a single string resource. Otherwise, medium day names are joined with ", " in
     * Sunday-first order, so "24" gives the short names for Monday and Wednesday. Null or empty
     * input gives an empty summary.
     */
    private CharSequence getRepeatSummary(String saveValues) {
        String summary = "";
        if (saveValues != null) {
            if (saveValues.length() == 7) {
                summary = getString(2131363133);
            } else {
                summary += saveValues.contains(String.valueOf(Calendar.SUNDAY)) ? DateUtils.getDayOfWeekString(Calendar.SUNDAY, DateUtils.LENGTH_MEDIUM) + ", " : "";
                summary += saveValues.contains(String.valueOf(Calendar.MONDAY)) ? DateUtils.getDayOfWeekString(Calendar.MONDAY, DateUtils.LENGTH_MEDIUM) + ", " : "";
                summary += saveValues.contains(String.valueOf(Calendar.TUESDAY)) ? DateUtils.getDayOfWeekString(Calendar.TUESDAY, DateUtils.LENGTH_MEDIUM) + ", " : "";
                summary += saveValues.contains(String.valueOf(Calendar.WEDNESDAY)) ? DateUtils.getDayOfWeekString(Calendar.WEDNESDAY, DateUtils.LENGTH_MEDIUM) + ", " : "";
                summary += saveValues.contains(String.valueOf(Calendar.THURSDAY)) ? DateUtils.getDayOfWeekString(Calendar.THURSDAY, DateUtils.LENGTH_MEDIUM) + ", " : "";
                summary += saveValues.contains(String.valueOf(Calendar.FRIDAY)) ? DateUtils.getDayOfWeekString(Calendar.FRIDAY, DateUtils.LENGTH_MEDIUM) + ", " : "";
                summary += saveValues.contains(String.valueOf(Calendar.SATURDAY)) ? DateUtils.getDayOfWeekString(Calendar.SATURDAY, DateUtils.LENGTH_MEDIUM) + ", " : "";
                // Drops the trailing ", " left by the last day.
                summary = summary.length() > 0 ? summary.substring(0, summary.length() - 2) : summary;
            }
        }
        return summary;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        boolean result = true;
        switch (itemId) {
        // The action bar's up button closes this screen.
        case android.R.id.home:
            if (!isFinishing()) {
                finish();
            }
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    /**
     * Maps a stored "(3, 5)" list back to titles. The brackets become ", ", so the text reads ",
     * 3, 5, ", and each known id is searched as ", id, ", which stops id 3 from matching 13.
     * Titles come out in mGroupEntriesValues order. Before groups load, or with nothing stored,
     * the result is empty.
     */
    private CharSequence getAllowGroupSummary(String strGroup) {
        String result = "";
        if (!TextUtils.isEmpty(strGroup) && mGroupEntriesValues != null) {
            int count = 0;
            String ids = strGroup.replace("(", ", ").replace(")", ", ");
            for (CharSequence str : mGroupEntriesValues) {
                if (ids.contains(", " + str + ", ")) {
                    result += mGroupEntries[count] + ", ";
                }
                count++;
            }
        }
        result = result.length() > 0 ? result.substring(0, result.length() - 2) : result;
        return result;
    }

    private void setRepeatDay(Context context, String saveValues) {
        Log.d(TAG, "setRepeatDay()  : " + saveValues);
        Settings.Global.putString(context.getContentResolver(), "TIME_BLOCK_REPEAT", saveValues);
    }

    private String getRepeatDay(Context context) {
        String db_values_string = Settings.Global.getString(context.getContentResolver(), "TIME_BLOCK_REPEAT");
        Log.d(TAG, "getRepeatDay() = " + db_values_string);
        return db_values_string;
    }

    /**
     * Only broadcasts the requested state in the TIME_BLOCK_ENABLE extra; it does not write the
     * global that getTimeBlockingOnOffdb reads.
     */
    public static void setTimeBlockingOnOffdb(Context context, boolean switch_on_off) {
        Log.d(TAG, "setTimeBlockingOnOffdb() Switch on_off : " + (switch_on_off ? 1 : 0));
        Intent intent = new Intent();
        intent.setAction("asus.intent.action.TIME_BLOCK_ENABLE");
        intent.putExtra("TIME_BLOCK_ENABLE", switch_on_off);
        context.sendBroadcast(intent);
    }

    public static int getTimeBlockingOnOffdb(Context context) {
        Log.d(TAG, "getTimeBlockingOnOffdb() switch on off db...");
        // Unset counts as 0, i.e. off.
        return Settings.Global.getInt(context.getContentResolver(), "TIME_BLOCK_ENABLE", 0);
    }

    private void setSchedulingOnOffdb(Context context, boolean switch_on_off) {
        Log.d(TAG, "setSchedulingOnOffdb() Switch on_off : " + (switch_on_off ? 1 : 0));
        Settings.Global.putInt(context.getContentResolver(), "TIME_BLOCK_SCHEDULE_ENABLE", switch_on_off ? 1 : 0);
    }

    private int getSchedulingOnOffdb(Context context) {
        int db_values = Settings.Global.getInt(context.getContentResolver(), "TIME_BLOCK_SCHEDULE_ENABLE", 0);
        Log.d(TAG, "getSchedulingOnOffdb() switch on off db... " + db_values);
        return db_values;
    }

    public static void setAllowCallsFrom(Context context, int allowCss) {
        Log.d(TAG, "setAllowCallsFromdb() Switch on_off : " + allowCss);
        Settings.Global.putInt(context.getContentResolver(), "TIME_BLOCK_ALLOW_TYPE", allowCss);
    }

    public static int getAllowCallsFrom(Context context) {
        Log.d(TAG, "getAllowCallsFrom() switch on off db...");
        // Unset counts as allow type 3.
        return Settings.Global.getInt(context.getContentResolver(), "TIME_BLOCK_ALLOW_TYPE", 3);
    }

    private String getTimeBlockTo(Context context) {
        // Returns null when unset; callers test the result with TextUtils.isEmpty.
        String value = Settings.Global.getString(context.getContentResolver(), "TIME_BLOCK_END");
        Log.d(TAG, "getTimeBlockTo() = " + value);
        return value;
    }

    private String getTimeBlockFrom(Context context) {
        // Returns null when unset; callers test the result with TextUtils.isEmpty.
        String value = Settings.Global.getString(context.getContentResolver(), "TIME_BLOCK_START");
        Log.d(TAG, "getTimeBlockFrom() = " + value);
        return value;
    }

    private void setTimeBlockTo(Context context, String to) {
        Log.d(TAG, "setTimeBlockTo()  : " + to);
        Settings.Global.putString(context.getContentResolver(), "TIME_BLOCK_END", to);
    }

    private void setTimeBlockFrom(Context context, String from) {
        Log.d(TAG, "setTimeBlockFrom()  : " + from);
        Settings.Global.putString(context.getContentResolver(), "TIME_BLOCK_START", from);
    }

    private void setAllowGroup(Context context, String allowGroup) {
        Log.d(TAG, "setAllowGroup()  : " + allowGroup);
        Settings.Global.putString(context.getContentResolver(), "TIME_BLOCK_GROUP_LIST", allowGroup);
    }

    private String getAllowGroup(Context context) {
        String value = Settings.Global.getString(context.getContentResolver(), "TIME_BLOCK_GROUP_LIST");
        Log.d(TAG, "getAllowGroup() = " + value);
        return value;
    }

    /**
     * Pads hour and minute to two digits and appends AM when am_pm is 0 (Calendar.AM), otherwise
     * PM; (7, 5, 1) gives "07:05 PM". This is the stored form that initialTimeSetting parses back.
     */
    private String get12TimeFormat(int hour, int min, int am_pm) {
        return (String.valueOf(hour).length() == 1 ? "0" + hour : hour) + ":" + (String.valueOf(min).length() == 1 ? "0" + min : min) + " " + ((am_pm == 0) ? "AM" : "PM");
    }

    private String get24TimeFormat(int hour, int min) {
        // Pads both fields to two digits; (19, 5) gives "19:05".
        return (String.valueOf(hour).length() == 1 ? "0" + hour : hour) + ":" + (String.valueOf(min).length() == 1 ? "0" + min : min);
    }


    /**
     * The Handler is created with the activity, so onChange runs on the main thread. Calling
     * setChecked from code does not invoke onPreferenceChange, so this sends no further broadcast.
     */
    private ContentObserver mTimeBlockObserver = new ContentObserver(new Handler()){
        @Override
        public void onChange(boolean selfChange) {
            boolean TimeBlockingOnOff = (Settings.Global.getInt(getContentResolver(), "TIME_BLOCK_ENABLE", 0) == 1);
            Log.d(TAG, "mTimeBlockObserver" + " TimeBlockingOnOff = " + TimeBlockingOnOff);
            if (mTimeBlockOnOff != null){
               mTimeBlockOnOff.setChecked(TimeBlockingOnOff);
            }
        }
    };


}
