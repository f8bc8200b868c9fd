package com.android.contacts.contactpicker.exchange;

import java.util.ArrayList;
import java.util.HashMap;

/** The entries a company-directory (GAL) search returned, and the server's total of matches. */
public class GalResult {
    public final ArrayList<GalData> galData = new ArrayList<GalData>();
    public int total;

    /** One entry: its fields by name (displayName, firstName, lastName, emailAddress, workPhone, ...). */
    public static class GalData {
        private final HashMap<String, String> mValues = new HashMap<String, String>();

        public String get(String field) {
            return mValues.get(field);
        }

        public void put(String field, String value) {
            mValues.put(field, value);
        }
    }
}
