/*
 * Extends the platform list view with two callbacks driven by its own scroll events. The first is
 * a load-more signal once the visible range reaches 70% of the items. The second reports whether
 * the list sits at its very top. The view registers itself as the underlying scroll listener and
 * forwards each event to a separately stored client listener, so setting a client listener does
 * not displace the internal logic. Callers must call onLoadMoreComplete after each load to re-arm
 * the load-more trigger.
 */
package com.uservoice.uservoicesdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class UListView extends ListView implements AbsListView.OnScrollListener {

    @SuppressWarnings("unused")
    private static final String TAG = "LoadMoreListView";

    private OnLoadMoreListener mOnLoadMoreListener;

    private OnScrollTopListener mOnScrollTopListener;

    private OnScrollListener mOnScrollListener;

    /**
     * Set just before onLoadMore fires and cleared only by onLoadMoreComplete; while it is true,
     * further scroll events past the threshold are ignored.
     */
    private boolean mIsLoadingMore = false;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnScrollTopListener {
        void onScrollToTop(boolean top);
    }

    public UListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public UListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UListView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Registers through super because the overridden setOnScrollListener only stores the
        // client listener and never reaches the base view.
        super.setOnScrollListener(this);
    }

    public void onLoadMore() {
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void onLoadMoreComplete() {
        mIsLoadingMore = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }

        if (mOnLoadMoreListener != null) {
            // Fires once the last visible position reaches 70% of the item count: with 20 items
            // the threshold is 14, so first item 10 plus 5 visible (15) triggers. With 0 items the
            // test 0 >= 0 is also true.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount * 0.7f;
            if (!mIsLoadingMore && loadMore) {
                mIsLoadingMore = true;
                onLoadMore();
            }
        }

        if (mOnScrollTopListener != null) {
            int scrollY = 0;
            if (getChildCount() != 0) {
                scrollY = getChildAt(0).getTop();
            }
            // Counts as top when there are no children, or when the first child's top edge is at
            // or below 0. Combined with position 0 below, a list showing item 0 shifted up by a
            // few pixels reports false.
            boolean isScrollTop = getChildCount() == 0
                    || getChildAt(0).getTop() >= 0;
            mOnScrollTopListener
                    .onScrollToTop(firstVisibleItem == 0 && isScrollTop);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        mOnLoadMoreListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnScrollTopListener(OnScrollTopListener l) {
        mOnScrollTopListener = l;
    }

}
