package com.uservoice.uservoicesdk.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A ticket field from the client config: free text, or one of predefined values. Its name and values are shown
 * through string resources named after them where the app has such (e.g. "Feedback type" -> uv_field_feedback_type).
 */
public class CustomField {
    private int id;
    private String name;
    @SerializedName("allow_blank")
    private boolean allowBlank = true;
    @SerializedName("predefined_values")
    private List<String> predefinedValues = new ArrayList<String>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isAllowBlank() {
        return allowBlank;
    }

    public boolean isPredefined() {
        return !predefinedValues.isEmpty();
    }

    public List<String> getPredefinedValues() {
        return predefinedValues;
    }

    public String getResourceName(Context context) {
        return localized(context, name);
    }

    public List<String> getResourcePredefinedValues(Context context) {
        List<String> values = new ArrayList<String>();
        for (String value : predefinedValues) {
            values.add(localized(context, value));
        }
        return values;
    }

    private static String localized(Context context, String text) {
        String key = "uv_field_" + text.toLowerCase().replaceAll("[^a-z0-9]+", "_");
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? text : context.getString(id);
    }
}
