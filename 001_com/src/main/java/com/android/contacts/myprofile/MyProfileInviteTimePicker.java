/*
 * Shows one time-picker dialog at a time and reports the chosen hour and minute to a listener the
 * caller supplies, tagged with an event code. show() is the entry point. It stores the starting
 * time, display options and listener in static fields, puts only the event code in the fragment
 * arguments, and shows the fragment. onCreateDialog() reads those statics to build the picker, the
 * optional quarter-hour buttons and OK/Cancel. onDismiss() clears the static instance so the next
 * show() can open a new dialog.
 */
package com.android.contacts.myprofile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.android.contacts.R;

import java.util.Calendar;

public class MyProfileInviteTimePicker extends DialogFragment  implements View.OnClickListener {

    private static final String TAG = MyProfileInviteTimePicker.class.getSimpleName();
    /**
     * Non-null while a dialog opened by show() is up; show() does nothing while it is set, so a
     * second call before dismissal is ignored.
     */
    private static MyProfileInviteTimePicker frag = null;
    private TimePicker mTimePicker;
    /**
     * This and the static fields below are shared by every instance. show() writes them before the
     * fragment builds its dialog, and a later show() overwrites them.
     */
    private static OnTimePickerClickListener mOnTimePickerClickListener;

    private static int mHour, mMinute, mAmPm;
    private static boolean showMinuteSpeedSet;
    private static boolean mIs24HFormat;

    private static String EVENT = "event";

    public interface OnTimePickerClickListener {
        public void onTimePickerOkClick(int event, int hour, int minute);
    }

    // must use this inteface to create and show MyProfileInviteTimePicker Dialog
    public static void show(FragmentManager manager, int event, Calendar c, boolean showSpeedSet, boolean is24HFormat, OnTimePickerClickListener l) {
        if (frag == null) {
            frag = new MyProfileInviteTimePicker();

            Bundle args = new Bundle();
            args.putInt(EVENT, event);
            frag.setArguments(args);

            // get time
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            mAmPm = c.get(Calendar.AM_PM);

            // config other
            mOnTimePickerClickListener = l;
            showMinuteSpeedSet = showSpeedSet;
            mIs24HFormat = is24HFormat;

            // create dialog
            frag.show(manager, null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The event code is captured here so the OK handler can hand it back unchanged.
        final int event = getArguments().getInt(EVENT);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View timeLayout = View.inflate(getActivity(), R.layout.myprofile_time_layout, null);

        mTimePicker = (TimePicker) timeLayout.findViewById(R.id.timePicker);

        // The hour format is the one the caller passed to show().
        mTimePicker.setIs24HourView(mIs24HFormat);
        mTimePicker.setCurrentHour(mHour);
        mTimePicker.setCurrentMinute(mMinute);

        View timeSpeedSet = timeLayout.findViewById(R.id.minute_speed_setting_ll);
        // When quick minute buttons are off, the whole row is hidden, so none of the four buttons
        // is looked up or wired.
        if (showMinuteSpeedSet) {
            Button minute_00 = (Button) timeLayout.findViewById(R.id.time_speed_set_00);
            Button minute_15 = (Button) timeLayout.findViewById(R.id.time_speed_set_15);
            Button minute_30 = (Button) timeLayout.findViewById(R.id.time_speed_set_30);
            Button minute_45 = (Button) timeLayout.findViewById(R.id.time_speed_set_45);

            minute_00.setOnClickListener(this);
            minute_15.setOnClickListener(this);
            minute_30.setOnClickListener(this);
            minute_45.setOnClickListener(this);
        } else {
            timeSpeedSet.setVisibility(View.GONE);
        }

        dialogBuilder.setTitle(getResources().getString(R.string.myprofile_time_picker_title));
        dialogBuilder.setView(timeLayout);

        dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Reads the picker when OK is pressed, so any quick-minute change is included; the
                // hour is 0-23 whatever the display format.
                mOnTimePickerClickListener.onTimePickerOkClick(event, mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());

            }
        });

        dialogBuilder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        return dialogBuilder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the guard lets show() open a new dialog; while it stays set, every later show()
        // is ignored.
        frag = null;
    }

    @Override
    public void onClick(View v) {
        // Each quick button replaces only the minute and leaves the hour alone, e.g. 14:05 becomes
        // 14:30 after the 30 button.
        switch (v.getId()) {
            case R.id.time_speed_set_00:
                // mTimePicker is assigned in onCreateDialog(); the check skips a click that
                // arrives while it is still null.
                if (mTimePicker != null) {
                    mTimePicker.setCurrentMinute(0);
                }
                break;
            case R.id.time_speed_set_15:
                if (mTimePicker != null) {
                    mTimePicker.setCurrentMinute(15);
                }
                break;
            case R.id.time_speed_set_30:
                if (mTimePicker != null) {
                    mTimePicker.setCurrentMinute(30);
                }
                break;
            case R.id.time_speed_set_45:
                if (mTimePicker != null) {
                    mTimePicker.setCurrentMinute(45);
                }
                break;
        }
    }
}
