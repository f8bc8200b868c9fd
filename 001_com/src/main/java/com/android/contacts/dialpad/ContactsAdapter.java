package com.android.contacts.dialpad;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** The dial pad's list formats. */
public class ContactsAdapter {

    public static class DateFormatAccess {
        /** A day as the call lists label it ("M/dd,E"), the form their today and yesterday labels take. */
        public static DateFormat getDateFormat2Instance() {
            return new SimpleDateFormat("M/dd,E");
        }
    }
}
