package com.android.contacts.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list of cursor partitions (0: suggestions, 1: the indexed list). Rows of the indexed partition fall into
 * sections by the first letter of their name.
 */
public abstract class IndexerListAdapter extends BaseAdapter {

    /** Where a row sits in its section. */
    public static final class Placement {
        public boolean firstInSection;
        public boolean lastInSection;
        public String sectionHeader;
    }

    protected final Context mContext;
    private final Cursor[] mCursors = new Cursor[2];
    private int mIndexedPartition = 1;
    private boolean mSectionHeaderDisplayEnabled;
    private boolean mPinnedPartitionHeadersEnabled;

    protected IndexerListAdapter(Context context) {
        mContext = context;
    }

    public void changeCursor(int partition, Cursor cursor) {
        Cursor old = mCursors[partition];
        mCursors[partition] = cursor;
        if (old != null && old != cursor) {
            old.close();
        }
        notifyDataSetChanged();
    }

    public Cursor getCursor(int partition) {
        return mCursors[partition];
    }

    public void setIndexedPartition(int partition) {
        mIndexedPartition = partition;
    }

    public void setSectionHeaderDisplayEnabled(boolean enabled) {
        mSectionHeaderDisplayEnabled = enabled;
    }

    public boolean isSectionHeaderDisplayEnabled() {
        return mSectionHeaderDisplayEnabled;
    }

    public void setPinnedPartitionHeadersEnabled(boolean enabled) {
        mPinnedPartitionHeadersEnabled = enabled;
    }

    private int count(int partition) {
        return mCursors[partition] == null || mCursors[partition].isClosed() ? 0 : mCursors[partition].getCount();
    }

    @Override
    public int getCount() {
        return count(0) + count(1);
    }

    /** The partition of the list position. */
    public int getPartitionForPosition(int position) {
        return position < count(0) ? 0 : 1;
    }

    /** The position inside its partition. */
    public int getOffsetInPartition(int position) {
        return getPartitionForPosition(position) == 0 ? position : position - count(0);
    }

    /** The partition's cursor, moved to the row at the list position. */
    @Override
    public Cursor getItem(int position) {
        Cursor cursor = mCursors[getPartitionForPosition(position)];
        cursor.moveToPosition(getOffsetInPartition(position));
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int partition = getPartitionForPosition(position);
        Cursor cursor = getItem(position);
        View view = convertView != null ? convertView
                : newView(mContext, partition, cursor, getOffsetInPartition(position), parent);
        bindView(view, partition, cursor, getOffsetInPartition(position));
        return view;
    }

    protected abstract View newView(Context context, int partition, Cursor cursor, int position, ViewGroup parent);

    protected abstract void bindView(View itemView, int partition, Cursor cursor, int position);

    /** The section title of the indexed partition's row: the first letter of its name, upper case. */
    protected abstract String getSectionName(Cursor cursor);

    /** The section of the indexed partition's row at {@code position}, and whether it starts or ends it. */
    public Placement getItemPlacementInSection(int position) {
        Placement placement = new Placement();
        Cursor cursor = mCursors[mIndexedPartition];
        if (cursor == null || !cursor.moveToPosition(position)) {
            return placement;
        }
        String section = getSectionName(cursor);
        placement.firstInSection = !cursor.moveToPrevious() || !section.equals(getSectionName(cursor));
        placement.lastInSection = !cursor.moveToPosition(position + 1) || !section.equals(getSectionName(cursor));
        placement.sectionHeader = placement.firstInSection ? section : null;
        cursor.moveToPosition(position);
        return placement;
    }
}
