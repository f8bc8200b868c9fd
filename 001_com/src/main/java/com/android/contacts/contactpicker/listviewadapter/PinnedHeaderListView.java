package com.android.contacts.contactpicker.listviewadapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.contactpicker.ContactPicker;
import com.android.contacts.contactpicker.Group;
import com.android.contacts.contactpicker.PickerPhotoLoader;

/**
 * ListView that draws a large header index of the item under the touch
 * point while it is being scrolled by touch.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /** Stores the Context */
    private Context mContext = null;

    /** the touch Y position used to find the item whose header is drawn */
    private volatile int mIndexY = 0;
    /** determine if the view will be draw again */
    private volatile boolean mAnimate = false;
    /** set when a touch starts in onInterceptTouchEvent */
    private volatile boolean mTouchScroll = false;

    /** The size and padding of the drawn header index view. */
    private TextViewDrawArea mPinnedTextViewArea;

    /** Store the corresponding adapter class use for display the data */
    private PinnedHeaderListAdapter mAdapter = null;

    /** the photo loader used for loading photo. */
    private PickerPhotoLoader mPhotoLoader = null;
    /**
     * Size and padding of the header index view, read from the resources.
     */
    private class TextViewDrawArea {
        /**
         * Only the width and height are read from resources. The paddings stay 0.
         */
        int layoutWidth = 0;
        int layoutHeight = 0;
        int leftPadding = 0;
        int rightPadding = 0;
        int topPadding = 0;
        int bottomPadding = 0;

        public void initArea(Resources res) {
            this.layoutWidth = res.getDimensionPixelSize(R.dimen.s_header_index_width);
            this.layoutHeight = res.getDimensionPixelSize(R.dimen.s_header_index_height);
        }
    }


    /**
     * The Constuctor for PinnedHeaderListView.
     * @see android.widget.ListView#ListView(context).
     * @param context: the Context
     */
    public PinnedHeaderListView(Context context) {
        // Each constructor registers the view as its own scroll listener. setmPhotoLoader must be
        // called before the first scroll state change.
        super(context, null, android.R.attr.listViewStyle);
        mContext = context;
        setOnScrollListener(this);
    }

    /**
     * The Constuctor for PinnedHeaderListView.
     * @see android.widget.ListView#ListView(context,attrs).
     * @param context: the Context
     * @param attrs: the Attr
     */
    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.listViewStyle);
        mContext = context;
        setOnScrollListener(this);
    }

    /**
     * The Constuctor for PinnedHeaderListView.
     * @see android.widget.ListView#ListView(context,attrs).
     * @param context: the Context
     * @param attrs: the Attr
     * @param defStyle: the defStyle
     */
    public PinnedHeaderListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setOnScrollListener(this);
    }

    /**
     * set the adater.
     * */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any adapter that is not a PinnedHeaderListAdapter throws ClassCastException here.
        mAdapter = (PinnedHeaderListAdapter) adapter;
        super.setAdapter(adapter);
    }

    /**
     * Get the index of the item,which is locating at the specific Y position.
     *
     * @param yPos -
     *            Y Position
     * @return the index of the item, which is locating at the specific Y
     *         position.
     */
    public int getPositionAt(int yPos) {
        /** Guess around this point to find a valid child */
        int position;
        // Probes just inside the left padding and steps up one pixel at a time past gaps such as
        // dividers. If it reaches y <= 0, it returns row 0.
        while ((position = pointToPosition(getPaddingLeft() + 1, yPos)) == INVALID_POSITION) {
            if(--yPos <= 0) {
                return 0;
            }
        }
        return position;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The index is drawn after the children so it lies on top of the rows.
        super.dispatchDraw(canvas);
        if (mAnimate) {
            int saveCount = canvas.save();
            if (mAdapter.ismHeaderDisplay()) {
                // This centres the box's 40 px offset point. save/restoreToCount keeps the
                // translate from affecting later drawing.
                canvas.translate(this.getWidth() / 2 - 40, this.getHeight()
                        / 2 - 40);

                // A detached TextView is built on every frame and laid out by hand, because it
                // never goes through a layout pass.
                TextView pinedTextView = new TextView(mContext);
                pinedTextView.setTextColor(0xffffffff);
                pinedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                pinedTextView.setBackgroundColor(0xbf9c9c9c);
                // Created lazily on the first draw and reused after that.
                if (mPinnedTextViewArea == null) {
                    mPinnedTextViewArea = new TextViewDrawArea();
                    mPinnedTextViewArea.initArea(mContext.getResources());
                }
                pinedTextView.layout(0, 0, mPinnedTextViewArea.layoutWidth,
                        mPinnedTextViewArea.layoutHeight);
                pinedTextView.setPadding(mPinnedTextViewArea.leftPadding,
                        mPinnedTextViewArea.topPadding,
                        mPinnedTextViewArea.rightPadding,
                        mPinnedTextViewArea.bottomPadding);

                int index = getPositionAt(mIndexY);
                Group.Person tmpPerson = (Group.Person) mAdapter.getItem(index);
                if (null != tmpPerson) {
                    String header = tmpPerson.getHeaderIndex();
                    pinedTextView.setText(header);
                    pinedTextView.setGravity(Gravity.CENTER);
                    pinedTextView.draw(canvas);
                }
            }
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Records the touch position and start of a touch scroll before the
     * listview handles the event -- android process.
     * @param ev: the MotionEvent from the system
     * @return true if the event is intercepted by the view, otherwise false
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        SearchView actionView = ((ContactPicker) mContext).mTabContacts.mSearchView;
        if (null != actionView) {
            actionView.clearFocus();;
        }
        // Every touch, intercepted or not, updates the y position used by the overlay.
        mIndexY = (int) ev.getY();
        int action = ev.getAction();
        String TAG = "Action";
        switch (action) {

        case MotionEvent.ACTION_DOWN:
            // This marks that this view saw the touch start. onTouchEvent only starts the overlay
            // for such a touch.
            mTouchScroll = true;
            Log.d(TAG, "onInterceptTouchEvent action:ACTION_DOWN");
            break;
        case MotionEvent.ACTION_UP:
            Log.d(TAG, "onInterceptTouchEvent action:ACTION_UP");
            break;
        case MotionEvent.ACTION_CANCEL:
            Log.d(TAG, "onInterceptTouchEvent action:ACTION_CANCEL");
            break;
        case MotionEvent.ACTION_MOVE:
            Log.d(TAG, "onInterceptTouchEvent action:ACTION_MOVE");
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * capture the touch event and update the header drawing state.
     * -- android process.
     * @param ev: the event that be captured
     * @return true if the view uses the event, other false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        String TAG = "Action";
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            Log.d(TAG, "onTouchEvent action:ACTION_DOWN");
            break;
        case MotionEvent.ACTION_MOVE:
            mIndexY = (int) ev.getY();
            Log.d(TAG, "onTouchEvent action:ACTION_MOVE");
            break;
        case MotionEvent.ACTION_UP:
            // Lifting the finger always ends the overlay and the touch.
            mAnimate = false;
            mTouchScroll = false;
            Log.d(TAG, "onTouchEvent action:ACTION_UP");
            break;
        case MotionEvent.ACTION_CANCEL:
            // The overlay turns on only at a cancel that follows a down seen here, and stays on
            // until the next ACTION_UP.
            if (mTouchScroll && !mAnimate) {
                mIndexY = (int) ev.getY();
                mAnimate = true;
            }
            Log.d(TAG, "onTouchEvent action:ACTION_CANCEL");
            break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Invoked when the scroll state is changed.-- android process.
     * @param view: the corresponding listview of this listener done
     * @param scrollState:
     *            determine the states, the states contain three member:
     *            SCROLL_STATE_TOUCH_SCROLL,SCROLL_STATE_IDLE,SCROLL_STATE_FLING
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.d("Action", "SCROLL_STATE_TOUCH_SCROLL=1 onScrollStateChanged " +
                "scrollState=" + String.valueOf(scrollState));
        // Photo loading is paused while scrolling or flinging. At idle it is re-enabled, and the
        // visible rows are rebound so skipped photos load.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            mPhotoLoader.setEnable(true);
            if (mPhotoLoader.getEnable()) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mPhotoLoader.setEnable(false);
        }
    }

    /**
     * Invoked when ListView scroll. -- android process.
     * @param view - The view whose scroll state is being reported
     * @param firstVisibleItem: the index of the first item visible to the user
     * @param visibleItemCount: the count of the visitable items
     * @param totalItemCount: the count of the all the items
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    /**
     * @param photoLoader for loading photo asynchronously
     */
    public void setmPhotoLoader(PickerPhotoLoader photoLoader) {
        this.mPhotoLoader = photoLoader;
    }
}
