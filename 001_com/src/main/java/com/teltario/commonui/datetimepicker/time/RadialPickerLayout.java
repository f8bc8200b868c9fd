package com.teltario.commonui.datetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

/** The picker's face: the hour and minute the user turns to. */
public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
