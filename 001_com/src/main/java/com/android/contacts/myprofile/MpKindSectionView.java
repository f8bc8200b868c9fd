package com.android.contacts.myprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.contacts.R;

import java.util.Arrays;
import java.util.List;

/**
 * One section of the hotspot editor: a title and its editors (layout mp_kind_section_view). Each editor is a row
 * of an input field, for a phone also a spinner of the phone labels, and a delete button that takes the row out.
 */
public class MpKindSectionView extends LinearLayout {
    private TextView mTitle;
    private ViewGroup mEditors;

    public MpKindSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = (TextView) findViewById(R.id.title);
        mEditors = (ViewGroup) findViewById(R.id.editors);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < mEditors.getChildCount(); i++) {
            View row = mEditors.getChildAt(i);
            row.setEnabled(enabled);
            if (row instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) row;
                for (int j = 0; j < group.getChildCount(); j++) {
                    group.getChildAt(j).setEnabled(enabled);
                }
            }
        }
    }

    public void setTitleVisible(boolean visible) {
        mTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Adds an editor holding data. A phone editor's spinner starts at label (an English key of
     * {@link HotSpotEditActivity#COMMUNICATION_FILED_LABEL} or its localized text); hint, an English section key,
     * shows localized in the empty field.
     */
    public void createEditorView(String data, String label, boolean isPhoneType, String hint, boolean isShowDeleteIcon) {
        final LinearLayout row = new LinearLayout(getContext());
        if (isPhoneType) {
            List<String> labels = HotSpotEditActivity.mPhoneLabelList;
            Spinner spinner = new Spinner(getContext(), Spinner.MODE_DROPDOWN);
            spinner.setId(R.id.input_phone_label);
            spinner.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, labels));
            int index = Arrays.asList(HotSpotEditActivity.COMMUNICATION_FILED_LABEL).indexOf(label);
            spinner.setSelection(index >= 0 ? index : Math.max(labels.indexOf(label), 0));
            row.addView(spinner);
        }
        EditText field = new EditText(getContext());
        field.setId(R.id.input_field);
        field.setText(data);
        if (hint != null) {
            field.setHint(HotSpotEditActivity.getMutilLangSectionLabel(hint));
        }
        row.addView(field, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (isShowDeleteIcon) {
            ImageButton delete = new ImageButton(getContext());
            delete.setImageResource(android.R.drawable.ic_delete);
            delete.setOnClickListener(v -> mEditors.removeView(row));
            row.addView(delete);
        }
        mEditors.addView(row);
    }
}
