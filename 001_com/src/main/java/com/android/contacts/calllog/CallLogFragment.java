package com.android.contacts.calllog;

import android.app.ListFragment;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import com.android.contacts.R;

/** The call log as a list, newest first; {@link #setQueryString} keeps the calls that match. */
public class CallLogFragment extends ListFragment implements CallLogQueryHandler.Listener {
    private CallLogQueryHandler mQueryHandler;
    private SimpleCursorAdapter mAdapter;
    private String mQuery;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mQueryHandler = new CallLogQueryHandler(getActivity(), getActivity().getContentResolver(), this);
        mAdapter = new SimpleCursorAdapter(getActivity(), R.layout.call_log_list_item, null,
                new String[] {CallLogQueryHandler.PROJECTION[1], CallLogQueryHandler.PROJECTION[8]},
                new int[] {R.id.number, R.id.name}, 0);
        setListAdapter(mAdapter);
        mQueryHandler.fetchCalls(0, mQuery);
    }

    /** Lists the calls whose number or name holds the query; all calls for an empty one. */
    public void setQueryString(String query) {
        if (TextUtils.equals(query, mQuery)) {
            return;
        }
        mQuery = query;
        if (mQueryHandler != null) {
            mQueryHandler.fetchCalls(0, query);
        }
    }

    @Override
    public void onCallsFetched(Cursor cursor) {
        if (getActivity() == null || mAdapter == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        mAdapter.changeCursor(cursor);
    }

    @Override
    public void onVoicemailStatusFetched(Cursor statusCursor) {
        if (statusCursor != null) {
            statusCursor.close();
        }
    }

    @Override
    public void onDestroyView() {
        mAdapter.changeCursor(null);
        mAdapter = null;
        mQueryHandler = null;
        super.onDestroyView();
    }
}
