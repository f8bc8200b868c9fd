package com.uservoice.uservoicesdk.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The values of a predefined ticket field, one line each. */
public class SpinnerAdapter extends ArrayAdapter<String> {
    public SpinnerAdapter(Context context, List<String> values) {
        super(context, android.R.layout.simple_spinner_item, values);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
