/*
 * Abstract base for child row views in the picker lists. getViewTemplate runs a fixed sequence:
 * getWidgets inflates or recycles the row and sets its visibility by view type, the subclass's
 * setWidgets binds person data only for DISPLAY_TYPE, and the subclass's displayWidgets then sets
 * what is visible. Shared helpers set the check image from a person's selection state, format the
 * primary detail and tip text, show index headers, highlight search words in the name, and give
 * buttons pressed feedback. Subclasses reach the widgets through mItemHolder, which belongs to the
 * row last passed through getWidgets.
 */
package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.contactpicker.Group;
import com.android.contacts.contactpicker.PickerPhotoLoader;
import com.android.contacts.contactpicker.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.Assert;

public abstract class ListChildItemTemplate {

    public static final String TAG = ListChildItemTemplate.class.getSimpleName();

    //type
    public static int ACCOUNT_TYPE = 0;
    /**
     * These carry the same numbers, 0 and 1, as HIDE_TYPE and DISPLAY_TYPE below.
     */
    public static int PRIMARY_TYPE = 1;
    //have only two type
    public static int HIDE_TYPE = 0;
    public static int DISPLAY_TYPE = 1;
    //all type count
    public static int TYPE_ALL_COUNT = 2;
    /**
     * TYPE_ALL_COUNT of 2 covers the hide and display types; this count covers the display type
     * only.
     */
    public static int TYPE_NOHIDE_COUNT = 1;
    /**
     * Fetched once in the constructor and shared by every row this template binds.
     */
    private Drawable mCheckedDrawable;
    private Drawable mUnCheckedDrawable;

    /**
     * Called by checkBoxListener when a row's check button is clicked; primaryText and tipText are
     * null when the listener was made with the two-argument constructor.
     */
    public abstract void clickCheckBoxCallback(Group.Person person, ImageView view, TextView primaryText, TextView tipText);
    protected abstract void setWidgets(Group.Person person, Group.Person beforePerson, boolean showHeader, String highLightString, PickerPhotoLoader loader);
    protected abstract void displayWidgets(int viewType, boolean showSeperator, boolean showLineSeperator);
    
    protected Context mContext = null;
    /**
     * Stays null until setBaseExpandableListAdapter is called.
     */
    protected BaseExpandableListAdapter mExpandableAdapter = null;
    protected ItemHolder mItemHolder;

    /**
     * The check drawables are the picker's common checked and unchecked ones.
     */
    public ListChildItemTemplate(Context context) {
        mContext = context;
        mCheckedDrawable = Utils.getCommonUiCheckedDrawable(context);
        mUnCheckedDrawable = Utils.getCommonUiUncheckedDrawable(context);
    }

    public void setBaseExpandableListAdapter(BaseExpandableListAdapter baseExpandableAdapter) {
        mExpandableAdapter = baseExpandableAdapter;
    }

    /**
     * The order matters: getWidgets must run first because it sets mItemHolder, which setWidgets
     * and displayWidgets then use.
     */
    public View getViewTemplate(View convertView, LayoutInflater inflater, int viewType, Group.Person person, Group.Person beforePerson, boolean showHeader, String highlightStr, PickerPhotoLoader photoLoader, boolean displaySeperator, boolean displayDivider) {
        View view = getWidgets(convertView, inflater, viewType);
        if(viewType == DISPLAY_TYPE) {
            setWidgets(person, beforePerson, showHeader, highlightStr, photoLoader);
        }
        displayWidgets(viewType, displaySeperator, displayDivider);
        return view;
    }

    /**
     * Looks up each widget once and stores the holder as the view's tag for reuse.
     */
    private void createItemHolder(View convertView) {
        mItemHolder = new ItemHolder();
        mItemHolder.mHeaderText = (TextView) convertView.findViewById(R.id.header_text);
        mItemHolder.mHeaderLine = convertView.findViewById(R.id.header_line);
        mItemHolder.mSublayout = (RelativeLayout) convertView.findViewById(R.id.sublayout);
        mItemHolder.mHeadImage = (ImageView) convertView.findViewById(R.id.head_image);
        mItemHolder.mNameText = (TextView) convertView.findViewById(R.id.person_name);
        mItemHolder.mPrimaryText = (TextView) convertView.findViewById(R.id.person_primary_detail);
        mItemHolder.mIndictorText = (TextView) convertView.findViewById(R.id.indicator_text);
        mItemHolder.mSeperatorView = convertView.findViewById(R.id.child_seperator);
        mItemHolder.mChooseImage = (ImageView) convertView.findViewById(R.id.child_per_buttion);
        mItemHolder.mDividerView = convertView.findViewById(R.id.detail_divider);
        convertView.setTag(mItemHolder);
    }
    
