/*
 * Fills a list with a call-detail screen: position 0 is a header whose voicemail and call-and-SMS
 * sections are shown or hidden by constructor flags, and each later position draws one
 * PhoneCallDetails entry with call type, time, duration, a date heading and, under multi-SIM
 * conditions, a SIM badge. getView reads the today/yesterday strings and SIM presence from fields,
 * so callers must push them through the setters before rows are drawn. Tapping a row that has a
 * number places a call when call-and-SMS is enabled. Long-pressing stores the row's position,
 * which getListPosition returns afterwards.
 */
package com.android.contacts.calllog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.PhoneCallDetails;
import com.android.contacts.R;
import com.android.contacts.dialpad.ContactsAdapter;
import com.android.contacts.simcardmanage.AsusContactsTelephonyManager;
import com.android.contacts.util.PhoneCapabilityTester;

import java.util.ArrayList;

public class CallDetailHistoryAdapter extends BaseAdapter {

    /**
     * Two view types keep header and history-row layouts in separate recycle pools, so the
     * convertView handed back always matches the layout of its position.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_SIMPHISTORY = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    public static final String TAG = CallDetailHistoryAdapter.class.getSimpleName() ;

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final CallTypeHelper mCallTypeHelper;
    private final PhoneCallDetails[] mPhoneCallDetails;
    private final View mControls;
    private final String mCallsId;
    private final boolean mShowVoicemail;
    private final boolean mShowCallAndSms;
    /**
     * Both flags stay false until updateSimExistState is called, and the SIM badge needs both to
     * be true.
     */
    private boolean isSim1Exsist;
    private boolean isSim2Exsist;
    /**
     * Compared with each row's formatted date to choose the today/yesterday heading; while null
     * they never match, so rows show the formatted date itself.
     */
    private String mToadyDate=null;
    private String mYesterdayDate=null;
    /**
     * List position of the last long-pressed row, counting the header, so the matching array index
     * is one less.
     */
    private int mListPosition=0;
    /**
     * Set once from the first entry's number; when true the SIM badge is hidden on every row.
     */
    private boolean isSipNumber=false;
    /**
     * Ids parsed from calls_id; rows whose call_id is in this list get the link text color.
     */
    private ArrayList<String> mCallsIdArray;

