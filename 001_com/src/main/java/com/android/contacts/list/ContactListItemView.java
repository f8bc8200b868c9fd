package com.android.contacts.list;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.contacts.R;

/**
 * A contact row of a picker: section header, check box, photo, name, label (number or address), count and divider.
 */
public class ContactListItemView extends LinearLayout {
    private final TextView mHeader;
    private final CheckBox mCheckBox;
    private final ImageView mPhoto;
    private final TextView mName;
    private final TextView mLabel;
    private final TextView mCount;
    private final View mDivider;
    private CharSequence mUnknownNameText;
    private String mHighlightedPrefix;
    private boolean mQuickContactEnabled;
    private boolean mLabelAccount;

    public ContactListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = new TextView(context);
        addView(mHeader);
        LinearLayout row = new LinearLayout(context);
        mCheckBox = new CheckBox(context);
        mPhoto = new ImageView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mName = new TextView(context);
        mLabel = new TextView(context);
        texts.addView(mName);
        texts.addView(mLabel);
        mCount = new TextView(context);
        row.addView(mCheckBox);
        int photoSize = getResources().getDimensionPixelSize(R.dimen.contact_list_photo_size);
        row.addView(mPhoto, new LayoutParams(photoSize, photoSize));
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(mCount);
        addView(row);
        mDivider = new View(context);
        mDivider.setBackgroundColor(0xffdddddd);
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        setSectionHeader(null);
    }

    public void setSectionHeader(String title) {
        mHeader.setText(title);
        mHeader.setVisibility(title == null ? GONE : VISIBLE);
    }

    public void setCountView(CharSequence count) {
        mCount.setText(count);
        mCount.setVisibility(count == null ? GONE : VISIBLE);
    }

    public void setDividerVisible(boolean visible) {
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public TextView getLabelView() {
        return mLabel;
    }

    public CheckBox getCheckBoxView() {
        return mCheckBox;
    }

    public void setCheckBox(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    public ImageView getPhotoView() {
        return mPhoto;
    }

    public TextView getNameTextView() {
        return mName;
    }

    /** The name, with the typed query's prefix in bold; the unknown-name text when there is none. */
    public void setDisplayName(CharSequence name) {
        if (name == null || name.length() == 0) {
            mName.setText(mUnknownNameText);
            return;
        }
        SpannableString text = new SpannableString(name);
        if (mHighlightedPrefix != null && name.toString().toUpperCase().startsWith(mHighlightedPrefix)) {
            text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, mHighlightedPrefix.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mName.setText(text);
    }

    public void setLabel(CharSequence label) {
        mLabel.setText(label);
    }

    public void setUnknownNameText(CharSequence text) {
        mUnknownNameText = text;
    }

    public void setQuickContactEnabled(boolean enabled) {
        mQuickContactEnabled = enabled;
    }

    /** The label shows the account or data the row stands for (not a phone type). */
    public void setIsLabelAccount(boolean labelAccount) {
        mLabelAccount = labelAccount;
    }

    public void setHighlightedPrefix(String upperCasePrefix) {
        mHighlightedPrefix = upperCasePrefix;
    }
}
