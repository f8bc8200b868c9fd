/*
 * Shows one saved hotspot as a list of labelled values, with call, message, email and map
 * shortcuts. onCreate fixes the orientation and the action bar, caches localized labels, and fills
 * mHotspot from the saved state or else from the launching intent. It then starts
 * LoadHotspotDetailTask, which queries custom fields off the main thread and hands the cursor to
 * DetailAdapter.setData. The adapter lists subject, address and category first, then one row per
 * cursor row, and getView picks icons and click intents by comparing each row title to the cached
 * labels. The edit menu passes the hotspot to HotSpotEditActivity with request code 0, and
 * onActivityResult reloads it and queries again.
 */
package com.android.contacts.myprofile;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.ContactsUtils;
import com.android.contacts.R;
import com.android.contacts.calllog.PhoneNumberHelper;
import com.android.contacts.detail.MyProfileItem;
import com.android.contacts.detail.MyProfileItem.Hotspot;
import com.android.contacts.util.AsusActionBarUtils;
import com.android.contacts.util.PhoneCapabilityTester;

import java.util.ArrayList;

public class MyProfileHotspotDetailActivity extends Activity {

    private static final String TAG = MyProfileHotspotDetailActivity.class.getSimpleName();

    private Context mContext;
    private ListView mList;
    private DetailAdapter mAdapter;

    /**
     * Hotspot shown by this screen. initiateHotspot sets it in onCreate, and it is read by the
     * edit menu, onSaveInstanceState, onActivityResult and the address row, which takes its
     * coordinates from here.
     */
    private Hotspot mHotspot;

    /**
     * Localized labels read once in onCreate. They are the displayed row titles and also the keys
     * getFieldType compares titles against, so a row gets actions only when its title equals one
     * of these, ignoring case.
     */
    private String mOther;
    private String mPhoneStr;
    private String mMobileStr;
    private String mOfficeNumStr;
    private String mPlaceStr;
    private String mEmailStr;
    private String mAddressStr;
    private String mRoomStr;
    private String mWebsiteStr;
    private String mNoteStr;
    private String mNameStr;
    private String mCategoryStr;