    /**
     * The header hands focus straight on to the controls view, so key navigation lands on the
     * controls rather than on the header container.
     */
    private View.OnFocusChangeListener mHeaderFocusChangeListener =
            new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                mControls.requestFocus();
            }
        }
    };

    public void setTodayDate(String todayDate){
        mToadyDate =todayDate;
    }

    public void setYesterdayDate(String yesterdayDate){
        mYesterdayDate = yesterdayDate;
    }

    public int getListPosition(){
        return mListPosition;
    }
    public CallDetailHistoryAdapter(Context context, LayoutInflater layoutInflater,
            CallTypeHelper callTypeHelper, PhoneCallDetails[] phoneCallDetails,
            boolean showVoicemail, boolean showCallAndSms, View controls, String calls_id) {
        mContext = context;
        mLayoutInflater = layoutInflater;
        mCallTypeHelper = callTypeHelper;
        mPhoneCallDetails = phoneCallDetails;
        mShowVoicemail = showVoicemail;
        mShowCallAndSms = showCallAndSms;
        mControls = controls;
        PhoneNumberHelper mPhoneNumberHelper =new PhoneNumberHelper(mContext.getResources()); 
        // Only the first entry is checked; a null or empty array, or a null first entry, leaves
        // isSipNumber false.
        if((phoneCallDetails!=null)&&(phoneCallDetails.length>0)&&(phoneCallDetails[0]!=null)){
            isSipNumber = mPhoneNumberHelper.isSipNumber(phoneCallDetails[0].number);
        }
        mCallsId = calls_id;
        mCallsIdArray = new ArrayList<String>();
        if(mCallsId!=null){
            // For example "12,15" adds "12" and "15"; the empty string from the shorter
            // constructor splits into a single empty string.
            String[] mCallsIds = mCallsId.split(",");
            for(int index=0;index<mCallsIds.length;index++){
                mCallsIdArray.add(mCallsIds[index]);
            }
         }
    }
    /**
     * Same as the main constructor with an empty id list, so no row gets the link color.
     */
    public CallDetailHistoryAdapter(Context context, LayoutInflater layoutInflater,
            CallTypeHelper callTypeHelper, PhoneCallDetails[] phoneCallDetails,
            boolean showVoicemail, boolean showCallAndSms, View controls){
    	this(context, layoutInflater,
                 callTypeHelper, phoneCallDetails,
                 showVoicemail, showCallAndSms, controls, "");

    }
    /**
     * With every position disabled the list does not report item clicks, so rows rely on the
     * listeners set in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        // One extra position for the header, so entry i sits at position i + 1.
        return mPhoneCallDetails.length + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : mPhoneCallDetails[position - 1];
    }

    @Override
    public long getItemId(int position) {
        // The header gets id -1 and each entry gets its array index.
        return position == 0 ? -1 : position - 1;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_SIMPHISTORY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            View header;
            if (convertView == null) {
                header = mLayoutInflater.inflate(R.layout.call_detail_header, parent, false);
            } else {
                header = convertView;
            }
            View voicemailContainer = header.findViewById(R.id.call_detail_header_voicemail_container);
            voicemailContainer.setVisibility(mShowVoicemail ? View.VISIBLE : View.GONE);
            View callAndSmsContainer = header.findViewById(R.id.call_detail_header_call_and_sms_container);
            callAndSmsContainer.setVisibility(mShowCallAndSms ? View.VISIBLE : View.GONE);

            header.setFocusable(true);
            header.setOnFocusChangeListener(mHeaderFocusChangeListener);
            return header;
        } else {
            View row;
            if (convertView == null) {
                row = mLayoutInflater.inflate(R.layout.call_detail_history_item, parent, false);
            } else {
                row = convertView;
            }
            // A null entry skips all binding and returns the row as it was inflated or recycled.
            PhoneCallDetails details = mPhoneCallDetails[position - 1];
            if(details!=null){
                CallTypeIconsView callTypeIconView =
                    (CallTypeIconsView) row.findViewById(R.id.call_type_icons);
                TextView callTypeTextView = (TextView) row.findViewById(R.id.call_type_text);
                TextView dateView = (TextView) row.findViewById(R.id.date);
                TextView durationView = (TextView) row.findViewById(R.id.duration);
                TextView dateHeaderView=(TextView) row.findViewById(R.id.callLogsDateHeader);
                ImageView simInfoView = (ImageView) row.findViewById(R.id.sim_info);
                // The badge appears only with multi-SIM enabled, both SIMs present and a non-SIP
                // number; then SIM index 1 or 2 picks the icon, and any other index makes it
                // INVISIBLE, keeping its space, rather than GONE.
                if(AsusContactsTelephonyManager.isMultiSimEnabled()&&(isSim1Exsist)&&(isSim2Exsist)&&(!isSipNumber)){
                    boolean needShowSimIndex=false;
                    if(PhoneCapabilityTester.getCallLogSimIndexAsInt(mContext,details.sim_index)==1){
                    	simInfoView.setImageResource(R.drawable.ic_sim1_small_asus_grey);
                    	needShowSimIndex=true;
                    }else if(PhoneCapabilityTester.getCallLogSimIndexAsInt(mContext,details.sim_index)==2){
                    	simInfoView.setImageResource(R.drawable.ic_sim2_small_asus_grey);
                    	needShowSimIndex=true;
                    }
                    if(needShowSimIndex)
                        simInfoView.setVisibility(View.VISIBLE);
                    else
                        simInfoView.setVisibility(View.INVISIBLE);
                }else
            	    simInfoView.setVisibility(View.GONE);
                // Only the first call type of the entry drives the icon, the label and whether the
                // duration is shown.
                int callType = details.callTypes[0];
                callTypeIconView.clear();
                callTypeIconView.add(callType);
                // An unknown type makes getCallTypeText throw IllegalArgumentException; the label
                // is then blanked instead of the row failing.
                try{
                    callTypeTextView.setText(mCallTypeHelper.getCallTypeText(callType));
                }catch(IllegalArgumentException e){
                    e.printStackTrace();
                    callTypeTextView.setText("");
                }
              // Both branches set a color so a recycled row never keeps the highlight of the entry
              // it showed before.
              if(mCallsIdArray.contains(String.valueOf(details.call_id))){
                callTypeTextView.setTextColor(mContext.getResources().getColor(R.color.contacts_link_text_color));
            }else
                callTypeTextView.setTextColor(Color.BLACK);

                CharSequence dateValue = PhoneCapabilityTester.getCallLogTime(mContext, details.date);

                dateView.setText(dateValue);
                // Missed and voicemail calls show no duration; other types show it unless the SKU
                // check hides it.
                if ((callType == CallLog.Calls.MISSED_TYPE)||(callType == CallLog.Calls.VOICEMAIL_TYPE)) {
                    durationView.setVisibility(View.GONE);
                } else {
                    if (PhoneCapabilityTester.isCMCCSku()){
                        durationView.setVisibility(View.GONE);
                    }else{
                        durationView.setVisibility(View.VISIBLE);
                        durationView.setText(formatDuration(details.duration));
                    }          
                }
                // Must come out in the same format as the strings given to setTodayDate and
                // setYesterdayDate, or no row ever matches the today/yesterday headings.
                CharSequence DateString = ContactsAdapter.DateFormatAccess.getDateFormat2Instance().format(details.date);
                if(DateString.equals(mToadyDate))
                    dateHeaderView.setText(R.string.callLog_date_today);
                else if(DateString.equals(mYesterdayDate))
                    dateHeaderView.setText(R.string.callLog_date_yesterday);
                else
                    dateHeaderView.setText(DateString);
                final String phonenumber = details.number != null ? details.number.toString() : null;
                final int sim_index = PhoneCapabilityTester.getCallLogSimIndexAsInt(mContext,details.sim_index);
                // Without a number no click or long-click listener is attached here.
                if(phonenumber!=null){
                    row.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       if(mShowCallAndSms){
                                           Intent intentDial = new Intent(Intent.ACTION_CALL,
                                           Uri.parse("tel:" + phonenumber));
                                           intentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                           intentDial.putExtra("com.android.phone.FromAsusDialer", true);
                                           // When the global setting REPLY_FROM_CALL_LOG_TYPE is 1
                                           // (0 if absent), the call goes out on the SIM the
                                           // logged call used, if that SIM is known (not -1) and
                                           // active; the extra is zero-based, so SIM 1 becomes 0
                                           // and SIM 2 becomes 1.
                                           int settings_Follow_Call_log = Settings.Global.getInt(mContext.getContentResolver(), "REPLY_FROM_CALL_LOG_TYPE", 0);
                                           if(settings_Follow_Call_log == 1){
                                              if(sim_index!=-1){
                                                 if(PhoneCapabilityTester.isSimActive(mContext,sim_index)){
                                                     intentDial.putExtra("extra_asus_dial_use_dualsim", sim_index-1);
                                                 }
                                              }
                                             
                                          }
                                           // A failed launch, for example when no activity handles
                                           // the intent, is logged and swallowed so the tap does
                                           // not crash the screen.
                                           try {
                                               mContext.startActivity(intentDial);
                                           } catch (Exception e) {
                                               Log.e(TAG,"Fail to start activity due to: " + e.toString());
                                           }
                                       }
                                   }
                    });
                    row.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returns false so the long press is not consumed and can still open a
                            // context menu, while the position stays available to getListPosition.
                            mListPosition = position;
                            return false;
                        }
                    });
                }else{
                    Log.d("CallDetailHistroyAdapter" ," details.number == null");
                }
            }
            return row;
        }
    }

    /**
     * Splits seconds into minutes and the remainder; for example 125 gives 2 and 5, while 45 gives
     * 0 and 45, both passed to the duration format string.
     */
    private String formatDuration(long elapsedSeconds) {
        long minutes = 0;
        long seconds = 0;

        if (elapsedSeconds >= 60) {
            minutes = elapsedSeconds / 60;
            elapsedSeconds -= minutes * 60;
        }
        seconds = elapsedSeconds;

        return mContext.getString(R.string.callDetailsDurationFormat, minutes, seconds);
    }
    /**
     * Takes effect on rows bound after the call, so the list must be redrawn for existing rows to
     * pick up the change.
     */
    public void updateSimExistState(boolean sim1Exist,boolean sim2Exist){
        isSim1Exsist=sim1Exist;
        isSim2Exsist=sim2Exist;
    }
    public PhoneCallDetails[] getPhoneCallDetails(){
        // Returns the array passed to the constructor, not a copy.
        return mPhoneCallDetails;
    }
}
