package com.teltario.commonui.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** Dialog to pick a time of day; OK hands the time to its {@link OnTimeSetListener}. */
public class TimePickerDialog extends DialogFragment {

    /** Told the picked time (hour of day 0-23). */
    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    private static final String KEY_HOUR_OF_DAY = "hour_of_day";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_IS_24_HOUR = "is_24_hour";
    private static final String KEY_THEME_DARK = "theme_dark";

    private OnTimeSetListener listener;
    private int hourOfDay;
    private int minute;
    private boolean is24Hour;
    private boolean themeDark;

    public void initialize(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24Hour) {
        this.listener = listener;
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24Hour = is24Hour;
    }

    public void setThemeDark(boolean dark) {
        themeDark = dark;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_HOUR_OF_DAY, hourOfDay);
        outState.putInt(KEY_MINUTE, minute);
        outState.putBoolean(KEY_IS_24_HOUR, is24Hour);
        outState.putBoolean(KEY_THEME_DARK, themeDark);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            hourOfDay = savedInstanceState.getInt(KEY_HOUR_OF_DAY, hourOfDay);
            minute = savedInstanceState.getInt(KEY_MINUTE, minute);
            is24Hour = savedInstanceState.getBoolean(KEY_IS_24_HOUR, is24Hour);
            themeDark = savedInstanceState.getBoolean(KEY_THEME_DARK, themeDark);
        }
        if (listener == null && getActivity() instanceof OnTimeSetListener) {
            listener = (OnTimeSetListener) getActivity();
        }
        final RadialPickerLayout picker = new RadialPickerLayout(getActivity());
        picker.setIs24HourView(is24Hour);
        picker.setHour(hourOfDay);
        picker.setMinute(minute);
        return new AlertDialog.Builder(getActivity(), themeDark ? android.R.style.Theme_Material_Dialog_Alert
                : android.R.style.Theme_Material_Light_Dialog_Alert)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onTimeSet(picker, picker.getHour(), picker.getMinute());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
