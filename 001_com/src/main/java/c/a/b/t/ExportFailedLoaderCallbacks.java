package c.a.b.t;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.widget.ArrayAdapter;

import com.android.contacts.list.DisplayExportFailedActivity;
import com.android.contacts.util.AlphabetComparator;

import java.util.ArrayList;
import java.util.Collections;

/** Loads the names of the screen's failed contacts (its exportFailList ids), sorted by letter, into its list. */
public class ExportFailedLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    private final DisplayExportFailedActivity mActivity;

    public ExportFailedLoaderCallbacks(DisplayExportFailedActivity activity) {
        mActivity = activity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        ArrayList ids = mActivity.exportFailList;
        String[] values = new String[ids == null ? 0 : ids.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(ids.get(i));
        }
        return new CursorLoader(mActivity, Contacts.CONTENT_URI, DisplayExportFailedActivity.projection, Contacts._ID
                + " IN " + mActivity.formatList(ids == null ? null : new ArrayList<>(Collections.nCopies(values.length, "?"))),
                values, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        mActivity.names.clear();
        while (cursor != null && cursor.moveToNext()) {
            mActivity.names.add(new SortableContact(cursor.getString(0)));
        }
        Collections.sort(mActivity.names, new AlphabetComparator());
        mActivity.displayNames.clear();
        for (Object contact : mActivity.names) {
            mActivity.displayNames.add(((SortableContact) contact).name);
        }
        mActivity.listView.setAdapter(mActivity.adapter);
        ((ArrayAdapter) mActivity.adapter).notifyDataSetChanged();
        mActivity.listView.setSelection(mActivity.firstVisiblePosition);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mActivity.displayNames.clear();
    }
}
