/*
 * Turns each row of a blocked-entries cursor, laid out by PROJECTION, into a list item, doing all
 * inflation and binding in getView. Column 1 picks the row kind: 1 is a call, and 2 or 3 is a
 * message. That kind sets the status icon, the text lines and whether a click dials the number or
 * opens a conversation. For numbers with no contact, caller-ID and logo lookups run on the thread
 * pool and store their results in two maps keyed by number, then call notifyDataSetChanged so the
 * next bind reads from the cache. updateSimExistState must be called with both flags true before
 * SIM badges can appear.
 */
package com.android.contacts.blocklist;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.R;
import com.android.contacts.asuscallerid.AsusCallerID;
import com.android.contacts.dialpad.AsusQuickContactBadge;
import com.android.contacts.simcardmanage.AsusContactsTelephonyManager;
import com.android.contacts.util.PhoneCapabilityTester;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BlockedLogListAdapter extends CursorAdapter {
    /**
     * getView reads columns by these positions, so the order here must match the indices used
     * there. Column 0 is named _id, which is the column CursorAdapter uses.
     */
    public static final String[] PROJECTION = new String[] {
            "_id", // 0
            "info_type", // 1
            "date", // 2
            "number", // 3
            "name", // 4
            "call_type", // 5
            "contactId", // 6
            "lookupUri", // 7
            "simIndex", // 8
            "isSim",//9
            "smsText", // 10
            "thread_id", // 11
            "infoId",//12
    };

    private final String TAG = BlockedLogListAdapter.class.getSimpleName();

    /**
     * Gives a month with no leading zero, a two-digit day and the short weekday, for example
     * 3/05,Tue; the weekday text depends on the default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("M/dd,E");
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Caller-ID results are read with the separator-stripped number as the key but written under
     * the number the result itself reports, so a hit needs those two strings to match.
     */
    private Map<String, AsusCallerID.CallerInfo> mCallerIdResultMap = new HashMap<String, AsusCallerID.CallerInfo>();
    /**
     * Company logos keyed by CallerInfo._number, filled by queryCompanyLogTask and read when a row
     * with a caller name is bound.
     */
    private Map<String, Bitmap> mCompanyLogoMap = new HashMap<String, Bitmap>();
    /**
     * Both flags start false, so SIM badges stay hidden until updateSimExistState sets both to
     * true.
     */
    private boolean isSim1Exsist;
    private boolean isSim2Exsist;

    public BlockedLogListAdapter(Context context, Cursor c) {
        super(context, c);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * After this, the next bind of each uncontacted number misses the cache and starts a fresh
     * lookup task.
     */
    public void clearCallerResultMap() {
        // clear cache.
        mCallerIdResultMap.clear();
        mCompanyLogoMap.clear();
    }

    /**
     * Returns null because getView is overridden and inflates its own views; bindView is empty for
     * the same reason.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return null;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cursor cursor = getCursor();

        // A recycled view is reused as is, so every field below is set on each pass to overwrite
        // the previous row's values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.simulate_call_log_list_item, null);
        }

        // CursorAdapter.getView moves the cursor to this position, or throws if it cannot, and
        // then calls the empty bindView; the cursor reads below depend on this move.
        super.getView(position, convertView, parent);

        AsusQuickContactBadge photoView = (AsusQuickContactBadge) convertView
                .findViewById(R.id.photo);
        TextView displayName = (TextView) convertView.findViewById(R.id.tv_name);
        final TextView callNumber = (TextView) convertView.findViewById(R.id.tv_number);
        TextView callTime = (TextView) convertView.findViewById(R.id.tv_time);
        ImageView status = (ImageView) convertView.findViewById(R.id.state);
        ImageView simIndex = (ImageView) convertView.findViewById(R.id.sim_index);

        TextView dateHeader = (TextView) convertView.findViewById(R.id.date_header);
        View interactive = convertView.findViewById(R.id.iv_list_item);

        /** Initialize */
        final long date = cursor.getLong(2);
        // A null number means the row gets no click handlers, and for calls it leads to the
        // unknown label.
        final String number = cursor.getString(3);
        String name = cursor.getString(4);
        int callType = cursor.getInt(5);
        int testSim = cursor.getInt(8);
        final int type = cursor.getInt(1);
        long contact_id = cursor.getLong(6);
        String lookupUriString = cursor.getString(7);
        String smsText = cursor.getString(10);
        final long thread_id = cursor.getLong(11);

        // Colours are ARGB ints: missed calls get a red name and all others dark grey.
        if (callType == android.provider.CallLog.Calls.MISSED_TYPE) {
            displayName.setTextColor(0xffec2b3f);
        } else {
            displayName.setTextColor(0xff333333);
        }
        callNumber.setTextColor(0xff6b6b6b);

        CharSequence dateText = PhoneCapabilityTester.getCallLogTime(mContext, date);
        callTime.setText(dateText);

        dateHeader.setText(getDataString(date));

        // Listeners are cleared in the else branch so that a recycled view does not keep the
        // previous row's handlers.
        if (number != null) {
            final long id = contact_id;
            // Returning false leaves the long press unconsumed.
            interactive.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });

            interactive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    // Kind 1 dials directly and adds the contact id only when it is positive; kind
                    // 2 opens the thread with from_blocklist and any other kind with
                    // from_spamlist. Only the dial intent sets FLAG_ACTIVITY_NEW_TASK.
                    if (type == 1) {
                        intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + number));
                        if (id > 0) {
                            intent.putExtra("com.android.phone.AsusDialContactId", id);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (type == 2) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://mms-sms/conversations/"
                                + thread_id));
                        intent.putExtra("from_blocklist", true);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://mms-sms/conversations/"
                                + thread_id));
                        intent.putExtra("from_spamlist", true);
                    }

                    // A failed start, such as no matching activity or a refused permission, is
                    // logged rather than allowed to crash the list.
                    try {
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG, "Fail to start activity due to: " + e.toString());
                    }
                }
            });
        } else {
            interactive.setOnLongClickListener(null);
            interactive.setOnClickListener(null);
        }

        if (type == 1) {
            switch (callType) {
                case Calls.INCOMING_TYPE:
                    status.setImageResource(R.drawable.dialer_icon_incoming);
                    break;
                case Calls.OUTGOING_TYPE:
                    status.setImageResource(R.drawable.dialer_icon_outgoing);
                    break;
                case Calls.MISSED_TYPE:
                    status.setImageResource(R.drawable.dialer_icon_missed);
                    break;
                default:
                    Log.d(TAG, "call type unknown: " + callType);
                    break;
            }
            // A SIP-style address with no name and no contact starts the BlockListUtils update
            // task on every bind of such a row.
            if (PhoneNumberUtils.isUriNumber(number) && name == null && contact_id <= 0) {
                new BlockListUtils.UpdateBlockedSIPCallLogAyncTask(mContext, number).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
            // With no name, the number, or the unknown string when the number is empty, takes the
            // name line and the second line is hidden.
            if (name == null) {
                if (TextUtils.isEmpty(number)) {
                    displayName.setText(mContext.getString(R.string.unknown));
                } else {
                    displayName.setText(number);
                }
                callNumber.setVisibility(View.GONE);
            } else {
                displayName.setText(name);
                callNumber.setText(number);
                callNumber.setVisibility(View.VISIBLE);
            }
        } else if (type == 2 || type == 3) {
            // For message rows, callType values 3 to 6 share the outgoing icon with OUTGOING_TYPE;
            // other values leave the icon unchanged and are logged.
            switch (callType) {
                case Calls.INCOMING_TYPE:
                    status.setImageResource(R.drawable.dialer_icon_incoming);
                    break;
                case Calls.OUTGOING_TYPE:
                case 3:
                case 4:
                case 5:
                case 6:
                    status.setImageResource(R.drawable.dialer_icon_outgoing);
                    break;
                default:
                    Log.d(TAG, "message type unknown: " + callType);
                    break;
            }
            if (name == null) {
                displayName.setText(number);
                callNumber.setVisibility(View.VISIBLE);
            } else {
                displayName.setText(name);
                callNumber.setVisibility(View.VISIBLE);
            }
            // The second line of a message row always shows the message text, replacing any number
            // set above.
            callNumber.setText(smsText);
        }

        // The badge needs multi-SIM enabled, a positive SIM index from column 8 and both SIM flags
        // set; otherwise it is hidden.
        if (AsusContactsTelephonyManager.isMultiSimEnabled() && testSim > 0&&isSim1Exsist&&isSim2Exsist) {
            if (testSim == 2) {
                simIndex.setImageResource(R.drawable.asus_sim2);
            } else if (testSim == 1) {
                simIndex.setImageResource(R.drawable.asus_sim1);
            }
            simIndex.setVisibility(View.VISIBLE);
        } else {
            simIndex.setVisibility(View.GONE);
        }

        AsusCallerID.CallerInfo callerInfo = null;
        // Removes formatting characters, for example (02) 1234-5678 becomes 0212345678; this form
        // is both the cache key and the lookup query.
        String sNumberQianFilterPattern = PhoneNumberUtils.stripSeparators(number);

        // Lookups run only for rows with no contact, with the caller-ID service on, a number that
        // passes isPhonicNumber and a non-empty stripped form.
        if (contact_id <= 0 // do not query contact numbers, as their data
                // source is contact.
                && AsusCallerID.isTouchPalOn(mContext) && AsusCallerID.isPhonicNumber(number) &&
                number != null && sNumberQianFilterPattern != null && !sNumberQianFilterPattern.isEmpty()) {
                // On a cache miss the else branch starts queryTouchpadTask. Its completion stores
                // the result and rebinds the list, so this row then takes the hit branch.
                callerInfo = mCallerIdResultMap.get(sNumberQianFilterPattern);  // mCallerIdResultMap is keyed by number
            if (callerInfo != null) {
                if (callerInfo.tagName != null || callerInfo._name != null) {
                    // tagStatus 0 turns the second line red and 1 turns it orange; any other value
                    // keeps the grey set earlier.
                    if (callerInfo.tagStatus == 0) {
                        callNumber.setTextColor(0xffec2b3f);
                    } else if (callerInfo.tagStatus == 1) {
                        callNumber.setTextColor(0xffff8a00);
                    }
                    // A caller name replaces the display name, and call rows then show the
                    // stripped number beneath it. With only a tag, the tag takes the second line,
                    // even over a message's text.
                    if (callerInfo._name != null) {
                        displayName.setText(callerInfo._name);
                        if (type == 1) {
                            callNumber.setText(sNumberQianFilterPattern);
                            callNumber.setVisibility(View.VISIBLE);
                        }
                    } else {
                        callNumber.setText(callerInfo.tagName);
                        callNumber.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                try {
                    new queryTouchpadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            new String[] {
                                sNumberQianFilterPattern
                            });

                } catch (Exception e) {
                    Log.d("CallLogAdapter", "Fail to get CallerId result Exception = "
                            + e.toString());
                }
            }
        }
        // The photo comes from one of three sources: a contact photo or SIM placeholder, a
        // business logo, or the unknown image.
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Column 9: under multi-SIM, 1 and 2 get per-SIM icons; otherwise any positive value gets
        // one shared icon, and 0 or less gets the default head.
        int isSim = cursor.getInt(9);
        if (contact_id > 0) {
            Bitmap bm = loadContactPhoto(mContext.getContentResolver(), contact_id,
                    isSim);
            if (bm != null) {
                photoView.setImageBitmap(bm);
            } else {
                if (AsusContactsTelephonyManager.isMultiSimEnabled() && (isSim > 0)) {
                    if (isSim == 2) {
                        photoView.setImageResource(R.drawable.asus_sim2list);
                    } else if (isSim == 1) {
                        photoView.setImageResource(R.drawable.asus_sim1list);
                    }
                } else { 
                    if (isSim > 0) {
                    photoView.setImageResource(R.drawable.asus_pim_list);
                    } else {
                    photoView.setImageResource(R.drawable.phone_no_head);
            	}
                }
            }

            // The lookup URI is preferred as the badge target; without it the badge is matched by
            // phone number.
            if (lookupUriString != null) {
                photoView.assignContactUri(Uri.parse(lookupUriString));
            } else {
                photoView.assignContactFromPhone(number, false);
            }
        } else if (callerInfo != null && callerInfo._name != null) {
            // A cached logo is shown at once. On a miss the default image is shown while
            // queryCompanyLogTask fetches the logo, caches it and rebinds.
            if (mCompanyLogoMap.get(callerInfo._number) != null) {
                photoView.setImageBitmap(mCompanyLogoMap.get(callerInfo._number));
            } else {
                photoView.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.whoscall_default));
                try {
                    new queryCompanyLogTask(photoView).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, new AsusCallerID.CallerInfo[] {
                                callerInfo
                            });
                } catch (Exception e) {
                    Log.d("CallLogAdapter", "Fail to query company logo Exception = "
                            + e.toString());
                }
            }
            // Passes the caller-ID result to the badge, whichever image was chosen.
            photoView.assignBusinessInfo(callerInfo);
        } else {
            // Rows with no contact and no caller name fall back to the unknown image and bind the
            // badge to the raw number.
            photoView.setImageResource(R.drawable.asus_unknown);
            photoView.assignUnknownNumber(number);
        }

        return convertView;
    }

    /**
     * Returns the today string when the date, or the date minus 86,400,000 ms (one day), falls on
     * the current day; any other date is formatted with dateFormat.
     */
    private String getDataString(long date) {
        if (DateUtils.isToday(date)) {
            return mContext.getString(R.string.today);
        } else if (DateUtils.isToday(date - 24 * 60 * 60 * 1000)) {
            return mContext.getString(R.string.today);
        } else {
            return dateFormat.format(new Date(date));
        }
    }

    /**
     * Opens the contact's photo stream for the contact URI built from id and decodes it. When the
     * contact has no photo the stream is null and the result is null, which makes getView use a
     * placeholder. The stream is closed in every case, and close errors are ignored.
     */
    public static Bitmap loadContactPhoto(ContentResolver cr, long id, int isSim) {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
        try {
            return BitmapFactory.decodeStream(input);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception ex) {
                // Intentionally suppress any error
            }
        }
    }

    /**
     * Runs one caller-ID lookup off the UI thread. onPostExecute runs on the UI thread and caches
     * only results that carry a tag or a name; any other result is dropped, so the next bind
     * queries again.
     */
    private class queryTouchpadTask extends AsyncTask<String, Void, AsusCallerID.CallerInfo> {

        @Override
        protected AsusCallerID.CallerInfo doInBackground(String... params) {
            AsusCallerID.CallerInfo callerInfo = null;
            if (mContext != null) {
                String incomingPhoneNumber = params[0];
                callerInfo = AsusCallerID.getCallerInfo(mContext, incomingPhoneNumber);
            }
            return callerInfo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(AsusCallerID.CallerInfo result) {
            if (result != null) {
                super.onPostExecute(result);
                if (result.tagName != null || result._name != null) {
                    // Keyed by the number the result reports, not the query string; see
                    // mCallerIdResultMap.
                    mCallerIdResultMap.put(result._number, result);

                    try {
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.d("CallLogAdapter",
                                "[call guard] notifyDataSetChanged Fail Exception: " + e.toString());
                    }
                }
            }
        }
    }

    /**
     * Loads a logo in the background and then caches it and rebinds, rather than drawing into the
     * view it holds. That view is only checked for null, since a recycled view may by then show
     * another row.
     */
    private class queryCompanyLogTask extends
            AsyncTask<AsusCallerID.CallerInfo, Void, Bitmap> {
        private AsusQuickContactBadge mPhotoViews;
        private AsusCallerID.CallerInfo mInfo;

        queryCompanyLogTask(AsusQuickContactBadge PhotoView) {
            mPhotoViews = PhotoView;
        }

        @Override
        protected Bitmap doInBackground(AsusCallerID.CallerInfo... params) {
            Bitmap bm = null;
            if (mContext != null) {
                // mInfo is set here and read in onPostExecute, which AsyncTask runs after
                // doInBackground returns.
                mInfo = params[0];
                bm = AsusCallerID.getCompanyLogo(mContext, mInfo);
            }
            return bm;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                super.onPostExecute(result);
                if (mPhotoViews != null) {
                    mCompanyLogoMap.put(mInfo._number, result);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Nothing is redrawn here; the new flags take effect the next time each row is bound.
     */
    public void updateSimExistState(boolean sim1,boolean sim2) {
        isSim1Exsist=sim1;
        isSim2Exsist=sim2;
        
    }
}