    protected View getWidgets(View convertView, LayoutInflater inflater, int viewType) {
        if (convertView != null) {
            mItemHolder = (ItemHolder) convertView.getTag();
        } else {
            // Inflated without a parent; a recycled view skips inflation and reuses its tagged
            // holder.
            convertView = inflater.inflate(R.layout.data_protection_primary_item_debug, null);
            createItemHolder(convertView);
        }

        // A hidden row is still returned to the list, but as a gone view.
        if(viewType == HIDE_TYPE) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        // A recycled view whose tag is null leaves mItemHolder null and fails this check, and the
        // message names the view and its class.
        Assert.assertTrue("ListChildItemTemplate getWidgets() mItemHolder == null error + convertView=" + convertView.toString() + "class=" +convertView.getClass().toString(), (mItemHolder != null));
        return convertView;
    }

    protected class ItemHolder{
        protected TextView mHeaderText;
        protected View mHeaderLine;
        protected RelativeLayout mSublayout;
        protected ImageView mHeadImage;
        protected TextView mNameText;
        protected TextView mPrimaryText;
        protected TextView mIndictorText;
        protected View mSeperatorView;
        protected ImageView mChooseImage;
        protected View mDividerView;
    }

    /**
     * Both full and partial selection show the checked image; every other state shows the
     * unchecked one.
     */
    protected void setAccoutCheckBoxState(Group.Person person, ImageView view) {
        Group.SELECTED_STATES itemState = person.getSeletedState();

        if(itemState == Group.SELECTED_STATES.ALL_SELECTED) {
            view.setImageDrawable(mCheckedDrawable);
        } else if(itemState == Group.SELECTED_STATES.PART_SELECTED){
            view.setImageDrawable(mCheckedDrawable);
        } else {
            view.setImageDrawable(mUnCheckedDrawable);
        }
    }

    /**
     * Any state other than NO_SELECTED counts as checked.
     */
    protected void setPrimaryCheckBoxState(Group.Person person, ImageView imageView) {
        Group.SELECTED_STATES itemState = person.getSeletedState();

        if(itemState != Group.SELECTED_STATES.NO_SELECTED) {
            imageView.setImageDrawable(mCheckedDrawable);
        } else {
            imageView.setImageDrawable(mUnCheckedDrawable);
        }
    }

