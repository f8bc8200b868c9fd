/*
 * Shows hover-driven popups for a contacts screen: a list of call log entries (type 0), a list of
 * group entries (type 3), or a small card with a contact's name and birthday (types 1 and 2). A
 * hover enter caches the event data and posts a delayed message, and the handler then builds and
 * places the matching popup through openPopup. Hover moves re-arm that delay when the pointer
 * drifts on the same tag while nothing is shown or pending. They also drive a GuildLinePopup
 * anchored at a pilot point that each placement computes. Hover exit removes the GuildLinePopup
 * and cancels or closes the popups.
 */
package com.android.contacts.airview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog.Calls;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.contacts.R;
import com.teltario.pen.widget.GuildLinePopup;

public class PopupBuilder {
    private LinearLayout mPopupInfo = null;
    private Drawable mInfoBackground = null;
    private Drawable mInfoBackground_image = null;
    private Context mContext;
    /**
     * Margin in pixels from the screen edges, used for the favorite card's outer columns and the
     * group list's pilot point.
     */
    private int mPadding = 0;
    /**
     * Entry count of the last list shown; stays 0 after a contact card, and hoverExit reads it to
     * decide whether the list popup closes.
     */
    private int mItemCount = 0;
    // custom popupwindow
    private ContactsPopupWindow mPopupWindow = null;
    private ContactsListPopupWindow mListPopupWindow = null;

    private GuildLinePopup mGuildLinePopup = null;
    /**
     * Set once a popup has computed mPilotPointX/Y; GuildLinePopupOnMove does nothing until then,
     * and hover enter and exit clear it.
     */
    private boolean mIsPilotPointReady = false;
    private int mPilotPointX = -1;
    private int mPilotPointY = -1;
    /**
     * Extra vertical pixels added between the anchor and the list's pilot point, read from
     * resources.
     */
    private int mPilotPointYModify = 0;

    // parameter
    private Object mCacheTag;
    /**
     * Raw screen coordinates of the last enter or re-armed move; the 15 px move threshold is
     * measured from here, not from every event.
     */
    private float mCacheX;
    private float mCacheY;
    /**
     * Payload for the pending popup, cast in openPopup to an array or a single item depending on
     * mPopupType.
     */
    private Object mDataStrcutrue;
    private int mPopupType;
    private View mView;

    // parse density
    private DisplayMetrics mDisplayMetrics;
    private float mScale;
    private float mPopupListItemHeight;
    private float mPopupListCallLogItemWidth;
    float mPopupListCallLogXoffset;
    private float mPopupListYoffset;
    private float mPopupListGroupItemWidth;

    /**
     * The no-argument Handler is bound to the looper of the thread that builds this object, so
     * openPopup runs there; message 0 is the only one handled, and it always opens with the values
     * cached at the time it fires.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    openPopup(mDataStrcutrue, (int) mCacheX, (int) mCacheY, mPopupType, mCacheTag,
                            mView);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Single-view popup for the contact card; the prepare flag is set after each show and cleared
     * on hover enter so move events do not re-arm a popup already on its way.
     */
    private class ContactsPopupWindow extends PopupWindow {
        private boolean isPreparePopup = false;
        private Context mContext;
        private int xOffset;
        private int yOffset;
        /**
         * Vertical shift used in favorite mode for anchors up to 250 dp tall.
         */
        private int mFavoriteYoffset;
        private int mFavoriteColumnCount = 0;

        public ContactsPopupWindow(Context ctx) {
            super(ctx);
            mContext = ctx;
            xOffset = mContext.getResources().getDimensionPixelSize(R.dimen.contacts_popup_list_x);
            yOffset = mContext.getResources().getDimensionPixelSize(R.dimen.contacts_popup_list_y);
            mFavoriteYoffset = mContext.getResources().getDimensionPixelSize(
                    R.dimen.contacts_popup_favorite_y);
            mFavoriteColumnCount = mContext.getResources().getInteger(R.integer.favorite_columns);
        }

