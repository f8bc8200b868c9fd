package com.android.contacts.list;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.contacts.ContactPhotoManager;
import com.android.contacts.R;
import com.android.contacts.widget.IndexerListAdapter;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A multi-select contact list: partition 0 (suggestions) keeps its checks in {@link #mapSuggest} (1 checked,
 * 0 not), partition 1 in {@link #mSelectSet}. A tap on a row or its check box toggles it.
 */
public abstract class AsusDeleteAllAdapter extends IndexerListAdapter {
    protected final Map<Uri, Integer> mapSuggest = new HashMap<>();
    protected final Set<Uri> mSelectSet = new LinkedHashSet<>();
    protected CharSequence mUnknownNameText;
    protected ContactPhotoManager mPhotoLoader;
    private String mQueryString;
    private boolean mSearchMode;
    private int mDirectorySearchMode;
    private int mDisplayOrder;
    private int mSortOrder;

    /** Toggles the row the tapped view belongs to. */
    protected final View.OnClickListener mDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View row = v;
            while (!(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            toggle(((AdapterView<?>) row.getParent()).getPositionForView(row));
        }
    };
    protected final View.OnClickListener mCheckedBoxClickListener = mDetailClickListener;

    public AsusDeleteAllAdapter(Context context) {
        super(context);
        mUnknownNameText = context.getText(R.string.missing_name);
    }

    /** Checks or unchecks the row at the list position. */
    public void toggle(int position) {
        int partition = getPartitionForPosition(position);
        Uri uri = getContactUri(partition, getItem(position));
        if (partition == 0) {
            mapSuggest.put(uri, mapSuggest.get(uri) != null && mapSuggest.get(uri) == 1 ? 0 : 1);
        } else if (!mSelectSet.remove(uri)) {
            mSelectSet.add(uri);
        }
        notifyDataSetChanged();
    }

    /** The checked rows of both partitions. */
    public Set<Uri> getSelectedUris() {
        Set<Uri> selected = new LinkedHashSet<>(mSelectSet);
        for (Map.Entry<Uri, Integer> e : mapSuggest.entrySet()) {
            if (e.getValue() == 1) {
                selected.add(e.getKey());
            }
        }
        return selected;
    }

    public abstract void configureLoader(CursorLoader loader, long directoryId);

    protected abstract void bindName(ContactListItemView view, Cursor cursor);

    protected abstract void displayLabel(Cursor cursor, ContactListItemView view);

    protected abstract void bindPhoto(ContactListItemView view, int partitionIndex, Cursor cursor);

    public abstract Uri getContactUri(int partitionIndex, Cursor cursor);

    /** The URI of the suggestion (partition 0) at the position. */
    public Uri getContactUri(int position) {
        Cursor cursor = getCursor(0);
        cursor.moveToPosition(position);
        return getContactUri(0, cursor);
    }

    public long getContactId(Cursor cursor) {
        int index = cursor.getColumnIndex("contact_id");
        return index < 0 ? -1 : cursor.getLong(index);
    }

    public void changeCursor(Cursor cursor) {
        changeCursor(1, cursor);
    }

    @Override
    protected View newView(Context context, int partition, Cursor cursor, int position, ViewGroup parent) {
        ContactListItemView view = new ContactListItemView(context, null);
        view.setUnknownNameText(mUnknownNameText);
        view.setQuickContactEnabled(isQuickContactEnabled());
        return view;
    }

    @Override
    protected String getSectionName(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex("display_name"));
        return name == null || name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
    }

    /** Header on the first row of a section, divider under all rows but a section's last. */
    protected void bindSectionHeaderAndDivider(ContactListItemView view, int position, Cursor cursor) {
        if (isSectionHeaderDisplayEnabled()) {
            Placement placement = getItemPlacementInSection(position);
            view.setSectionHeader(placement.sectionHeader);
            view.setDividerVisible(!placement.lastInSection);
        } else {
            view.setSectionHeader(null);
            view.setDividerVisible(true);
        }
    }

    public boolean isQuickContactEnabled() {
        return false;
    }

    public void setPhotoLoader(ContactPhotoManager photoLoader) {
        mPhotoLoader = photoLoader;
    }

    public void setSearchMode(boolean flag) {
        mSearchMode = flag;
    }

    public boolean isSearchMode() {
        return mSearchMode;
    }

    public void setQueryString(String queryString) {
        mQueryString = queryString;
    }

    public String getQueryString() {
        return mQueryString;
    }

    public String getUpperCaseQueryString() {
        return mQueryString == null ? null : mQueryString.toUpperCase();
    }

    public void setDirectorySearchMode(int mode) {
        mDirectorySearchMode = mode;
    }

    public void setContactNameDisplayOrder(int displayOrder) {
        mDisplayOrder = displayOrder;
    }

    public int getContactNameDisplayOrder() {
        return mDisplayOrder;
    }

    public void setSortOrder(int sortOrder) {
        mSortOrder = sortOrder;
    }

    public int getSortOrder() {
        return mSortOrder;
    }
}
