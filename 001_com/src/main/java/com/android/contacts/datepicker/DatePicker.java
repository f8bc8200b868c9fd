package com.android.contacts.datepicker;

import android.content.Context;

/**
 * The contacts app's date picker: a year, month and day.
 */
public class DatePicker extends android.widget.DatePicker {
    public DatePicker(Context context) {
        super(context);
    }
}