    private PhoneNumberHelper mPhoneNumberHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Single-pane devices are held to portrait unless the UI mode type is car. Two-pane
        // devices and car mode leave orientation to the system.
        if (!PhoneCapabilityTester.isUsingTwoPanes(this)) {
            boolean isCarMode = (getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_CAR;
            if (isCarMode) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(R.layout.hotspot_detail_activity);

        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowTitleEnabled(true);
            bar.setTitle(getResources().getString(R.string.hotspot_details));
        }

        AsusActionBarUtils.setupActionbar(this);

        mContext = this;
        mOther = getResources().getString(R.string.my_info_other);
        mPhoneStr = getResources().getString(R.string.my_info_phone);
        mMobileStr = getResources().getString(R.string.my_info_mobile);
        mOfficeNumStr = getResources().getString(R.string.my_info_office_num);
        mPlaceStr = getResources().getString(R.string.my_info_place);
        mEmailStr = getResources().getString(R.string.my_info_email);
        mAddressStr = getResources().getString(R.string.my_info_address);
        mRoomStr = getResources().getString(R.string.my_info_room);
        mWebsiteStr = getResources().getString(R.string.my_info_website);
        mNoteStr = getResources().getString(R.string.my_info_note);
        mNameStr = getResources().getString(R.string.my_info_name);
        mCategoryStr = getResources().getString(R.string.my_info_category);

        // getView uses this to decide whether a number can receive SMS before it shows the message
        // icon.
        mPhoneNumberHelper = new PhoneNumberHelper(getResources());

        // Must run before the task below is built, because the task captures this mHotspot
        // reference and uses its URI for the query.
        initiateHotspot(savedInstanceState);

        mList = (ListView) findViewById(R.id.detail_list);
        mAdapter = new DetailAdapter(this);
        mList.setAdapter(mAdapter);
        // The list stays empty until onPostExecute delivers the cursor on the main thread, because
        // the adapter starts with no items.
        new LoadHotspotDetailTask(this, mHotspot, mAdapter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Maps a stored category to a display label by the index
     * HotSpotEditActivity.getSetionStringIdx returns. For example, index 3 yields the room label,
     * and index 6 yields the phone label, the same as index 1. Any index outside 0 to 8 gives the
     * other label. No index maps to the address, mobile or office labels.
     */
    public String getSectionTranslatedString(String category) {
        String translatedStr = mOther;
        int idx = HotSpotEditActivity.getSetionStringIdx(category);
        switch (idx) {
            case 0:
                translatedStr = mPlaceStr;
                break;
            case 1:
                translatedStr = mPhoneStr;
                break;
            case 2:
                translatedStr = mEmailStr;
                break;
            case 3:
                translatedStr = mRoomStr;
                break;
            case 4:
                translatedStr = mWebsiteStr;
                break;
            case 5:
                translatedStr = mNoteStr;
                break;
            case 6:
                translatedStr = mPhoneStr;
                break;
            case 7:
                translatedStr = mNameStr;
                break;
            case 8:
                translatedStr = mCategoryStr;
                break;
            default:
                translatedStr = mOther;
                break;
        }
        return translatedStr;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.hotspot_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch(item.getItemId()) {
            // The up arrow in the action bar closes this screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_edit_hotspot:
                // Sends the hotspot's seven values to the editor under the same keys
                // initiateHotspot reads. Request code 0 is the code onActivityResult handles.
                Intent intent = new Intent(mContext, HotSpotEditActivity.class);
                intent.putExtra("hotspot_uri", mHotspot.getUri());
                intent.putExtra("hotspot_subject", mHotspot.getSubject());
                intent.putExtra("hotspot_address", mHotspot.getAddress());
                intent.putExtra("hotspot_latitude", mHotspot.getLatitude());
                intent.putExtra("hotspot_longitude", mHotspot.getLongitude());
                intent.putExtra("hotspot_category", mHotspot.getCategory());
                intent.putExtra("hotspot_order", mHotspot.getOrder());
                ((Activity)mContext).startActivityForResult(intent, 0);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same keys as the launch intent, so after recreation loadHotspotFromState
        // rebuilds the hotspot before the intent is consulted.
        outState.putParcelable("hotspot_uri", mHotspot.getUri());
        outState.putString("hotspot_subject", mHotspot.getSubject());
        outState.putString("hotspot_address", mHotspot.getAddress());
        outState.putDouble("hotspot_latitude", mHotspot.getLatitude());
        outState.putDouble("hotspot_longitude", mHotspot.getLongitude());
        outState.putString("hotspot_category", mHotspot.getCategory());
        outState.putInt("hotspot_order", mHotspot.getOrder());
    }

    /**
     * Copies the saved values into the given hotspot and returns true whenever a bundle exists,
     * even if its keys are absent. Missing strings and the URI come back null, and missing
     * coordinates and order fall back to 0.
     */
    private boolean loadHotspotFromState(Hotspot hotspot, Bundle state) {
        boolean result = false;
        if (hotspot == null) {
            MyProfileItem myProfileItem = new MyProfileItem(MyProfileHotspotDetailActivity.this, 2);
            hotspot = myProfileItem.new Hotspot();
        }
        if (state != null) {
            Uri uri = state.getParcelable("hotspot_uri");
            String subject = state.getString("hotspot_subject");
            String address = state.getString("hotspot_address");
            double latitude = state.getDouble("hotspot_latitude", 0);
            double longitude = state.getDouble("hotspot_longitude", 0);
            String category = state.getString("hotspot_category");
            int order = state.getInt("hotspot_order", 0);
            hotspot.setHotspot(subject, address, uri, latitude, longitude, category, order);
            result = true;
        }
        return result;
    }

    /**
     * Works like loadHotspotFromState but reads intent extras. It serves both the launching intent
     * and the editor's result intent, and returns true for any non-null intent.
     */
    private boolean loadHotspotFromIntent(Hotspot hotspot, Intent intent) {
        boolean result = false;
        if (hotspot == null) {
            MyProfileItem myProfileItem = new MyProfileItem(MyProfileHotspotDetailActivity.this, 2);
            hotspot = myProfileItem.new Hotspot();
        }
        if (intent != null) {
            Uri uri = intent.getParcelableExtra("hotspot_uri");
            String subject = intent.getStringExtra("hotspot_subject");
            String address = intent.getStringExtra("hotspot_address");
            double latitude = intent.getDoubleExtra("hotspot_latitude", 0);
            double longitude = intent.getDoubleExtra("hotspot_longitude", 0);
            String category = intent.getStringExtra("hotspot_category");
            int order = intent.getIntExtra("hotspot_order", 0);
            hotspot.setHotspot(subject, address, uri, latitude, longitude, category, order);
            result = true;
        }
        return result;
    }

    /**
     * Creates a hotspot when none exists, then fills it from saved state first, since that bundle
     * is non-null only on recreation, and otherwise from the launching intent. A failure to fill
     * is recorded only in a debug log.
     */
    private void initiateHotspot(Bundle state) {
        if (mHotspot != null) {
            mHotspot = null;
        }else {
            MyProfileItem myProfileItem = new MyProfileItem(MyProfileHotspotDetailActivity.this, 2);
            mHotspot = myProfileItem.new Hotspot();
        }

        boolean result = loadHotspotFromState(mHotspot, state);
        if (!result) {
            result = loadHotspotFromIntent(mHotspot, getIntent());
            if (!result) {
                Log.d(TAG, "Failed to load hotspot details");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AsusActionBarUtils.setupActionbar(this);
    }

    /**
     * Queries the custom fields of one hotspot on a worker thread and hands the cursor to the
     * adapter, which reads and closes it. The task's fields shadow the activity's fields of the
     * same names.
     */
    class LoadHotspotDetailTask extends AsyncTask<Long,Integer,Cursor>{

        private Context mContext;
        private Hotspot mHotspot;
        private DetailAdapter mAdapter;

        public LoadHotspotDetailTask(Context context, Hotspot hotspot, DetailAdapter adapter) {
            mContext = context;
            mHotspot = hotspot;
            mAdapter = adapter;
        }

        @Override
        protected Cursor doInBackground(Long... params) {
            // Passes the hotspot URI string as the selection of the query on CUSTOM_FILED_URI,
            // with no projection, selection args or sort order. setData reads columns 0 and 1 of
            // the result.
            Cursor resultCursor = mContext.getContentResolver().query(
                    MyProfileItem.CUSTOM_FILED_URI,
                    null,
                    mHotspot.getUri().toString(),
                    null,
                    null);
            return resultCursor;
        }

        @Override
        protected void onPostExecute(Cursor result) {
            // Runs on the main thread, where the adapter's list may be replaced before
            // notifyDataSetChanged.
            mAdapter.setData(mHotspot, result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the edit menu. With returned data, the hotspot is refilled
        // from the editor's extras before the new query. Without data, the existing hotspot is
        // queried again unchanged.
        switch(requestCode){
            case 0:
                if (data != null) {
                    loadHotspotFromIntent(mHotspot, data);
                    new LoadHotspotDetailTask(this, mHotspot, mAdapter).
                            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (mHotspot != null){
                    new LoadHotspotDetailTask(this, mHotspot, mAdapter).
                            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Log.d(TAG, "[ERROR] Cannot get any hotspot data!");
                }

                break;
            default:
                break;
        }
    }

    /**
     * One list row: a display label and its value. Both start as empty strings, but setData may
     * store null from the cursor.
     */
    private class Entry {
        public String title = "";
        public String data = "";
    }

    private class DetailAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * Rebuilt from scratch on every setData call. A row's position in this list is also its
         * item id.
         */
        private ArrayList<Entry> mItems = new ArrayList<Entry>();
        private LayoutInflater mLayoutInflater;

        public DetailAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int idx) {
            return mItems.get(idx);
        }

        @Override
        public long getItemId(int idx) {
            return idx;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the cached view holder when the list recycles a row, and inflates and tags a
            // new one only when there is no view to reuse.
            Entry e = (Entry) getItem(position);
            View returnView = null;
            HotspotDetailViewCache viewCache = null;

            if (convertView != null) {
                returnView = convertView;
                viewCache = (HotspotDetailViewCache)returnView.getTag();
            } else {
                returnView = mLayoutInflater.inflate(R.layout.hotspot_detail_list_item, parent, false);
                viewCache = new HotspotDetailViewCache(returnView);
                returnView.setTag(viewCache);
            }
            viewCache.setTitle(e.title);
            viewCache.setData(e.data);
            // Set icon and click action
            int fieldType = getFieldType(e.title);
            if (fieldType == 1){ // Phone number field
                viewCache.setPrimaryIcon(R.drawable.call_icon_black);
                viewCache.setSecondaryIcon(R.drawable.messages_icon_black);
                viewCache.setPrimaryClickListener(createOnClickListener(
                        getPhoneCallIntent(e.data)));
                // The message icon and its listener appear only when the helper accepts the
                // number. Otherwise the divider and the secondary icon are hidden.
                if (mPhoneNumberHelper.canSendSmsTo(e.data)) {
                    viewCache.setSecondaryClickListener(createOnClickListener(
                            getPhoneMessageIntent(e.data)));
                    viewCache.showSecondaryIcon(true);
                } else {
                    viewCache.showSecondaryIcon(false);
                }
                viewCache.showIcons(true);
            } else if (fieldType == 2) { // Email field
                viewCache.setPrimaryClickListener(createOnClickListener(getEmailIntent(e.data)));
                viewCache.setPrimaryIcon(R.drawable.email_icon_black);
                viewCache.showSecondaryIcon(false);
                viewCache.showIcons(true);
            } else if (fieldType == 3) { // Address field, opened in a map application
                // The map intent combines the hotspot's stored coordinates with the row text,
                // which becomes the query.
                viewCache.setPrimaryClickListener(createOnClickListener(
                        getGoogleMapIntent(mHotspot.getLatitude(), mHotspot.getLongitude(), e.data)));
                viewCache.setPrimaryIcon(R.drawable.search_icon_pressed);
                viewCache.showSecondaryIcon(false);
                viewCache.showIcons(true);
            } else {
                viewCache.showIcons(false);
            }
            // Clears any row-level listener, so a recycled row keeps no earlier click action.
            returnView.setFocusable(false);
            returnView.setOnClickListener(null);
            return returnView;
        }

        /**
         * Returns 1 for phone, mobile or office titles, 2 for email, 3 for address and 0 for
         * anything else, comparing without regard to case. For example, a title equal to
         * mMobileStr in other letter case still returns 1. A null title returns 0, because
         * equalsIgnoreCase(null) is false.
         */
        public int getFieldType(String title) {
            int type = 0;
            if (mPhoneStr.equalsIgnoreCase(title) ||
                    mMobileStr.equalsIgnoreCase(title) ||
                    mOfficeNumStr.equalsIgnoreCase(title)) {
                type = 1;
            } else if (mEmailStr.equalsIgnoreCase(title)) {
                type = 2;
            } else if (mAddressStr.equalsIgnoreCase(title)) {
                type = 3;
            }
            return type;
        }

        /**
         * Adds the subject, address and category rows in that order, skipping any value that is
         * null or empty, so a hotspot with only a subject yields one row. The titles come from the
         * same resources as the cached labels, so the address row matches type 3 in getFieldType.
         */
        public void buildFixedItems(Hotspot hotspot) {
            Entry e = new Entry();
            e.title = mContext.getResources().getString(R.string.my_info_name);
            e.data = hotspot.getSubject();
            if (e.data != null && !TextUtils.isEmpty(e.data)) {
                mItems.add(e);
            }

            e = new Entry();
            e.title = mContext.getResources().getString(R.string.my_info_address);
            e.data = hotspot.getAddress();
            if (e.data != null && !TextUtils.isEmpty(e.data)) {
                mItems.add(e);
            }

            e = new Entry();
            e.title = mContext.getResources().getString(R.string.my_info_category);
            e.data = hotspot.getCategory();
            if (e.data != null && !TextUtils.isEmpty(e.data)) {
                mItems.add(e);
            }
        }

        /**
         * Replaces every row. The fixed rows come first, then one row per cursor row, with column
         * 0 as the category and column 1 as the value. The finally block closes the cursor even if
         * reading fails, and a null cursor leaves only the fixed rows.
         */
        public void setData(Hotspot hotspot, Cursor cursor) {

            if (!mItems.isEmpty()){
                mItems.clear();
            }

            buildFixedItems(hotspot);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            int typeIdx = 0;
                            int dataIdx = 1;
                            Entry e = new Entry();
                            e.title = cursor.getString(typeIdx);
                            e.data = cursor.getString(dataIdx);
                            // Replaces the raw category with its localized label, which is what
                            // getFieldType later matches against.
                            e.title = getSectionTranslatedString(e.title);
                            mItems.add(e);
                        } while (cursor.moveToNext());
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Starts the stored intent from the stored context on each click. getView builds a new
     * listener every time it binds a row.
     */
    class StartActivityClickListener implements OnClickListener {
        Context mContext;
        Intent mIntent;

        public StartActivityClickListener(Context context, Intent i) {
            mContext = context;
            mIntent = i;
        }

        @Override
        public void onClick(View arg0) {
            mContext.startActivity(mIntent);
        }

    }

    /**
     * Holds a row's child views so getView avoids repeated lookups. Each setter ignores a view
     * absent from the layout, but showSecondaryIcon and showIcons use their views without a null
     * check, so the row layout must contain them.
     */
    class HotspotDetailViewCache {

        public TextView mTitle, mData;
        public View mIconContainer;
        public ImageView mPrimaryIcon, mSecondaryIcon, mDivider;

        public HotspotDetailViewCache(View baseView) {
            mTitle = (TextView) baseView.findViewById(R.id.title);
            mData = (TextView) baseView.findViewById(R.id.data);
            mIconContainer = (View) baseView.findViewById(R.id.icon_frame);
            mPrimaryIcon = (ImageView) baseView.findViewById(R.id.primary_icon);
            mDivider = (ImageView) baseView.findViewById(R.id.divider);
            mSecondaryIcon = (ImageView) baseView.findViewById(R.id.secondary_icon);
        }

        public void setTitle(String title) {
            if (mTitle != null) {
                mTitle.setText(title);
            }
        }

        public void setData(String data) {
            if (mData != null) {
                mData.setText(data);
            }
        }

        public void setPrimaryIcon(int resId) {
            if (mPrimaryIcon != null) {
                mPrimaryIcon.setImageResource(resId);
            }
        }

        public void setSecondaryIcon(int resId) {
            if (mSecondaryIcon != null) {
                mSecondaryIcon.setImageResource(resId);
            }
        }

        public void setPrimaryClickListener(View.OnClickListener listener) {
            if (mPrimaryIcon != null) {
                mPrimaryIcon.setOnClickListener(listener);
            }
        }

        public void setSecondaryClickListener(View.OnClickListener listener) {
            if (mSecondaryIcon != null) {
                mSecondaryIcon.setOnClickListener(listener);
            }
        }

        /**
         * The primary icon is visible in both cases. The divider appears only together with the
         * secondary icon.
         */
        public void showSecondaryIcon(boolean secondIcon) {
            if (secondIcon) {
                mPrimaryIcon.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                mSecondaryIcon.setVisibility(View.VISIBLE);
            } else {
                mPrimaryIcon.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.GONE);
                mSecondaryIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Shows or hides the whole icon frame. Rows with no action hide it entirely.
         */
        public void showIcons(boolean icons) {
            if (icons) {
                mIconContainer.setVisibility(View.VISIBLE);
            } else {
                mIconContainer.setVisibility(View.GONE);
            }
        }

    }

    public OnClickListener createOnClickListener(Intent i) {
        return new StartActivityClickListener(this, i);
    }

    public Intent getPhoneCallIntent(String phoneNum) {
        // Builds the dial intent for the row's number through ContactsUtils.getCallIntent.
        Intent callIntent = ContactsUtils.getCallIntent(phoneNum);
        return callIntent;
    }

    public Intent getPhoneMessageIntent(String phoneNum) {
        // Uri.fromParts encodes the number, so a space in it becomes %20 in the smsto URI sent
        // with ACTION_SENDTO.
        Intent msgIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("smsto", phoneNum, null));
        return msgIntent;
    }

    public Intent getEmailIntent(String email) {
        // Opens a compose screen addressed to the row's email through an ACTION_SENDTO mailto URI,
        // which encodes the address the same way.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", email, null));
        return emailIntent;
    }

    /**
     * For latitude 25.03, longitude 121.56 and address "Main St", this builds
     * "geo:25.03,121.56?q=Main%20St". An unset location gives "geo:0.0,0.0".
     */
    public Intent getGoogleMapIntent(double latitude, double longitude, String address) {
        // Double.toString switches to exponent form below 0.001, so a latitude of 0.0001 appears
        // as 1.0E-4 in the geo URI.
        String uri = "geo:" + Double.toString(latitude) + "," + Double.toString(longitude) + "?q=" + Uri.encode(address);
        Uri gmmIntentUri = Uri.parse(uri);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return mapIntent;
    }
}
