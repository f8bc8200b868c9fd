/*
 * Settings screen that turns the call guard service on or off and picks whether its online lookups
 * run on any network or only on Wi-Fi. Every user edit arrives in onPreferenceChange. Turning the
 * switch on can open a notice dialog whose answer comes back through onNoticeAnswered. Choosing
 * type 0 opens a confirmation dialog whose Yes button stays disabled until its checkbox is ticked.
 * A call-state listener, registered in onCreate and removed in onDestroy, disables the switch
 * during a call when a SIM is in use and reloads the stored state from CallGuardPrefs once the
 * phone is idle again.
 */
package com.teltario.asuscallerid;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.contacts.asuscallerid.AboutCallGuardDialogPreference;
import com.android.contacts.dialog.NoticeDialogFactory;
import com.android.contacts.simcardmanage.SimCardUtils;
import com.android.contacts.util.ContactsUtils;
import com.teltario.contacts.R;

public class AsusCallGuardSettings extends PreferenceActivity
    implements Preference.OnPreferenceChangeListener, CompoundButton.OnCheckedChangeListener,
        NoticeDialogFactory.NoticeAcceptListener {

    private static final String TAG = AsusCallGuardSettings.class.getSimpleName();

    private SwitchPreference callGuardSwitch;
    /**
     * onCreate passes this key to findPreference, so it must match the key in the preference XML;
     * a mismatch gives null and the next call on it fails.
     */
    public final String keySwitch = "pref_key_asus_callguard_switch";

    private ListPreference connectionTypePreference;

    /**
     * Indexed directly by the integer connection type (0 or 1 here), so the resource array needs
     * an entry for every stored type.
     */
    private CharSequence[] connectionTypeLabels;
    public final String keyConnectionType = "pref_key_asus_callguard_connection_type";

    /**
     * These three are replaced each time showConnectionTypeDialog runs; the button is only set
     * once the dialog has been shown.
     */
    private Button noticePositiveButton;
    private AlertDialog connectionTypeDialog;
    private CheckBox noticeCheckBox;

	private AboutCallGuardDialogPreference aboutPreference;
	public final String keyAbout = "pref_key_asus_callguard_about";
	private int callGuardVersion = 0;
	/**
	 * Only true when the guard is also supported, because onCreate checks support first.
	 */
	private boolean isCallGuardInstalled = false;
	private boolean isCallGuardSupported = false;
	private boolean isTouchPalInstalled = false;

    /**
     * Keeps the stored list value and the visible summary in step; a type outside the label
     * array's range throws.
     */
    private void setConnectionTypeSummary(int type) {
        connectionTypePreference.setValue(String.valueOf(type));
        connectionTypePreference.setSummary(connectionTypeLabels[type]);
    }

    private boolean isSimCardInUse() {
        return SimCardUtils.isSimCardInUse(this.getApplicationContext());
    }

    /**
     * Re-enables the switch, which the call listener may have disabled, then reloads both controls
     * from stored prefs.
     */
    private void refreshSettingsState(){

        final Context context = this.getApplicationContext();

        // A status of 0 means off; any other value shows the switch as on.
        int checkTPStatus = CallGuardPrefs.getCallGuardStatus(context, isTouchPalInstalled, 0, false);
        callGuardSwitch.setEnabled(true);
        if(checkTPStatus == 0){
            callGuardSwitch.setChecked(false);
        }
        else{
            callGuardSwitch.setChecked(true);
        }
        final int type = CallGuardPrefs.getConnectionType(context);
        connectionTypePreference.setSummary(connectionTypeLabels[type]);
        connectionTypePreference.setValue(String.valueOf(type));
    }

    protected PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            Log.v(TAG, "[mPhoneStateListenerSim1] onCallStateChanged, state = " + state + ", incomingNumber = " + ContactsUtils.maskForLog(incomingNumber));
            switch(state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    refreshSettingsState();
                    break;

                default:
                    // The switch is locked only while a SIM is in use; the next idle state
                    // re-enables it through refreshSettingsState.
                    if(isSimCardInUse()){
                        callGuardSwitch.setEnabled(false);
                    }
                    break;
            }
        }
    };

    @Override
    public void onNoticeAnswered(boolean accepted) {
        Log.d(TAG, "onClick isAccept:"+ accepted + ", mIsTouchPalInstalled:"+ isTouchPalInstalled);

        if (accepted) {
            CallGuardPrefs.setNoticeAccepted(this, true);
            CallGuardPrefs.startCallGuard(this);
        } else {
            callGuardSwitch.setChecked(false);
        }
        setCallGuardEnabled(accepted);
    }

    /**
     * The connection-type choice can only be edited while the guard is on; the new state is also
     * saved.
     */
    public void setCallGuardEnabled(final boolean isSwitchOn){
        Log.d(TAG, "setCallGuardOnStatus:, isSwitchOn:" + isSwitchOn);
        connectionTypePreference.setEnabled(isSwitchOn);
        CallGuardPrefs.setCallGuardOn(getApplicationContext(), isSwitchOn, isTouchPalInstalled);
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    void showConnectionTypeDialog(final String message) {

        View dialogView = getLayoutInflater().inflate(R.layout.callguard_setting_dialog_view, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setTitle(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialogInterface, int i){
                        final Context context = getApplicationContext();
                        // onPreferenceChange has already stored the new type, so Yes just keeps
                        // it, refreshes the summary and switches lookups to all networks.
                        final int type = CallGuardPrefs.getConnectionType(context);
                        setConnectionTypeSummary(type);
                        CallGuardUtils.setOnlineQueryStrategy(context, "allNet");
                        Log.d(TAG, "displayAlertConnectionTypeDialog setOnlineQueryStrategy() = allNet");
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialogInterface, int i){
                        final Context context = getApplicationContext();
                        // No flips the stored type back: 1 - 0 gives 1, reverting to the
                        // Wi-Fi-only choice. This works only for types 0 and 1.
                        final int newType = 1 - CallGuardPrefs.getConnectionType(context);
                        CallGuardPrefs.setConnectionType(context, newType);
                        setConnectionTypeSummary(newType);
                        CallGuardUtils.setOnlineQueryStrategy(context, "wifi");
                        Log.d(TAG, "displayAlertConnectionTypeDialog setOnlineQueryStrategy() = wifi");
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        return;
                    }
                })
                .setView(dialogView);

        connectionTypeDialog = builder.create();
        connectionTypeDialog.setCancelable(false);
        // getButton is done in the show listener because the positive button exists only once the
        // dialog is shown; it starts disabled until the checkbox is ticked.
        connectionTypeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                noticePositiveButton = ((AlertDialog)connectionTypeDialog).getButton(DialogInterface.BUTTON_POSITIVE);
                noticePositiveButton.setEnabled(false);
            }
        });

        noticeCheckBox = (CheckBox) dialogView.findViewById(R.id.callGuard_notice_dialog_checkBox);
        // The checkbox starts unchecked on every show; this activity is its listener, so
        // onCheckedChanged drives the Yes button.
        noticeCheckBox.setChecked(false);
        noticeCheckBox.setOnCheckedChangeListener(this);

        connectionTypeDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.isChecked()){
            noticePositiveButton.setEnabled(true);
        }
        else{
            noticePositiveButton.setEnabled(false);
        }
        noticePositiveButton.invalidate();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rotation is allowed only on devices ContactsUtils reports as supporting it; all others
        // are locked to portrait.
        if(ContactsUtils.isRotationSupported(AsusCallGuardSettings.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
               // DISPLAY_SHOW_HOME | DISPLAY_HOME_AS_UP | DISPLAY_SHOW_TITLE
               actionBar.setDisplayOptions(14, 14);
               actionBar.setDisplayShowHomeEnabled(false);
               actionBar.setDisplayHomeAsUpEnabled(true);
               actionBar.setDisplayShowTitleEnabled(true);
               actionBar.setDisplayShowCustomEnabled(true);
               actionBar.setTitle(R.string.asuscallguard_setting);
       }
        isCallGuardSupported = CallGuardUtils.isCallGuardSupported(getApplicationContext());
        callGuardVersion = CallGuardUtils.getCallGuardVersion(getApplication());
        isCallGuardInstalled = isCallGuardSupported && CallGuardUtils.isCallGuardInstalled(getApplication());
		Log.d(TAG, "onCreate : Callguard version is "+ callGuardVersion + " isCallguardIntalled = " + isCallGuardInstalled );

        addPreferencesFromResource(R.xml.asus_callguard_settings);

        callGuardSwitch = (SwitchPreference) findPreference(keySwitch);
        callGuardSwitch.setOnPreferenceChangeListener(this);
        // Until the notice has been accepted, the switch and the saved state are forced off, so
        // refreshSettingsState below reads "off".
        if(isCallGuardSupported && !CallGuardPrefs.isNoticeAccepted(this)){
            callGuardSwitch.setChecked(false);
            CallGuardPrefs.setCallGuardOn(this, false, false);
        }

        connectionTypePreference = (ListPreference) findPreference(keyConnectionType);
        connectionTypePreference.setOnPreferenceChangeListener(this);

        aboutPreference = (AboutCallGuardDialogPreference)findPreference(keyAbout);
        Log.d(TAG, "mAboutDialogPreference==null?"+ (aboutPreference == null));

        // Must be loaded before refreshSettingsState, which indexes this array.
        connectionTypeLabels = getResources().getStringArray(R.array.touch_pal_online_type);

        setContentView(R.layout.asus_prefs_actionbar_container);

        refreshSettingsState();

        final TelephonyManager tm = (TelephonyManager)getSystemService(
                Context.TELEPHONY_SERVICE);

        // On multi-SIM devices the listener is registered through SimCardUtils, otherwise on
        // TelephonyManager; onDestroy undoes it the same way with LISTEN_NONE.
        if (SimCardUtils.isMultiSimEnabled(getApplicationContext())) {
            SimCardUtils.listen(getApplicationContext(), phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    protected void onDestroy() {
        final TelephonyManager tm = (TelephonyManager)getSystemService(
                Context.TELEPHONY_SERVICE);
        if (SimCardUtils.isMultiSimEnabled(getApplicationContext())) {
            SimCardUtils.listen(getApplicationContext(), phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } else if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up button just closes this screen; the isFinishing check avoids calling finish
            // twice.
            if(!isFinishing()){
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        preference.getKey();
        Log.d(TAG, "onPreferenceChange");

        if (preference == callGuardSwitch) {

            boolean isSwitchOn = (Boolean)newValue;
            // The new state is applied before any notice dialog; if the notice is declined,
            // onNoticeAnswered later turns it back off.
            setCallGuardEnabled(isSwitchOn);
            if(isSwitchOn) {
                if(isCallGuardSupported){
                    // The notice is shown only until it is accepted once; after that, switching on
                    // starts the service directly.
                    if(!CallGuardPrefs.isNoticeAccepted(this)){
                        boolean makeAccept = true;
                        NoticeDialogFactory dialogFactory =
                                NoticeDialogFactory.newInstance(makeAccept, this, 1);
                        dialogFactory.show(getFragmentManager(), "callguard_act_notice");
                    } else {
                        CallGuardPrefs.startCallGuard(this);
                    }
                }
            }
            else {//switch is off
                if(isCallGuardSupported){
                    // When the guard is unsupported, turning off only changes the saved state and
                    // the dependent preference.
                    CallGuardPrefs.stopCallGuard(this);
                }
            }

        } else if (preference == connectionTypePreference) {

            // The list value is a numeric string: 0 is the auto choice, any other value is treated
            // as Wi-Fi only. It is saved before the dialog so the dialog's buttons can read it
            // back.
            final int type = Integer.parseInt((String)newValue);
            CallGuardPrefs.setConnectionType(getApplicationContext(), type);
            if(type == 0){//if user select auto, deal with data plan warning
                String msg = getString(R.string.callguard_settings_online_message);
                showConnectionTypeDialog(msg);
            } else {//if user select wifi only
                // The Wi-Fi path needs no confirmation: the summary is updated and the query
                // strategy is set straight away.
                setConnectionTypeSummary(type);
                CallGuardUtils.setOnlineQueryStrategy(getApplicationContext(), "wifi");
                Log.d(TAG, "onPreferenceChange setOnlineQueryStrategy() = wifi");
            }
        }
        return true;
    }
}