        public void preparePopup(boolean prepared) {
            isPreparePopup = prepared;
        }

        public boolean isPrepareing() {
            return isPreparePopup;
        }

        /**
         * Sizes the window to its content plus the background's padding, then places it by mode;
         * getBackground must not be null, so ContactsOpenPopUp sets the drawable before calling
         * this. Modes other than 1 and 2 leave the popup at 0,0.
         */
        public void showAtDropDown(View anchor, int popMode) {
            int positionX = 0;
            int positionY = 0;
            View contentView = getContentView();
            Drawable backgroundDrawable = getBackground();
            Rect paddings = new Rect();
            backgroundDrawable.getPadding(paddings);
            // Measuring with UNSPECIFIED in both directions gives the content's natural size with
            // no parent limit.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentView.measure(spec, spec);
            int width = contentView.getMeasuredWidth() + paddings.left + paddings.right;
            int height = contentView.getMeasuredHeight() + paddings.top + paddings.bottom;
            setWidth(width);
            setHeight(height);

            int anchorHeight = anchor.getMeasuredHeight();
            anchor.getMeasuredWidth();
            int[] locationOfAnchor = new int[2];
            anchor.getLocationInWindow(locationOfAnchor);
            // get phone display
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            int windowWidth = displayMetrics.widthPixels;
            switch (popMode) {
            // call log mode
                case 1:
                    // Places the top just under the anchor pulled up by yOffset; if the bottom
                    // would pass the screen height it moves up by the popup's own height.
                    positionY = locationOfAnchor[1] + anchorHeight - yOffset;
                    if (positionY > displayMetrics.heightPixels - height) {
                        positionY = positionY - height;
                    }
                    positionX = (int) mPopupListCallLogXoffset;
                    break;
                case 2:// favorite mode
                    // Dividing by density turns the anchor height into dp, so only anchors taller
                    // than 250 dp put the popup above the anchor's bottom edge, three yOffsets
                    // higher still.
                    if (anchorHeight / mScale > 250) {
                        positionY = locationOfAnchor[1] + anchorHeight - height - (yOffset * 3);
                    } else {
                        positionY = locationOfAnchor[1] + anchorHeight - mFavoriteYoffset;
                    }
                    if (positionY > displayMetrics.heightPixels - height) {
                        positionY = positionY - height;
                    }
                    // pick the horizontal position from the column the anchor sits in
                    int unit = windowWidth / mFavoriteColumnCount;
                    int childIndex = (locationOfAnchor[0]) / unit;
                    switch (childIndex) {
                        case 0:
                            positionX = mPadding;
                            break;
                        case 1:
                            positionX = (windowWidth - width) / 2;
                            break;
                        case 2:
                            positionX = (windowWidth - width - mPadding);
                            break;
                        default:
                            break;
                    }
                    break;
            }
            // The pilot point sits at the popup's horizontal center and 12 px below its top; it
            // must be set before mIsPilotPointReady so the GuildLinePopup reads final values.
            mPilotPointX = width / 2 + positionX;
            mPilotPointY = positionY + 12;
            mIsPilotPointReady = true;
            showAtLocation(anchor, Gravity.NO_GRAVITY, positionX, positionY);
        }
    }

    private class ContactsListPopupWindow extends ListPopupWindow {
        private boolean isPreparePopup = false;

        public ContactsListPopupWindow(Context context) {
            super(context);

        }

        public void preparePopup(boolean prepared) {
            isPreparePopup = prepared;
        }

        public boolean isPrepareing() {
            return isPreparePopup;
        }
    }

