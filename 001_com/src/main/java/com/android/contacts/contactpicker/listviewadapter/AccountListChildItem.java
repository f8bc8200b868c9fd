/*
 * Binds one account row of the contact picker's expandable list. setWidgets fills the row's holder
 * with the person's header, photo, name, highlight and check image, and displayWidgets shows or
 * hides its views by display type. clickCheckBoxCallback toggles the person's selection through
 * the picker's DataCached, then refreshes a GroupAccountListAdapter and the picker's buttons, so
 * the hosting Context must be a ContactPicker.
 */
package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.contactpicker.ContactPicker;
import com.android.contacts.contactpicker.DataCached;
import com.android.contacts.contactpicker.Group;
import com.android.contacts.contactpicker.PickerPhotoLoader;

import junit.framework.Assert;

/**
 * 实现账户View的ListChildItem
 *
 */
public class AccountListChildItem extends ListChildItemTemplate {
    public AccountListChildItem(Context c) {
        super(c);
    } // end public AccountListChildItem(Context c)

    /**
     * 实现父类里声明的设置组件方法
     * 
     * @param person
     */

    protected void setWidgets(Group.Person person, Group.Person beforePerson, boolean displaySeperator,
            String str, PickerPhotoLoader photoLoader) {
        // A null person leaves a recycled row showing whatever it was last bound to.
        if (person == null) {
            return;
        } // end if(person == null)
        setViewHeader(person, beforePerson, displaySeperator);
        if (photoLoader != null) {
            photoLoader.loadPhoto(mItemHolder.mHeadImage, person);
        } // end if(photoLoader != null)
        String name = person.getDisplayName() + "  ";
        mItemHolder.mNameText.setText(name);
        setHighLight(displaySeperator, str);
        // The check image is drawn from the person's current state, and a click listener tied to
        // this person is attached on every bind, so a recycled row never keeps the previous
        // person's listener.
        setAccoutCheckBoxState(person, mItemHolder.mChooseImage);
        ListChildItemTemplate.setCheckBoxOnTouchCallback(mItemHolder.mChooseImage);
        mItemHolder.mChooseImage.setOnClickListener(new checkBoxListener(person, mItemHolder.mChooseImage));
    } // end protected void setWidgets(Group.Person person)

    protected void displayWidgets(int type, boolean displaySeperator, boolean displayDivider) {
        // junit Assert throws an AssertionFailedError if the row holder has not been created yet,
        // so the holder must exist before the row is displayed.
        Assert.assertTrue("AccountListChildItem.java diaplsyWidgets mItemHolder==null", mItemHolder != null);

        // Primary and indicator texts are hidden for every type; a type other than DISPLAY_TYPE or
        // HIDE_TYPE changes nothing else.
        mItemHolder.mPrimaryText.setVisibility(View.GONE);
        mItemHolder.mIndictorText.setVisibility(View.GONE);

        // The header text is only touched in the hide branch; in display mode its visibility is
        // left as set elsewhere.
        if (type == ListChildItemTemplate.DISPLAY_TYPE) {
            mItemHolder.mSublayout.setVisibility(View.VISIBLE);
            mItemHolder.mHeadImage.setVisibility(View.VISIBLE);

            mItemHolder.mNameText.setVisibility(View.VISIBLE);

            if (displaySeperator) {
                mItemHolder.mSeperatorView.setVisibility(View.VISIBLE);
            } else {
                mItemHolder.mSeperatorView.setVisibility(View.GONE);
            } // end if(displaySeperator)

            mItemHolder.mChooseImage.setVisibility(View.VISIBLE);

            if (displayDivider) {
                mItemHolder.mDividerView.setVisibility(View.VISIBLE);
            } else {
                mItemHolder.mDividerView.setVisibility(View.GONE);
            } // end if(displayDivider)

        } else if (type == ListChildItemTemplate.HIDE_TYPE) {
            mItemHolder.mHeaderText.setVisibility(View.GONE);
            mItemHolder.mSublayout.setVisibility(View.GONE);
            mItemHolder.mHeadImage.setVisibility(View.GONE);

            mItemHolder.mNameText.setVisibility(View.GONE);
            mItemHolder.mSeperatorView.setVisibility(View.GONE);

            mItemHolder.mChooseImage.setVisibility(View.GONE);

            mItemHolder.mDividerView.setVisibility(View.GONE);
        } // end else
    } // end protected void displayWidgets(int type, boolean displaySeperator, boolean displayDivider)

    /**
     * 实现多选checkBox的点击回调方法
     * 
     * @param person Group.Person
     * @param checkBox ImageView
     * 
     */

    public void clickCheckBoxCallback(Group.Person person, ImageView checkBox, TextView primaryText, TextView tipText) {
        // Toggle rule: any state other than ALL_SELECTED, such as a partial selection, becomes
        // ALL_SELECTED, and only ALL_SELECTED goes back to NO_SELECTED.
        Group.SELECTED_STATES mItemState = person.getSeletedState();

        // The cast requires the constructor's Context to be a ContactPicker, otherwise a
        // ClassCastException is thrown here.
        DataCached dataCache = ((ContactPicker) mContext).mDataCached;
        if (mItemState != Group.SELECTED_STATES.ALL_SELECTED) {
            person.setSeletedState(Group.SELECTED_STATES.ALL_SELECTED, dataCache);
        } else {
            person.setSeletedState(Group.SELECTED_STATES.NO_SELECTED, dataCache);
        } // end if(mItemState != Group.SELECTED_STATES.ALL_SELECTED)

        if (checkBox != null) {
            setAccoutCheckBoxState(person, checkBox);
        } // end if(checkBox != null)

        // Group-level states are recomputed only for a GroupAccountListAdapter, while the picker's
        // button state is updated in every case.
        if (mExpandableAdapter != null && mExpandableAdapter instanceof GroupAccountListAdapter) {
            ((GroupAccountListAdapter) mExpandableAdapter).updateAllGroupSelectedState();
            ((GroupAccountListAdapter) mExpandableAdapter).notifyDataSetChanged();
        } // end if(mExpandableAdapter != null)
        ((ContactPicker) mContext).updateBtnState();
    } // end public void clickCheckBoxCallback(Group.Person person)

} // end public class AccountListChildItem
