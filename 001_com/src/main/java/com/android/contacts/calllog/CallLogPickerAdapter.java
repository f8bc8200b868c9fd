package com.android.contacts.calllog;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.android.contacts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The call log with a check box per call ({@link CallLogQueryHandler#PROJECTION} rows). {@link #map}
 * holds the checked rows: position to 1. Each call is its own row (no groups).
 */
public class CallLogPickerAdapter extends CursorAdapter {

    /** Asks for the calls again. */
    public interface CallFetcher {
        void fetchCalls();
    }

    /** Told when the list has no rows left, so no row can stay activated. */
    public interface LastSelectionListener {
        void clearActiviatedView();
    }

    /** Told when rows were checked or unchecked. */
    public interface UpdateSelectStateListener {
        void onUpdateSelectState();
    }

    public final HashMap<Integer, Integer> map = new HashMap<>();
    private final CallFetcher mCallFetcher;
    private final ContactInfoHelper mContactInfoHelper;
    /** Names looked up for numbers the call log holds no name for. */
    private final HashMap<String, String> mCallerResults = new HashMap<>();
    private final List<LastSelectionListener> mLastSelectionListeners = new ArrayList<>();
    private final List<UpdateSelectStateListener> mSelectStateListeners = new ArrayList<>();
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("M/dd,E");
    private ArrayList<Integer> mCheckedCallsID;
    private boolean mLoading = true;
    private boolean mLookups = true;
    private String mTodayDate, mYesterdayDate;

    public CallLogPickerAdapter(Context context, CallFetcher callFetcher, ContactInfoHelper contactInfoHelper) {
        super(context, null, FLAG_REGISTER_CONTENT_OBSERVER);
        mCallFetcher = callFetcher;
        mContactInfoHelper = contactInfoHelper;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    @Override
    public boolean isEmpty() {
        return !mLoading && super.isEmpty();
    }

    /** The next cursor re-checks its rows by these call ids. */
    public void setCheckedCallsID(ArrayList<Integer> callIds) {
        mCheckedCallsID = callIds;
    }

    public boolean isMappingCallsId() {
        return mCheckedCallsID != null;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        if (cursor == null) {
            return;
        }
        if (mCheckedCallsID != null) {
            map.clear();
            for (int i = 0; cursor.moveToPosition(i); i++) {
                if (mCheckedCallsID.contains(cursor.getInt(0))) {
                    map.put(i, 1);
                }
            }
            mCheckedCallsID = null;
            notifySelectState();
        }
        if (cursor.getCount() == 0) {
            for (LastSelectionListener listener : mLastSelectionListeners) {
                listener.clearActiviatedView();
            }
        }
    }

    /** The call log changed under the list: the calls are fetched again. */
    @Override
    protected void onContentChanged() {
        mCallFetcher.fetchCalls();
    }

    public boolean isGroupHeader(int position) {
        return false;
    }

    public int getGroupSize(int position) {
        return 1;
    }

    /** The detail of the call at the position, or null when there is none. */
    public IntentProvider getIntentProvider(int position) {
        Cursor c = (Cursor) getItem(position);
        return c == null ? null : IntentProvider.getCallDetailIntentProvider(c.getLong(0));
    }

    public void SelectAll() {
        for (int i = 0; i < getCount(); i++) {
            map.put(i, 1);
        }
        notifySelectState();
    }

    public void UnSelectAll() {
        map.clear();
        notifySelectState();
    }

    public void addLastSelectionListener(LastSelectionListener listener) {
        mLastSelectionListeners.add(listener);
    }

    public void addUpdateSelectStateListener(UpdateSelectStateListener listener) {
        mSelectStateListeners.add(listener);
    }

    public void clearCallerResultMap() {
        mCallerResults.clear();
    }

    /** Names are looked up afresh and lookups resume. */
    public void invalidateCache() {
        mCallerResults.clear();
        mLookups = true;
    }

    /** No more name lookups until the cache is invalidated; rows show what the call log holds. */
    public void stopRequestProcessing() {
        mLookups = false;
    }

    public void setTodayDate(String today) {
        mTodayDate = today;
    }

    public void setYesterdayDate(String yesterday) {
        mYesterdayDate = yesterday;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.call_log_picker_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final int position = cursor.getPosition();
        String number = cursor.getString(1);
        String name = cursor.getString(8);
        if (TextUtils.isEmpty(name) && mLookups && !TextUtils.isEmpty(number)) {
            if (!mCallerResults.containsKey(number)) {
                mCallerResults.put(number, mContactInfoHelper.lookupName(number));
            }
            name = mCallerResults.get(number);
        }
        ((TextView) view.findViewById(R.id.name)).setText(TextUtils.isEmpty(name) ? number : name);
        ((TextView) view.findViewById(R.id.number)).setText(TextUtils.isEmpty(name) ? null : number);
        String day = mDateFormat.format(new Date(cursor.getLong(2)));
        TextView date = view.findViewById(R.id.date);
        if (day.equals(mTodayDate)) {
            date.setText(R.string.callLog_date_today);
        } else if (day.equals(mYesterdayDate)) {
            date.setText(R.string.callLog_date_yesterday);
        } else {
            date.setText(day);
        }
        final CheckBox checkBox = view.findViewById(R.id.checkbox);
        checkBox.setChecked(Integer.valueOf(1).equals(map.get(position)));
        view.setOnClickListener(v -> {
            if (Integer.valueOf(1).equals(map.get(position))) {
                map.remove(position);
            } else {
                map.put(position, 1);
            }
            checkBox.setChecked(map.containsKey(position));
            notifySelectState();
        });
    }

    private void notifySelectState() {
        for (UpdateSelectStateListener listener : mSelectStateListeners) {
            listener.onUpdateSelectState();
        }
    }
}
