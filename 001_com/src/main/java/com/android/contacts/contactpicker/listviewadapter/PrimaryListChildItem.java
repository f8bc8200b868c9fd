/*
 * Binds one contact row in the primary-selection list and handles taps on its checkbox. setWidgets
 * fills the row from a Group.Person: header, photo, highlighted name, primary tip text, checkbox
 * image and click listener. displayWidgets shows or hides the row's views by view type.
 * clickCheckBoxCallback toggles the person's selection and refreshes the row, the group adapter
 * and the picker buttons. Both binding methods need mItemHolder set first, and the context must be
 * a ContactPicker.
 */
package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.contactpicker.ContactPicker;
import com.android.contacts.contactpicker.DataCached;
import com.android.contacts.contactpicker.Group;
import com.android.contacts.contactpicker.PickerPhotoLoader;

import junit.framework.Assert;

public class PrimaryListChildItem extends ListChildItemTemplate {

    public PrimaryListChildItem(Context context) {
        super(context);
    }

    /**
     * Fills the holder's views for this person. The click listener is created anew on each bind,
     * replacing any earlier one, so a recycled row acts on the person it now shows.
     */
    @Override
    protected void setWidgets(Group.Person person,
            Group.Person beforePerson, boolean headerDisplay,
            String hightLightStr, PickerPhotoLoader photoLoader) {
        // Precondition: the view holder must already be bound; a null holder fails this assertion
        // instead of failing later on a view access.
        Assert.assertTrue("AccountListChildItem.java setWidgets " +
                "mItemHolder==null", mItemHolder != null);

        setViewHeader(person, beforePerson, headerDisplay);

        // set the head photo
        if(photoLoader != null) {
            // With no loader, the photo view keeps whatever image it already had.
            photoLoader.loadPhoto(mItemHolder.mHeadImage, person);
        }

        // set the contact name
        String name = person.getDisplayName() + "  ";
        mItemHolder.mNameText.setText(name);
        setHighLight(headerDisplay, hightLightStr);

        // set the primary tip text
        setPrimaryTipText(person, mItemHolder.mPrimaryText,
                mItemHolder.mIndictorText);

        // set the checkbox display
        setPrimaryCheckBoxState(person, mItemHolder.mChooseImage);

        // set on touch event
        ListChildItemTemplate.setCheckBoxOnTouchCallback(
                mItemHolder.mChooseImage);

        // set on click event
        mItemHolder.mChooseImage.setOnClickListener(new checkBoxListener(person,
        mItemHolder.mChooseImage, mItemHolder.mPrimaryText,
        mItemHolder.mIndictorText));
    }

    @Override
    protected void displayWidgets(int viewType, boolean displaySeperator,
            boolean displayDivider) {
        Assert.assertTrue("AccountListChildItem.java diaplsyWidgets " +
                "mItemHolder==null", mItemHolder != null);
        // DISPLAY_TYPE shows the row's content and hides the header line. Separator and divider
        // follow the flags; HIDE_TYPE hides every content view, including separator and divider.
        if (viewType == DISPLAY_TYPE) {
            Log.d("displayWidgets", "viewType==DISPLAY_TYPE");
            mItemHolder.mHeaderLine.setVisibility(View.GONE);
            mItemHolder.mSublayout.setVisibility(View.VISIBLE);
            mItemHolder.mHeadImage.setVisibility(View.VISIBLE);
            mItemHolder.mNameText.setVisibility(View.VISIBLE);
            mItemHolder.mPrimaryText.setVisibility(View.VISIBLE);
            if (displaySeperator) {
                mItemHolder.mSeperatorView.setVisibility(View.VISIBLE);
            } else {
                mItemHolder.mSeperatorView.setVisibility(View.GONE);
            }
            mItemHolder.mChooseImage.setVisibility(View.VISIBLE);
            if (displayDivider) {
                mItemHolder.mDividerView.setVisibility(View.VISIBLE);
            } else {
                mItemHolder.mDividerView.setVisibility(View.GONE);
            }
        } else if (viewType == HIDE_TYPE) {
            Log.d("displayWidgets", "viewType==HIDE_TYPE");
            mItemHolder.mHeaderText.setVisibility(View.GONE);
            mItemHolder.mSublayout.setVisibility(View.GONE);
            mItemHolder.mHeadImage.setVisibility(View.GONE);
            mItemHolder.mNameText.setVisibility(View.GONE);
            mItemHolder.mPrimaryText.setVisibility(View.GONE);
            mItemHolder.mIndictorText.setVisibility(View.GONE);

            mItemHolder.mSeperatorView.setVisibility(View.GONE);
            mItemHolder.mChooseImage.setVisibility(View.GONE);
            mItemHolder.mDividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickCheckBoxCallback(final Group.Person person,
            ImageView choose, final TextView primaryText,
            final TextView tipText) {
        // Casts the context, so a context that is not a ContactPicker throws ClassCastException
        // here.
        DataCached dataCache = ((ContactPicker) mContext).mDataCached;
        Group.SELECTED_STATES mItemState = person.getSeletedState();

        // Any state other than NO_SELECTED clears the selection; only NO_SELECTED becomes
        // PRIMARY_SELECTED. So two taps starting from NO_SELECTED end back at NO_SELECTED.
        if (mItemState != Group.SELECTED_STATES.NO_SELECTED) {
            person.setSeletedState(Group.SELECTED_STATES.NO_SELECTED, dataCache);
        } else {
            person.setSeletedState(Group.SELECTED_STATES.PRIMARY_SELECTED, dataCache);
        }

        // Views may be null, letting a caller change the selection without a visible row to
        // refresh.
        if (choose != null) {
            setPrimaryCheckBoxState(person, choose);
        }

        if ((primaryText != null) && (tipText != null)) {
            setPrimaryTipText(person, primaryText, tipText);
        }

        // Only a GroupAccountListAdapter gets its group selection states recomputed and redrawn;
        // any other adapter is left as is.
        if (mExpandableAdapter != null
                && mExpandableAdapter instanceof GroupAccountListAdapter) {
            ((GroupAccountListAdapter) mExpandableAdapter).updateAllGroupSelectedState();
            ((GroupAccountListAdapter) mExpandableAdapter).notifyDataSetChanged();
        }

        // refresh the picker button state
        ((ContactPicker) mContext).updateBtnState();

    }

}