    /**
     * Builds both windows up front and reads every size from resources once; getDimension returns
     * pixels as floats, so the later int casts truncate.
     */
    public PopupBuilder(Context ctx) {
        mContext = ctx;
        // initialize listpopupwindow
        mListPopupWindow = new ContactsListPopupWindow(ctx);
        // initialize contactspopupwindow
        mPopupWindow = new ContactsPopupWindow(ctx);
        mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not touchable, so the card does not take touch events from the screen under it; clipping
        // off lets it extend past the screen edges.
        mPopupWindow.setTouchable(false);

        mPopupWindow.setClippingEnabled(false);
        mInfoBackground = ctx.getResources().getDrawable(R.drawable.ic_popup_bg);
        mInfoBackground_image = ctx.getResources().getDrawable(R.drawable.ic_popup_bg_with_image);
        // One inflated layout is reused for every contact card, so each showing overwrites the
        // name and birthday texts of the last one.
        mPopupInfo = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.popup_layout, null);
        mPopupWindow.setBackgroundDrawable(mInfoBackground);
        // get phone display
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // get display density
        mScale = mDisplayMetrics.density;
        mPopupListItemHeight = mContext.getResources().getDimension(
                R.dimen.contacts_airview_list_item_height);
        mPopupListCallLogItemWidth = mContext.getResources().getDimension(
                R.dimen.contacts_airview_calllog_item_width);
        mPopupListCallLogXoffset = mContext.getResources().getDimension(
                R.dimen.contacts_airview_calllog_xoffset);
        mPopupListYoffset = mContext.getResources().getDimension(
                R.dimen.contacts_airview_list_yoffset);
        mPopupListGroupItemWidth = mContext.getResources().getDimension(
                R.dimen.contacts_airview_group_item_width);
        mPadding = mContext.getResources().getDimensionPixelSize(R.dimen.airview_default_padding);
        mPilotPointYModify = mContext.getResources().getDimensionPixelSize(
                R.dimen.airview_pilot_point_y_modify);
    }

    /**
     * Runs from the handler 50 ms after enter or a re-armed move and chooses the popup by popMode;
     * a null array for modes 0 or 3 shows nothing.
     */
    private void openPopup(Object dataStructure, int x, int y, int popMode, Object tag, View parent) {
        mItemCount = 0;
        switch (popMode) {
            case 0: {
                CallLogAirviewData item[] = (CallLogAirviewData[]) dataStructure;
                if (item != null) {
                    CallLogAirviewDataAdapter adapter = new CallLogAirviewDataAdapter(mContext,
                            R.layout.popup_item_listview, item);
                    // Closes any list already up so the next show() opens it with this adapter,
                    // size and offsets.
                    mListPopupWindow.dismiss();
                    mListPopupWindow.setBackgroundDrawable(mInfoBackground);

                    mListPopupWindow.setAnchorView(parent);
                    mListPopupWindow.setAdapter(adapter);
                    mItemCount = item.length;
                    float height;
                    // Height is a fraction of the item height chosen per count: with an item
                    // height of 60 px, 1 item gives 78 px, 2 give 138, 3 give 192, and four or
                    // more stop at 222.
                    switch (mItemCount) {
                        case 0:
                            height = 0.0f;
                            break;
                        case 1:
                            height = (float) (mPopupListItemHeight * 1.3);
                            break;
                        case 2:
                            height = (float) (mPopupListItemHeight * 2.3);
                            break;
                        case 3:
                            height = (float) (mPopupListItemHeight * 3.2);
                            break;
                        default://big than three
                            height = (float) (mPopupListItemHeight * 3.7);
                            break;
                    }
                    mListPopupWindow.setHeight((int) height);
                    mListPopupWindow.setWidth((int) mPopupListCallLogItemWidth);
                    mListPopupWindow.setVerticalOffset((int) mPopupListYoffset);
                    mListPopupWindow.setHorizontalOffset((int) mPopupListCallLogXoffset);

                    // Pilot point X is the horizontal middle of the list, given its fixed width
                    // and horizontal offset.
                    mPilotPointX = (int) mPopupListCallLogItemWidth / 2 + (int) mPopupListCallLogXoffset;
                    int anchorHeight = parent.getMeasuredHeight();
                    int[] locationOfAnchor = new int[2];
                    parent.getLocationInWindow(locationOfAnchor);
                    // Expected pilot point below the anchor; if a list of this height starting
                    // there would pass the screen bottom, the point is put above the anchor
                    // instead. For example an anchor top of 1700, height 100, offset 10, modify 5
                    // on a 1920 px screen with height 222 gives 1815 > 1698, so the point becomes
                    // 1700 - 10 - 5 = 1685.
                    int positionY = locationOfAnchor[1] + anchorHeight + (int) mPopupListYoffset + mPilotPointYModify;
                    if (positionY > mDisplayMetrics.heightPixels - height) {
                        mPilotPointY = locationOfAnchor[1] - (int) mPopupListYoffset - mPilotPointYModify;
                    } else {
                        mPilotPointY = positionY;
                    }
                    mIsPilotPointReady = true;
                    mListPopupWindow.show();
                    // Marked prepared only after show(), so hoverMoveListPopup stops re-arming
                    // once the list is up.
                    mListPopupWindow.preparePopup(true);
                }
                break;
            }
            case 3: {
                GroupAirviewData groupItem[] = (GroupAirviewData[]) dataStructure;
                if (groupItem != null) {
                    GroupAirviewDataAdapter adapter = new GroupAirviewDataAdapter(mContext,
                            R.layout.popup_item_listview, groupItem);
                    mListPopupWindow.dismiss();
                    mListPopupWindow.setBackgroundDrawable(mInfoBackground);

                    mListPopupWindow.setAnchorView(parent);
                    mListPopupWindow.setAdapter(adapter);
                    mItemCount = groupItem.length;
                    float height;
                    switch (mItemCount) {
                        case 0:
                            height = 0.0f;
                            break;
                        case 1:
                            height = (float) (mPopupListItemHeight * 1.3);
                            break;
                        case 2:
                            height = (float) (mPopupListItemHeight * 2.3);
                            break;
                        case 3:
                            height = (float) (mPopupListItemHeight * 3.2);
                            break;
                        default://big than three
                            height = (float) (mPopupListItemHeight * 3.7);
                            break;
                    }
                    mListPopupWindow.setHeight((int) height);
                    // No horizontal offset is set here, so the list keeps whatever horizontal
                    // offset was set on it before.
                    mListPopupWindow.setWidth((int) mPopupListGroupItemWidth);
                    mListPopupWindow.setVerticalOffset((int) mPopupListYoffset);

                    // The pilot point assumes the list starts mPadding from the left edge.
                    mPilotPointX = (int) mPopupListGroupItemWidth / 2 + mPadding;
                    int anchorHeight = parent.getMeasuredHeight();
                    int[] locationOfAnchor = new int[2];
                    parent.getLocationInWindow(locationOfAnchor);
                    int positionY = locationOfAnchor[1] + anchorHeight + (int) mPopupListYoffset + mPilotPointYModify;
                    if (positionY > mDisplayMetrics.heightPixels - height) {
                        mPilotPointY = locationOfAnchor[1] - (int) mPopupListYoffset - mPilotPointYModify;
                    } else {
                        mPilotPointY = positionY;
                    }
                    mIsPilotPointReady = true;
                    mListPopupWindow.show();
                    mListPopupWindow.preparePopup(true);
                }
                break;
            }
            // Both contact modes share one card; showAtDropDown tells them apart by the same
            // popMode.
            case 1:
            case 2:
                ContactsOpenPopUp(dataStructure, x, y, popMode, tag, parent);
                break;
            default:
                break;
        }

    }

    /**
     * Fills the shared card from a ContactsFavoriteAirviewData and shows it at the anchor; an age
     * of -1 is taken to mean the birthday has no year, so a fixed text replaces the age.
     */
    private void ContactsOpenPopUp(Object dataStructure, int x, int y, int popMode, Object tag,
            View parent) {
        TextView popupName = (TextView) mPopupInfo.findViewById(R.id.popup_name);
        TextView popupBirthday = (TextView) mPopupInfo.findViewById(R.id.birthday);
        ContactsFavoriteAirviewData item = (ContactsFavoriteAirviewData) dataStructure;
        String detailedMessage = "";

        if (item.getAge() == -1) {
            detailedMessage = item.getBirthdayDate() + ", " + mContext.getString(R.string.no_birthday_year);
        } else {
            String age = String.format(mContext.getString(R.string.birthday_age), item.getAge());
            detailedMessage = item.getBirthdayDate() + ",  " + age;
        }

        popupName.setText(item.getName());
        popupBirthday.setText(detailedMessage);
        // Dismissed and given its background again before showing, since showAtDropDown reads the
        // background's padding to size the window.
        mPopupWindow.dismiss();
        mPopupWindow.setBackgroundDrawable(mInfoBackground);
        mPopupWindow.setContentView(mPopupInfo);
        mPopupWindow.showAtDropDown(parent, popMode);
        mPopupWindow.preparePopup(true);
    }

    /**
     * Starts a new popup flow: caches everything openPopup needs, hides both popups, clears their
     * prepare flags and replaces any pending open with one 50 ms away, so rapid enters only open
     * the last one.
     */
    public void hoverEnter(MotionEvent event, Object tag, int type, Object dataStrcutrue, View anchor) {
        mIsPilotPointReady = false;
        mCacheTag = tag;
        mDataStrcutrue = dataStrcutrue;
        mPopupType = type;
        mView = anchor;
        mCacheX = event.getRawX();
        mCacheY = event.getRawY();

        mPopupWindow.dismiss();
        mListPopupWindow.dismiss();
        mPopupWindow.preparePopup(false);
        mListPopupWindow.preparePopup(false);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 50);
    }

    /**
     * Feeds the GuildLinePopup, then re-arms the open only for the same tag, with the card neither
     * shown nor pending, after moving more than 15 px summed over both axes; moving 10 in x and 8
     * in y gives 18 and re-arms, 7 and 7 gives 14 and does not.
     */
    public void hoverMovePopup(MotionEvent event, Object tag) {
        GuildLinePopupOnMove(event);

        if (mCacheTag != null
                && mCacheTag.equals(tag)
                && !mPopupWindow.isShowing()
                && !mPopupWindow.isPrepareing()
                && (Math.abs(mCacheX - event.getRawX()) + Math.abs(mCacheY - event.getRawY())) > 15) {
            onHoverMove(event);
        }
    }

    /**
     * Same rule as hoverMovePopup but checks the list window's state instead of the card's.
     */
    public void hoverMoveListPopup(MotionEvent event, Object tag) {
        GuildLinePopupOnMove(event);

        if (mCacheTag != null
                && mCacheTag.equals(tag)
                && !mListPopupWindow.isShowing()
                && !mListPopupWindow.isPrepareing()
                && (Math.abs(mCacheX - event.getRawX()) + Math.abs(mCacheY - event.getRawY())) > 15) {
            onHoverMove(event);
        }
    }

    /**
     * On the first move after a popup is placed, creates and shows the GuildLinePopup at the pilot
     * point on the cached anchor; later moves pass the event to it. It is built with the
     * application context rather than the held one.
     */
    private void GuildLinePopupOnMove(MotionEvent event) {
        if (mIsPilotPointReady) {
            if (mGuildLinePopup != null) {
                mGuildLinePopup.hover(event);
            } else {
                mGuildLinePopup = new GuildLinePopup(mContext.getApplicationContext());
                mGuildLinePopup.setAnchorView(mView);
                mGuildLinePopup.setPilotPoint(mPilotPointX, mPilotPointY);
                mGuildLinePopup.preparePopup();
                mGuildLinePopup.setLineVisible(true);
                mGuildLinePopup.showPopup();
            }
        }
    }

    /**
     * Restarts the 50 ms delay from the current pointer position, which also becomes the new base
     * for the move threshold.
     */
    private void onHoverMove(MotionEvent event) {
        mHandler.removeMessages(0);
        mCacheX = event.getRawX();
        mCacheY = event.getRawY();
        mHandler.sendEmptyMessageDelayed(0, 50);
    }

    /**
     * Always removes the GuildLinePopup; the pending open and the popups are cancelled only when
     * the exit comes from the tag that started the flow.
     */
    public void hoverExit(MotionEvent event, Object tag) {
        mIsPilotPointReady = false;
        if (mGuildLinePopup != null) {
            mGuildLinePopup.dismissPopup();
            mGuildLinePopup = null;
        }

        if (mCacheTag != null && mCacheTag.equals(tag)) {
            // if enter_mode then exit in the short time before popup window is
            // showed,
            // this popup flow should be cancelled
            mHandler.removeMessages(0);
            mPopupWindow.dismiss();
            // Lists of four or more entries are left open on exit, while shorter lists and the
            // contact card close.
            if (mItemCount <= 3) {
                mListPopupWindow.dismiss();
            }
        }
    }

    /**
     * Binds call log entries into rows of the popup list, reusing a recycled row when one is
     * given.
     */
    class CallLogAirviewDataAdapter extends ArrayAdapter<CallLogAirviewData> {

        private CallLogAirviewData[] objects;

        public CallLogAirviewDataAdapter(Context context, int textViewResourceId,
                CallLogAirviewData[] objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.popup_item_listview, null);
            }

            // A null entry returns the row unchanged, so a recycled row keeps the previous entry's
            // texts.
            CallLogAirviewData i = objects[position];
            if (i != null) {
                TextView nameTextView = (TextView) v.findViewById(R.id.name);
                TextView numberTextView = (TextView) v.findViewById(R.id.number);
                TextView dateTextView = (TextView) v.findViewById(R.id.date);
                TextView timeTextView = (TextView) v.findViewById(R.id.time);
                ImageView callTypeIconView = (ImageView) v.findViewById(R.id.call_type_icon);
                nameTextView.setText(i.getName());
                numberTextView.setText(i.getNumber());
                dateTextView.setText(i.getDate());
                timeTextView.setText(i.getDuration());
                // Only missed, outgoing and incoming calls set an icon; any other type leaves the
                // icon the row already had.
                switch (i.getCallType()) {
                    case Calls.MISSED_TYPE:
                        callTypeIconView.setImageResource(R.drawable.ic_call_missed_small);
                        break;
                    case Calls.OUTGOING_TYPE:
                        callTypeIconView.setImageResource(R.drawable.ic_call_outgoing_small);
                        break;
                    case Calls.INCOMING_TYPE:
                        callTypeIconView.setImageResource(R.drawable.ic_call_incoming_small);
                        break;
                }
            }
            return v;
        }
    }

    /**
     * Binds group entries into the same row layout as call log entries but fills only the name and
     * number fields.
     */
    class GroupAirviewDataAdapter extends ArrayAdapter<GroupAirviewData> {
        private GroupAirviewData[] objects;

        public GroupAirviewDataAdapter(Context context, int textViewResourceId,
                GroupAirviewData[] objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.popup_item_listview, null);
            }

            // As in the call log adapter, a null entry leaves a recycled row showing its old
            // contents.
            GroupAirviewData i = objects[position];
            if (i != null) {
                TextView nameTextView = (TextView) v.findViewById(R.id.name);
                TextView numberTextView = (TextView) v.findViewById(R.id.number);
                nameTextView.setText(i.getName());
                numberTextView.setText(i.getNumber());
            }
            return v;
        }
    }

}
