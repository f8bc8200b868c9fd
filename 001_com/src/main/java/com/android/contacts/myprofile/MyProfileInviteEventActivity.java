/*
 * Builds and shares an event invitation for a place whose details arrive as intent extras. A list
 * shows a header row with start and end date and time buttons plus editable text, one editable row
 * per place detail, and a footer with a checkbox that chooses how to send. The start and end
 * moments live in mFromCalendar and mToCalendar. The date dialogs and the time picker change these
 * while keeping the end at or after the start, then call notifyDataSetChanged so the header shows
 * the new values. Sending either shares plain text, or opens a location picker whose returned
 * image is combined with the text into one JPEG, saved to the media store and shared.
 */
package com.android.contacts.myprofile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.android.contacts.R;
import com.android.contacts.datepicker.DatePicker;
import com.android.contacts.datepicker.DatePickerDialog;
import com.android.contacts.detail.MyProfileItem;
import com.android.contacts.util.AsusActionBarUtils;
import com.android.contacts.util.PhoneCapabilityTester;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyProfileInviteEventActivity extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, MyProfileInviteTimePicker.OnTimePickerClickListener {
    private final String TAG = MyProfileInviteEventActivity.class.getSimpleName();

    /**
     * Type codes passed to MyProfileInviteTimePicker.show and handed back to onTimePickerOkClick,
     * so one callback can tell which time was picked.
     */
    private static final int TYPE_TIME_FROM = 1;
    private static final int TYPE_TIM_TO = 2;

    /**
     * Request code for the location picker started from the send menu item; onActivityResult acts
     * only on results carrying this code.
     */
    private static final int REQUEST_LOCATION_PICKER_PICKED = 1;
    private MyProfileItem.Hotspot mHotspot;
    /**
     * Detail rows shown between the header and footer: the category first, then any custom fields.
     * A row's delete button removes its entry from this list.
     */
    private ArrayList<Entry> mData = new ArrayList<Entry>();
    private Calendar mFromCalendar;
    private Calendar mToCalendar;
    private SimpleDateFormat mTitleDateFormat;

    private ListView mListView;
    private DetailAdapter mAdapter;
    /**
     * Chooses the send path in onOptionsItemSelected. It starts true and follows the footer
     * checkbox through onCheckedChanged.
     */
    private boolean hasGoogleMap = true;

    private Uri mPhotoUri = null;
    /**
     * The header widgets below are assigned in DetailAdapter.getView each time the header row is
     * inflated, so they stay null until the list has drawn its first row.
     */
    private Button mDateFromButton;
    private Button mDateToButton;
    private Button mTimeFromButton;
    private Button mTimeToButton;

    private EditText mInvitationContentEditText;
    private EditText mHotspotAddress;
    private EditText mHotspotSubject;

    final DatePickerDialog.OnDateSetListener dateFromCallBack = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Day gap between the current start and end dates, measured before either changes, so
            // the end can be moved by the same number of days.
            long between = calculateDate(mFromCalendar.get(Calendar.YEAR),
                    mFromCalendar.get(Calendar.MONTH),
                    mFromCalendar.get(Calendar.DAY_OF_MONTH),
                    mToCalendar.get(Calendar.YEAR),
                    mToCalendar.get(Calendar.MONTH),
                    mToCalendar.get(Calendar.DAY_OF_MONTH));

            // Calendar.set with only year, month and day leaves the hour and minute alone, so both
            // times of day survive the date change.
            mFromCalendar.set(year, monthOfYear, dayOfMonth);
            mToCalendar.set(year, monthOfYear, dayOfMonth);
            // Moves the end forward by the saved gap. For example, a start on the 10th and an end
            // on the 12th give a gap of 2, so picking the 1st of the next month gives an end on
            // the 3rd, and the event keeps its length.
            mToCalendar.setTimeInMillis(mToCalendar.getTimeInMillis() + 24 * 60 * 60 * 1000 * (between));
            mAdapter.notifyDataSetChanged();
        }

    };

    final DatePickerDialog.OnDateSetListener dateToCallBack = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The chosen end date is combined with the current end time, and clear() zeroes the
            // remaining fields, so the candidate can be compared with the start as a full moment.
            Calendar toCal = Calendar.getInstance();
            toCal.clear();
            toCal.set(year, monthOfYear, dayOfMonth,
                    mToCalendar.get(Calendar.HOUR_OF_DAY),
                    mToCalendar.get(Calendar.MINUTE), 0);

            Calendar fromCal = Calendar.getInstance();
            fromCal.set(mFromCalendar.get(Calendar.YEAR),
                    mFromCalendar.get(Calendar.MONTH),
                    mFromCalendar.get(Calendar.DATE),
                    mFromCalendar.get(Calendar.HOUR_OF_DAY),
                    mFromCalendar.get(Calendar.MINUTE), 0);

            // If the chosen end falls before the start, the end is snapped to the start's date and
            // time, giving a zero-length event. Otherwise only the date changes and the end time
            // of day stays.
            if (toCal.getTimeInMillis() < fromCal.getTimeInMillis()) {
                mToCalendar.set(mFromCalendar.get(Calendar.YEAR),
                        mFromCalendar.get(Calendar.MONTH),
                        mFromCalendar.get(Calendar.DATE),
                        mFromCalendar.get(Calendar.HOUR_OF_DAY),
                        mFromCalendar.get(Calendar.MINUTE), 0);
            } else {
                mToCalendar.set(year, monthOfYear, dayOfMonth);
            }
            mAdapter.notifyDataSetChanged();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Single-pane layouts are locked to portrait, except in car mode. Two-pane layouts and car
        // mode leave orientation to the system.
        boolean isCarMode = ((getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_CAR);
        if(!PhoneCapabilityTester.isUsingTwoPanes(this)) {
            if (isCarMode) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }


        setContentView(R.layout.myprofile_list_layout);
        setTitle(R.string.myprofile_category_a);

        Intent intent = getIntent();
        if (intent != null) {
            // Rebuilds the place from individual extras. A missing coordinate extra defaults to 0,
            // and a missing order defaults to 0.
            MyProfileItem profileItem = new MyProfileItem(this, 2);
            mHotspot = profileItem.new Hotspot();
            Uri uri = intent.getParcelableExtra("hotspot_uri");
            String subject = intent.getStringExtra("hotspot_subject");
            String address = intent.getStringExtra("hotspot_address");
            double latitude = intent.getDoubleExtra("hotspot_latitude", 0);
            double longitude = intent.getDoubleExtra("hotspot_longitude", 0);
            String category = intent.getStringExtra("hotspot_category");
            int order = intent.getIntExtra("hotspot_order", 0);
            mHotspot.setHotspot(subject, address, uri, latitude, longitude, category, order);

        }

        // Produces strings such as "…T15:00Z". getView splits these at the 'T': the part before it
        // is the date, and the part between the 'T' and the trailing 'Z' is the time.
        mTitleDateFormat = new SimpleDateFormat("yyyy/MM/dd'T'HH:mm'Z'", Locale.US);
        mListView = (ListView)findViewById(android.R.id.list);

        ActionBar actionbar = getActionBar();
        if (actionbar != null) {
            actionbar.setDisplayShowHomeEnabled(false);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(true);
        }

        AsusActionBarUtils.setupActionbar(this);
        // Sets the adapter before the calendars below are created. This still works because the
        // list builds its rows in a later layout pass, after onCreate returns, and the header
        // reads both calendars at that point.
        buildDetailInfor();

        // The start defaults to the next whole hour and the end to the hour after that. For
        // example, at 14:37 the start becomes 15:00 and the end 16:00. At 23:xx the hour overflow
        // rolls the start forward to 00:00 on the next day.
        mFromCalendar = Calendar.getInstance();
        mFromCalendar.set(Calendar.HOUR_OF_DAY, mFromCalendar.get(Calendar.HOUR_OF_DAY) + 1);
        mFromCalendar.set(Calendar.MINUTE, 0);
        mFromCalendar.set(Calendar.SECOND, 0);

        mToCalendar = Calendar.getInstance();
        mToCalendar.set(Calendar.HOUR_OF_DAY, mToCalendar.get(Calendar.HOUR_OF_DAY) + 2);
        mToCalendar.set(Calendar.MINUTE, 0);
        mToCalendar.set(Calendar.SECOND, 0);
    }

    /**
     * Fills mData from the hotspot and creates the adapter. With no hotspot the list still gets an
     * adapter, holding only the header and footer.
     */
    private void buildDetailInfor() {
        if (mHotspot != null) {
            String strCategory = getResources().getString(R.string.hotspot_category);
            Entry dataEntry = new Entry();
            dataEntry.kind = strCategory;
            dataEntry.typeString = strCategory;
            // The category is always the first detail row, at adapter position 1.
            dataEntry.data = mHotspot.getCategory();
            mData.add(dataEntry);

            // query custom fileds
            Cursor customFiledsCursor = getContentResolver().query(
                    MyProfileItem.CUSTOM_FILED_URI, null, mHotspot.getUri().toString(), null, null);

            // The finally block closes the cursor even when reading a row throws.
            try {
                if (customFiledsCursor != null && customFiledsCursor.moveToFirst()) {
                    do {
                        String label = customFiledsCursor.getString(0);
                        String value = customFiledsCursor.getString(1);
                        Entry entry = new Entry();
                        entry.kind = label;
                        entry.typeString = label;
                        entry.data = value;
                        mData.add(entry);
                    } while (customFiledsCursor.moveToNext());
                }
            } finally {
                if (customFiledsCursor != null) {
                    customFiledsCursor.close();
                }
            }
        }
        mAdapter = new DetailAdapter();
        mListView.setAdapter(mAdapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.myprofile_compose_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.invitation_cancel:
                finish();
                return true;
            // With hasGoogleMap set, sending goes through the location picker and finishes in
            // onActivityResult. Otherwise the message is shared at once as plain text.
            case R.id.invitation_send:
                if (hasGoogleMap) {
                    try {
                        Intent intent = new Intent("com.teltario.davinci.locationpicker.action.LOCATION_PICKER");
                        intent.putExtra("extra_data", true);
                        // Coordinates are sent as integer millionths of a degree. For example, a
                        // latitude of 25.033 becomes 25033000, and any digits beyond the sixth
                        // decimal are cut off by the int cast.
                        intent.putExtra("extra_latitude_e6", (int)(mHotspot.getLatitude() * 1E6));
                        intent.putExtra("extra_longitude_e6", (int)(mHotspot.getLongitude() * 1E6));
                        startActivityForResult(intent, REQUEST_LOCATION_PICKER_PICKED);
                    } catch (ActivityNotFoundException e) {
                        Log.w(TAG, "getLocation ActivityNotFoundException");
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The same text goes in both the SMS body extra and EXTRA_TEXT, so messaging
                    // apps and other share targets both receive it.
                    intent.putExtra("sms_body", getSendMessage());
                    intent.putExtra(Intent.EXTRA_TEXT, getSendMessage());
                    intent.setType("text/plain");
                    startActivity(intent);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Joins the invitation text, place address, place subject, start date label and start time
     * label, separated by single spaces. It reads the header widgets directly, so the header row
     * must already have been bound by getView.
     */
    private String getSendMessage(){
        String content = mInvitationContentEditText.getText().toString() + " " +
                mHotspot.getAddress() + " " + mHotspot.getSubject() + " " +
                mDateFromButton.getText().toString() + " " + mTimeFromButton.getText().toString();
        return content;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null data URI are checked here. The returned URI is
        // treated as the map image.
        if(REQUEST_LOCATION_PICKER_PICKED == requestCode
                && data != null && data.getData() != null) {
            mPhotoUri = data.getData();
            Log.d("morgan", data.getData().toString());

            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri photoUri = null;
            String string = null;
            try {
                // Without the header widgets or the hotspot, only the free text goes into the
                // image.
                if (mDateFromButton != null && mTimeFromButton !=null
                        && mHotspot != null) {
                    string = getSendMessage();
                } else {
                    string = mInvitationContentEditText.getText().toString();
                }
                Bitmap text = textAsBitmap(string, 500, 300);
                Bitmap map = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mPhotoUri);
                // Lays out a 500 by 1000 canvas: the map is scaled into the top 500 by 700 area,
                // and the 500 by 300 text bitmap fills the bottom 300 rows with no scaling.
                Bitmap newBitmap = Bitmap.createBitmap(500, 1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                Drawable drawTextBitmap = new BitmapDrawable(text);
                Drawable drawMapBitmap = new BitmapDrawable(map);

                drawTextBitmap.setBounds(0, 700, 500, 1000);
                drawMapBitmap.setBounds(0, 0, 500, 700);
                drawTextBitmap.draw(canvas);
                drawMapBitmap.draw(canvas);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // Saves the composite to the media store, and the returned content URI string
                // becomes the shared stream.
                String path = MediaStore.Images.Media.insertImage(
                        this.getContentResolver(),newBitmap,"myprofile_invitation", null);
                photoUri = Uri.parse(path);
                Log.d(TAG, "photoUri =  " + photoUri);
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, photoUri);
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the footer's map checkbox is handled. Its state decides the send path the next time
        // the send item is chosen.
        if (buttonView.getId() == R.id.check_google_map) {
            hasGoogleMap = isChecked;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case android.R.id.button1:
                // Each row's delete button carries its Entry as a tag. Entry does not override
                // equals, so remove() deletes that exact object.
                Entry entry = (Entry)v.getTag();
                mData.remove(entry);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.invitation_from_date_button:
            case R.id.invitation_to_date_button:
                // The button id doubles as the managed dialog id, which onCreateDialog maps to the
                // start or end date picker.
                showDialog(id);
                break;
            case R.id.invitation_from_time_button:
                MyProfileInviteTimePicker.show(getFragmentManager(),
                        TYPE_TIME_FROM, mFromCalendar, true, true, this);
                break;
            case R.id.invitation_to_time_button:
                MyProfileInviteTimePicker.show(getFragmentManager(),
                        TYPE_TIM_TO, mToCalendar, true, true, this);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case R.id.invitation_from_date_button:
                   dialog = new DatePickerDialog(this, dateFromCallBack,
                    mFromCalendar.get(Calendar.YEAR),
                    mFromCalendar.get(Calendar.MONTH),
                    mFromCalendar.get(Calendar.DAY_OF_MONTH));
                    break;
            case R.id.invitation_to_date_button:
                        dialog = new DatePickerDialog(this, dateToCallBack,
                        mToCalendar.get(Calendar.YEAR),
                        mToCalendar.get(Calendar.MONTH),
                        mToCalendar.get(Calendar.DAY_OF_MONTH));
                        break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;

    }

    @Override
    public void onTimePickerOkClick(int type, int hour, int minute) {
        switch (type) {
            case TYPE_TIME_FROM:
                int fromHour = mFromCalendar.get(Calendar.HOUR_OF_DAY);
                int fromMinute = mFromCalendar.get(Calendar.MINUTE);
                // Minutes the start moves, which may be negative. The end moves by the same
                // amount, so the event keeps its length. For example, with a start at 14:00 and an
                // end at 16:00, picking 15:30 gives 90 minutes, so the end becomes 17:30.
                int elapsedMinute = (hour - fromHour) * 60 + (minute - fromMinute);

                mFromCalendar.set(Calendar.HOUR_OF_DAY, hour);
                mFromCalendar.set(Calendar.MINUTE, minute);

                mToCalendar.setTimeInMillis(mToCalendar.getTimeInMillis() + 60*1000*elapsedMinute);
                mAdapter.notifyDataSetChanged();
                break;
            case TYPE_TIM_TO:
                // Tests the picked time on the end's current date. A result earlier than the start
                // is pushed one day later. For example, with a start at 22:00 and 01:00 picked,
                // the end becomes 01:00 on the following day.
                Calendar toCal = Calendar.getInstance();
                toCal.set(mToCalendar.get(Calendar.YEAR),
                          mToCalendar.get(Calendar.MONTH),
                          mToCalendar.get(Calendar.DAY_OF_MONTH),
                          hour, minute, 0);
                if (toCal.getTimeInMillis() < mFromCalendar.getTimeInMillis()) {
                    mToCalendar.setTimeInMillis(toCal.getTimeInMillis() + 24 * 60 * 60 * 1000);
                } else {
                    mToCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    mToCalendar.set(Calendar.MINUTE, minute);
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Returns the whole days from the first date to the second, rounded to the nearest day, so a
     * day that a daylight-saving change makes 23 or 25 hours long still counts as one; the answer
     * is negative when the second date comes first. Both dates use the current time of day, so
     * that part cancels out, and the same day gives 0.
     */
    public long calculateDate(int nowYear, int nowMonth, int nowDate, int befYear, int befMonth, int befdate) {
        Calendar c = Calendar.getInstance();
        c.set(nowYear, nowMonth, nowDate);
        Date now = c.getTime();

        c.set(befYear, befMonth, befdate);
        Date bef = c.getTime();

        long between = 0;

        try {
            long diffrence = bef.getTime() - now.getTime();
            between = Math.round(diffrence / (1000d * 24 * 3600));
        } catch (Exception e) {

        }
        return between;
    }

    /**
     * Draws the text in black-on-white terms of the app's colours: a white bitmap of the given
     * size holds the text, wrapped to the bitmap's width and offset 10 px right and 50 px down.
     * Text that runs past the bottom edge is cut off.
     */
    public Bitmap textAsBitmap(String text, int widthInPx, int heightInPx) {
        Paint staticPaint = new Paint();
        staticPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.invitiation_activity_text_size));// text size in pixels
        staticPaint.setColor(getResources().getColor(R.color.myprofile_hotspot_text_color));// text color
        staticPaint.setTextAlign(Paint.Align.LEFT);


        Bitmap image = Bitmap.createBitmap(widthInPx, heightInPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setColor(getResources().getColor(R.color.myprofile_hotspot_text_color));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.invitiation_activity_text_size));
        String longString = text;
        // StaticLayout breaks the text into lines no wider than the canvas, using the same size
        // and colour resources as the rest of the invitation.
        StaticLayout mTextLayout = new StaticLayout(longString, mTextPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        canvas.save();
        canvas.translate(10, 50);
        // drawColor fills the whole canvas no matter what translation is in effect, so the
        // background is white before the text is drawn.
        canvas.drawColor(0xffffffff);
        mTextLayout.draw(canvas);
        canvas.restore();
        return image;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        AsusActionBarUtils.setupActionbar(this);
    }

    /**
     * Shows the header at position 0, the footer at the last position, and mData entries in
     * between. For example, three entries give a count of 5: positions 1 to 3 map to mData indices
     * 0 to 2, and position 4 is the footer.
     */
    private class DetailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused, so every call inflates a fresh row and rebinds its
            // listeners.
            View view;
            if (position == 0) {
                view = View.inflate(MyProfileInviteEventActivity.this, R.layout.myprofile_invitation_header, null);
                mDateFromButton = (Button)view.findViewById(R.id.invitation_from_date_button);
                mDateFromButton.setOnClickListener(MyProfileInviteEventActivity.this);
                mDateToButton = (Button)view.findViewById(R.id.invitation_to_date_button);
                mDateToButton.setOnClickListener(MyProfileInviteEventActivity.this);
                mTimeFromButton = (Button)view.findViewById(R.id.invitation_from_time_button);
                mTimeFromButton.setOnClickListener(MyProfileInviteEventActivity.this);
                mTimeToButton = (Button)view.findViewById(R.id.invitation_to_time_button);
                mTimeToButton.setOnClickListener(MyProfileInviteEventActivity.this);

                // Carries the text typed so far into the newly inflated header, so the draft is
                // not lost when the list rebuilds the header.
                String content = mInvitationContentEditText != null ? mInvitationContentEditText.getText().toString() : null;
                mInvitationContentEditText = (EditText)view.findViewById(R.id.invitation_content_edittext);
                mInvitationContentEditText.setText(content);
                mHotspotAddress = (EditText)view.findViewById(R.id.hotspot_address);
                mHotspotSubject = (EditText)view.findViewById(R.id.hotspot_subject);

                String dateTimeFrom = mTitleDateFormat.format(mFromCalendar.getTime());
                String dayOfWeekFrom = DateUtils.getDayOfWeekString(mFromCalendar.get(Calendar.DAY_OF_WEEK), DateUtils.LENGTH_LONG);

                String dateTimeTo = mTitleDateFormat.format(mToCalendar.getTime());
                String dayOfWeekTo = DateUtils.getDayOfWeekString(mToCalendar.get(Calendar.DAY_OF_WEEK), DateUtils.LENGTH_LONG);

                // Takes the text between the 'T' and the final 'Z', such as "15:00". The date part
                // below gets the full weekday name added.
                String timeFrom = dateTimeFrom.substring(dateTimeFrom.indexOf("T") + 1, dateTimeFrom.length() - 1);
                String timeTo = dateTimeTo.substring(dateTimeTo.indexOf("T") + 1, dateTimeTo.length() - 1);

                String dateFrom = dateTimeFrom.substring(0, dateTimeFrom.indexOf("T")) + " " + dayOfWeekFrom;
                String dateTo = dateTimeTo.substring(0, dateTimeTo.indexOf("T")) + " " + dayOfWeekTo;

                mDateFromButton.setText(dateFrom);
                mDateToButton.setText(dateTo);
                mTimeFromButton.setText(timeFrom);
                mTimeToButton.setText(timeTo);
                // The address and subject fields are filled only when a hotspot exists; otherwise
                // they keep the layout's defaults.
                if (mHotspot != null) {
                    mHotspotAddress.setText(mHotspot.getAddress());
                    mHotspotSubject.setText(mHotspot.getSubject());
                }
            } else if (position == getCount() - 1){
                view = View.inflate(MyProfileInviteEventActivity.this, R.layout.myprofile_invitation_footer, null);

                // The checkbox is restored from hasGoogleMap before its listener is attached, so
                // restoring it does not fire onCheckedChanged.
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.check_google_map);
                checkBox.setChecked(hasGoogleMap);
                View viewGroup = view.findViewById(R.id.folder_layout_via);
                viewGroup.setOnClickListener(MyProfileInviteEventActivity.this);
                checkBox.setOnCheckedChangeListener(MyProfileInviteEventActivity.this);
                view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            } else {
                // Row positions are shifted by one because the header takes position 0.
                Entry entry = mData.get(position - 1);
                view = View.inflate(MyProfileInviteEventActivity.this, R.layout.myprofile_detail_item, null);
                EditText label = (EditText)view.findViewById(android.R.id.text1);
                EditText data = (EditText)view.findViewById(android.R.id.text2);
                View deleteButton = view.findViewById(android.R.id.button1);
                deleteButton.setTag(entry);

                // Uses typeString as the row label, falling back to kind when typeString is empty.
                label.setText(!TextUtils.isEmpty(entry.typeString) ? entry.typeString : entry.kind);
                data.setText(entry.data);
                deleteButton.setOnClickListener(MyProfileInviteEventActivity.this);
            }
            return view;
        }

    }

    /**
     * One detail row. Fields start as empty strings rather than null, and buildDetailInfor sets
     * kind and typeString to the same label.
     */
    private class Entry {
        public String kind = "";
        public String typeString = "";
        public String data = "";
    }

}