    /**
     * Shows the person's selected details in primaryText, or the primary detail when the selected
     * detail text is empty; tipText is shown only when selectedDetailtoString wrote tip
     * information.
     */
    protected void setPrimaryTipText(Group.Person person, TextView primaryText, TextView tipText){
        Log.d(TAG, "[217]setPrimaryTipText");
        Group.Person.FormartTypeDetail outFormartTypeDetail = new Group.Person.FormartTypeDetail();
        StringBuffer tipInfo = new StringBuffer("");
        
        Group.Person.selectedDetailtoString(person, outFormartTypeDetail, tipInfo);

        if(outFormartTypeDetail.detail.length() == 0) {
            Group.Person.primaryDetailtoString(person, outFormartTypeDetail);
        }
        
        // Gives null when the formatted detail's begin field is null, and that null is then passed
        // to setText.
        SpannableStringBuilder stringBuilder = selectedDetailFormart(outFormartTypeDetail);

        primaryText.setText(stringBuilder);

        tipText.setVisibility(View.GONE);
        if (tipInfo.length() > 0) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(tipInfo);
        }
    }

    
    /**
     * Hides the header by default; with showHeader on, it shows this person's index only for the
     * first row or when the index differs from the previous person's, so a previous "A" followed
     * by "B" shows the "B" header and "A" followed by "A" shows none.
     */
    protected void setViewHeader(Group.Person person, Group.Person beforePerson, boolean showHeader) {
        Assert.assertTrue("mItemHolder should not be null", mItemHolder != null);
        Assert.assertTrue("mItemHolder.mHeaderText should not be null", mItemHolder.mHeaderText != null);
        Assert.assertTrue("mItemHolder.mHeaderLine should not be null", mItemHolder.mHeaderLine != null);
        
        mItemHolder.mHeaderText.setVisibility(View.GONE);
        mItemHolder.mHeaderLine.setVisibility(View.GONE);
        if(showHeader == true) {
            mItemHolder.mHeaderText.setText(person.getHeaderIndex());
            if( (beforePerson != null && !person.getHeaderIndex().equals(beforePerson.getHeaderIndex()) ) || beforePerson == null) {
                mItemHolder.mHeaderText.setVisibility(View.VISIBLE);
                mItemHolder.mHeaderLine.setVisibility(View.VISIBLE);
            }
        }
    }

    // colors every word of the name that starts with one of the search words
    protected void setHighLight(boolean showHeader, String hightLightStr) {
        // Used only when headers are off, as for search results.
        if (!showHeader) {
            CharSequence text = mItemHolder.mNameText.getText();
            int color = 0xff729a27;
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            String splitStr = "\\s+";
            // Builds a word-start alternation: " jo  an " trims and splits into jo and an, which
            // gives \b(\Qjo\E|\Qan\E), so case-insensitive matching colors "Jo" and "An" in "John
            // Anderson".
            String[] hlStrs = hightLightStr.trim().split(splitStr);
            StringBuilder key = new StringBuilder();
            for (String tmp : hlStrs) {
                key.append(Pattern.quote(tmp));
                key.append("|");
            }
            // Drops the trailing "|" left by the loop.
            key.deleteCharAt(key.length() - 1);
            key.insert(0, "(");
            key.append(")");
            String regExp = "\\b" + key.toString();
            Pattern pattern = Pattern.compile(regExp, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(text.toString());
            if (matcher != null) {
                while (matcher.find()) {
                    // Each match gets its own span, and the name is reset to the styled text after
                    // every match, so the final text holds all the spans.
                    style.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mItemHolder.mNameText.setText(style);
                }
            }
        }
    }

    /**
     * Returns null when the argument or its begin field is null; otherwise it wraps the detail
     * text without adding any spans.
     */
    public static SpannableStringBuilder selectedDetailFormart(Group.Person.FormartTypeDetail formartTypeDetail) {
        Log.d(TAG, "[389]selectedDetailFormart");
        if( formartTypeDetail == null || formartTypeDetail.begin == null) {
            return null;
        } else {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(formartTypeDetail.detail);
            return stringBuilder;
        }
    }
    
    /**
     * Forwards a check button click to the subclass's clickCheckBoxCallback with the person and
     * views captured at bind time.
     */
    public class checkBoxListener implements View.OnClickListener {

        Group.Person mPerson = null;
        ImageView mCheckBox = null;
        TextView mPrimaryText = null;
        TextView mTipText = null;

        checkBoxListener(final Group.Person person, final ImageView imageView) {
            mPerson = person;
            mCheckBox = imageView;
        }

        checkBoxListener(final Group.Person person, final ImageView imageView, final TextView primaryText, final TextView tipText) {
            mPerson = person;
            mCheckBox = imageView;
            mPrimaryText = primaryText;
            mTipText = tipText;
        }

        public void onClick(View v) {
            clickCheckBoxCallback(mPerson, mCheckBox, mPrimaryText, mTipText);
        }
    }
    
    /**
     * Shows the focused drawable on press and resets the background color on release or cancel;
     * returning false leaves the event unconsumed, so the view's click listener still fires.
     */
    public static void setCheckBoxOnTouchCallback(ImageView view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                String TAG = "checkBox";
                switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG,"onTouchEvent action:ACTION_DOWN");
                    v.setBackgroundResource(R.drawable.checkbox_focused);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG,"onTouchEvent action:ACTION_MOVE");
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG,"onTouchEvent action:ACTION_UP");
                    v.setBackgroundColor(0x00000000);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG,"onTouchEvent action:ACTION_CANCEL");
                    v.setBackgroundColor(0x00000000);
                default:
                    break;
                }
                return false;
            }
        });
    }
}
