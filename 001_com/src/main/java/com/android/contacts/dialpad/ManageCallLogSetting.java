/*
 * Builds the call log settings screen, whose rows delete call logs, back them up, restore them or
 * send a backup out, plus a Smart MO switch. Clicks on rows either start other in-app activities
 * or open a chain of dialogs that report back through onNewEvent, initCustomAdapter and
 * initCustomView using the integer dialog ids below. A backup runs in CallLogBackupTask, which
 * then shares the file or shows a result dialog. Which rows are visible depends on the static
 * hasCallLogs flag, seeded from the launching intent and refreshed by CheckCallLogStateTask on
 * every onStart. A backup or send-out that needs storage permission first is parked in
 * pendingAction and continued in onResume.
 */
package com.android.contacts.dialpad;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.CallLog;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.contacts.activities.BasePreferenceActivity;
import com.android.contacts.activities.RequestPermissionsActivityBase;
import com.android.contacts.activities.RequestStoragePermissionsActivity;
import com.android.contacts.backupandrestore.CallLogBackup;
import com.android.contacts.dialog.ConfirmDialogHelper;
import com.android.contacts.dialog.DialogEventManager;
import com.android.contacts.dialog.callback.CustomAdapterProvider;
import com.android.contacts.dialog.callback.CustomViewProvider;
import com.android.contacts.dialog.callback.DialogEventListener;
import com.android.contacts.dialog.types.InputDialog;
import com.android.contacts.dialog.types.ListDialog;
import com.android.contacts.dialog.types.MessageDialog;
import com.android.contacts.analytics.UsageTracker;
import com.android.contacts.util.ImplicitIntentsUtil;
import com.android.contacts.util.PhoneCapabilityTester;
import com.teltario.contacts.R;
import com.teltario.smartmo.SmartMoService;
import com.teltario.smartmo.SmartMoUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ManageCallLogSetting extends BasePreferenceActivity implements Preference.OnPreferenceClickListener,
        CustomAdapterProvider, DialogEventListener, CustomViewProvider {
    /**
     * Dialog ids passed to ConfirmDialogHelper and registered with DialogEventManager in onCreate;
     * onNewEvent, initCustomAdapter and initCustomView branch on them to know which dialog is
     * calling back.
     */
    private static final int SHOW_CALL_LOG_BACKUP_CHOICE_DIALOG = 16;
    private static final int SHOW_CALL_LOG_BACKUP_NAME_DIALOG = 17;
    private static final int SHOW_CALL_LOG_BACKUP_NAME_DIALOG_WITH_SEND_OUT = 18;
    private static final int SHOW_MESSAGE_DIALOG = 19;

    private static final String KEY_DIALER_DELETE_CALLLOG = "dialer_delete_calllog";
    private static final String KEY_DIALER_CALL_BACKUP = "dialer_call_backup";
    private static final String KEY_DIALER_CALL_RESTORE = "dialer_call_restore";
    private static final String KEY_DIALER_CALL_SEND_OUT = "dialer_call_send_out";

    private PreferenceScreen deleteCallLogScreen;
    private PreferenceScreen backupScreen;
    private PreferenceScreen restoreScreen;
    private PreferenceScreen sendOutScreen;
    private SwitchPreference smartMoSwitch;
    /**
     * Debounce window for the Smart MO switch: the switch state is applied only after it has
     * stayed unchanged for this long.
     */
    private final long switchDelayMillis = 3000;
    /**
     * Static, so its value outlives this activity instance; it is written on the main thread in
     * onCreate and on a background thread in CheckCallLogStateTask, and it is the fallback result
     * when the call log query fails.
     */
    private static boolean hasCallLogs = false;
    /**
     * Set each time initCustomView inflates a file name dialog and read by onNewEvent when that
     * dialog is confirmed, so it always refers to the most recently built name field.
     */
    private EditText fileNameEdit;
    private final int backupToDeviceAction = 0;
    private final int saveOnlyOption = 0;
    private final int sendOutAction = 1;
    private final int backupAction = 2;
    /**
     * Action waiting for storage permission: 0 means none, sendOutAction or backupAction
     * otherwise; onResume consumes it and resets it to 0.
     */
    private int pendingAction = 0;

    /**
     * Opens the list dialog whose two rows come from initCustomAdapter; the chosen row index comes
     * back through onNewEvent with the choice dialog id.
     */
    private void showBackupDialog() {
        ConfirmDialogHelper.show(getString(R.string.backup_calllog), null, null,
                null, true, SHOW_CALL_LOG_BACKUP_CHOICE_DIALOG, null,
                null, this, new ListDialog(),
                getFragmentManager());
    }

    /**
     * Hands sending a backup out to the in-app activity handling this action; no file is chosen
     * here.
     */
    private void startSendOut() {
        Intent intent = new Intent(
                "com.android.contacts.calllog.SENDOUT");
        ImplicitIntentsUtil.startActivityInApp(this, intent);
    }

    /**
     * Wires the preferences to their listeners, sets the first row visibility from the launch
     * intent, and registers for dialog callbacks; the visibility is corrected later by the task
     * started in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asus_prefs_actionbar_container);
        UsageTracker.getInstance();
        UsageTracker.sendScreenView(17, this, "Call log setting", true);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP |
                            ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_HOME
                            | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.call_log_settings);
        }
        addPreferencesFromResource(R.xml.manage_call_log_setting);
        smartMoSwitch =
                (SwitchPreference) findPreference("dialer_smart_mo_setting");
        deleteCallLogScreen =
                (PreferenceScreen) findPreference(KEY_DIALER_DELETE_CALLLOG);
        backupScreen = (PreferenceScreen) findPreference(KEY_DIALER_CALL_BACKUP);
        restoreScreen = (PreferenceScreen) findPreference(KEY_DIALER_CALL_RESTORE);
        sendOutScreen = (PreferenceScreen) findPreference(KEY_DIALER_CALL_SEND_OUT);
        // The handler runs on the main looper and keeps only a weak reference to the application
        // context, so a queued delayed message does not keep the context reachable.
        final SmartMoSwitchHandler handler = new SmartMoSwitchHandler(Looper.getMainLooper(),
                getApplicationContext());
        smartMoSwitch.setChecked(SmartMoUtils.isSwitchOn());
        smartMoSwitch.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // The new switch value is saved immediately, while applying it and
                        // starting any service waits for the handler.
                        SmartMoUtils.setSwitchOn(getApplicationContext(), (Boolean) newValue);
                        // Only the last switch change within the delay is handled
                        Message msg = handler.obtainMessage();
                        msg.obj = newValue;
                        msg.what = 0;
                        // Dropping queued messages restarts the delay: switching on and then off
                        // one second later cancels the first message, so only the off message
                        // runs, three seconds after the second change.
                        handler.removeMessages(0);
                        handler.sendMessageDelayed(msg, switchDelayMillis);
                        // Returning true lets the preference store the new checked state.
                        return true;
                    }
                });
        deleteCallLogScreen.setOnPreferenceClickListener(this);
        backupScreen.setOnPreferenceClickListener(this);
        restoreScreen.setOnPreferenceClickListener(this);
        sendOutScreen.setOnPreferenceClickListener(this);

        // Defaults to false when the launching intent has no extra, which hides the backup and
        // delete rows until CheckCallLogStateTask finds call logs.
        hasCallLogs = getIntent().getBooleanExtra(
                "extra_has_call_log", false);
        updatePreferenceVisibility(hasCallLogs);

        DialogEventManager.getInstance().register(
                this,
                new int[]{SHOW_CALL_LOG_BACKUP_CHOICE_DIALOG,
                        SHOW_CALL_LOG_BACKUP_NAME_DIALOG,
                        SHOW_CALL_LOG_BACKUP_NAME_DIALOG_WITH_SEND_OUT,
                        SHOW_MESSAGE_DIALOG});
    }


    /**
     * Returns true only when the click was acted on now; a click that is deferred for storage
     * permission, or carries an unknown key, returns false.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent;
        boolean isCallLogSettingsList = false;
        switch (preference.getKey()) {
            case KEY_DIALER_DELETE_CALLLOG:
                UsageTracker.getInstance();
                UsageTracker.trackEvent(9, this, "ManageCallLogSetting",
                        "ManageCallLogSetting- Delete_multiple_call_logs", null, null);
                intent = new Intent(
                        "asus.intent.action.CALL_LOG_MULTI_PICKER");
                intent.putExtra("enter_from",
                        "from_call_log_setting");
                ImplicitIntentsUtil.startActivityInApp(this, intent);
                isCallLogSettingsList = true;
                break;
            case KEY_DIALER_CALL_BACKUP:
                // When this returns true the action is stored in pendingAction instead of running,
                // so it can be continued in onResume once the permission screen returns.
                if (RequestStoragePermissionsActivity.startPermissionActivity(this)) {
                    pendingAction = backupAction;
                    break;
                }
                UsageTracker.getInstance();
                UsageTracker.trackEvent(9, this, "ManageCallLogSetting",
                        "ManageCallLogSetting- Call_log_backup", null, null);
                showBackupDialog();
                isCallLogSettingsList = true;
                break;
            case KEY_DIALER_CALL_RESTORE:
                UsageTracker.getInstance();
                UsageTracker.trackEvent(9, this, "ManageCallLogSetting",
                        "ManageCallLogSetting- Call_log_restore", null, null);
                intent = new Intent(
                        "com.android.contacts.calllog.RESTORE");
                ImplicitIntentsUtil.startActivityInApp(this, intent);
                isCallLogSettingsList = true;
                break;
            // Send-out follows the same permission pattern as backup, but on success goes straight
            // to the send-out activity without a dialog.
            case KEY_DIALER_CALL_SEND_OUT:
                if (RequestStoragePermissionsActivity.startPermissionActivity(this)) {
                    pendingAction = sendOutAction;
                    break;
                }
                UsageTracker.getInstance();
                UsageTracker.trackEvent(9, this, "ManageCallLogSetting",
                        "ManageCallLogSetting- Call_log_send_backup", null, null);
                startSendOut();
                isCallLogSettingsList = true;
                break;
        }
        return isCallLogSettingsList;
    }


    /**
     * Applies a debounced Smart MO switch change: message 0 carries the new Boolean value in obj,
     * and on true a recommendation job is queued in SmartMoService.
     */
    private static final class SmartMoSwitchHandler extends Handler {
        private WeakReference<Context> contextRef;

        public SmartMoSwitchHandler(Looper looper, Context context) {
            super(looper);
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Nothing is done once the context has been collected.
            if (this.contextRef.get() != null && msg != null) {
                // The saved switch state is applied before branching, so both on and off pass
                // through applySwitchState.
                SmartMoUtils.applySwitchState(this.contextRef.get());
                if (((Boolean) msg.obj).booleanValue()) {
                    Intent service = new Intent(this.contextRef.get(), SmartMoService.class);
                    service.setAction("com.teltario.contacts.action.RUN_PREDICT_ALGORITHM");
                    SmartMoService.enqueueRecommendation(this.contextRef.get(), service);
                    Log.d("SmartMO", "[ManageCallLogSetting] SmartMoSwitchHandler(): Start service to run algorithm (switch on).");
                } else {
                    Log.d("SmartMO", "[ManageCallLogSetting] SmartMoSwitchHandler(): Terminate all related resources (switch off).");
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Despite the parameter name, true means call logs exist: it shows the backup and delete rows,
     * and false hides them. Send-out and restore rows are shown only when PhoneCapabilityTester
     * reports a restore file, and the Smart MO switch is taken off the screen on every call.
     */
    public final void updatePreferenceVisibility(boolean isEmptyCallLogs) {
        SmartMoUtils.initialize();
        getPreferenceScreen().removePreference(smartMoSwitch);

        if (!PhoneCapabilityTester.isRestoreFileExist()) {
            getPreferenceScreen().removePreference(sendOutScreen);
        } else {
            getPreferenceScreen().addPreference(sendOutScreen);
        }
        if (!isEmptyCallLogs) {
            getPreferenceScreen().removePreference(backupScreen);
            getPreferenceScreen().removePreference(deleteCallLogScreen);
        } else {
            getPreferenceScreen().addPreference(backupScreen);
            getPreferenceScreen().addPreference(deleteCallLogScreen);
        }
        if (!PhoneCapabilityTester.isRestoreFileExist()) {
            getPreferenceScreen().removePreference(restoreScreen);
        } else {
            getPreferenceScreen().addPreference(restoreScreen);
        }
    }

    /**
     * Supplies the two rows of the backup choice list; their order matters because onNewEvent maps
     * row 0 to the device-only name dialog and any other row to the send-out name dialog. Every
     * other dialog id gets null.
     */
    @Override
    public ListAdapter initCustomAdapter(int id) {
        return id == SHOW_CALL_LOG_BACKUP_CHOICE_DIALOG ? new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.backup_calllog_to_device),
                getString(R.string.backup_calllog_to_device_and_send_out)}) : null;
    }

    /**
     * Builds the file name field for both name dialogs and keeps it in fileNameEdit; the note text
     * tells the user which backup mode was chosen. Other ids get null.
     */
    @Override
    public View initCustomView(int id) {
        View enterFileNameView = null;
        if (id == SHOW_CALL_LOG_BACKUP_NAME_DIALOG
                || id == SHOW_CALL_LOG_BACKUP_NAME_DIALOG_WITH_SEND_OUT) {
            enterFileNameView = LayoutInflater.from(this).inflate(
                    R.layout.call_log_backup_enter_filename_dialog, null);
            fileNameEdit = (EditText) enterFileNameView
                    .findViewById(R.id.edit_area);
            // The default name is "Calllog_" followed by year, month and day, and time down to
            // seconds, which gives a new default name each second.
            SimpleDateFormat s = new SimpleDateFormat("yyyy_MMdd_HHmmss");
            fileNameEdit
                    .setText("Calllog_" + s.format(new Date()));
            TextView dialogMessage = (TextView) enterFileNameView
                    .findViewById(R.id.note);
            dialogMessage
                    .setText(id == SHOW_CALL_LOG_BACKUP_NAME_DIALOG_WITH_SEND_OUT ? R.string.backup_calllog_to_device_and_send_out
                            : R.string.backup_calllog_to_device);
        }
        return enterFileNameView;
    }

    /**
     * Two kinds of answers arrive here: BUTTON_POSITIVE from the name dialogs, and a list row
     * index, which is zero or greater, from the choice dialog; any other answer or id is ignored.
     */
    @Override
    public void onNewEvent(int answer, int questionId) {
        if (answer == DialogInterface.BUTTON_POSITIVE) {
            if ((questionId == SHOW_CALL_LOG_BACKUP_NAME_DIALOG
                    || questionId == SHOW_CALL_LOG_BACKUP_NAME_DIALOG_WITH_SEND_OUT)
                    && fileNameEdit != null && fileNameEdit.getText() != null) {
                String input = fileNameEdit.getText().toString();
                boolean startSendOut = questionId == SHOW_CALL_LOG_BACKUP_NAME_DIALOG_WITH_SEND_OUT;
                if (!TextUtils.isEmpty(input)) {
                    Log.d("ManageCallLogSetting", "start backup call log task");
                    // Slashes are removed so the name cannot add folders: "my/log" becomes
                    // "sdcard/ASUS/Calllog/Backup/mylog.clbu"; the path has no leading slash and
                    // is passed on as is.
                    input = "sdcard/ASUS/Calllog/Backup/" + input.replaceAll("/", "") + ".clbu";
                    // Runs on the thread pool, so the backup does not wait behind other AsyncTasks
                    // on the default serial executor; the path is the task's only parameter.
                    new CallLogBackupTask(this, startSendOut).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, new String[]{input});
                } else {
                    Log.d("ManageCallLogSetting",
                            "not start calllog backup, edit text is null ");
                    // An empty name shows an informational message only; the name dialog is not
                    // reopened, so the user has to start the backup again.
                    ConfirmDialogHelper.show(getString(R.string.backup_calllog),
                            getString(R.string.call_log_backup_filename_empty_notification),
                            getString(android.R.string.ok), null, true,
                            SHOW_MESSAGE_DIALOG, null, null, this,
                            new MessageDialog(),
                            getFragmentManager());
                }
            }
        } else if (answer >= 0 && questionId == SHOW_CALL_LOG_BACKUP_CHOICE_DIALOG) {
            // Row 0 leads to the device-only name dialog, and any other row to the dialog that
            // also sends the file out.
            int nextDialogId = answer == 0 ? SHOW_CALL_LOG_BACKUP_NAME_DIALOG : SHOW_CALL_LOG_BACKUP_NAME_DIALOG_WITH_SEND_OUT;
            ConfirmDialogHelper.show(getString(R.string.enter_call_log_backup_filename),
                    null, getString(android.R.string.ok),
                    getString(android.R.string.cancel), true, nextDialogId, null,
                    null, this, new InputDialog(),
                    getFragmentManager());
        }
    }

    /**
     * Writes the backup off the main thread, then on the main thread either shares the file or
     * reports the outcome. The result is the file path on success, errorResult on failure, or null
     * when the activity was already collected.
     */
    private static final class CallLogBackupTask extends AsyncTask {
        /**
         * Sentinel result distinguishing a failed backup from a real path; onPostExecute compares
         * against it by equality.
         */
        private final String errorResult = "error_result";
        private WeakReference<Activity> activityRef;
        private boolean sendOut;

        CallLogBackupTask(Activity activity, boolean sendOut) {
            this.activityRef = new WeakReference<>(activity);
            this.sendOut = sendOut;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            String[] paramsArray = (String[]) params;
            // Checked before the write so a collected activity skips the backup entirely and
            // yields null.
            return activityRef.get() == null ? null : (!CallLogBackup.backupToFile(
                    activityRef.get(), paramsArray[0]) ? errorResult : paramsArray[0]);
        }

        @Override
        protected final void onPostExecute(Object object) {
            String backupfilePath = (String) object;
            // A null result, meaning the activity was gone before the backup, ends here without
            // any message.
            if (activityRef.get() != null && !TextUtils.isEmpty(backupfilePath)) {
                // Only a successful backup in send-out mode is shared; a failed send-out backup
                // falls through to the failure dialog below.
                if (sendOut && !backupfilePath.equals(errorResult)) {
                    Activity activity = activityRef.get();
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("application/calllog-backup");
                    // The path is relative to the device's root, where /sdcard is; CallLogBackup
                    // resolves it. The authority must match a FileProvider declared for the app. Otherwise
                    // getUriForFile throws IllegalArgumentException for a path outside its
                    // configured roots.
                    Uri contentUri = FileProvider.getUriForFile(activity, "com.teltario.contacts.files", CallLogBackup.file(backupfilePath));
                    intent.putExtra("android.intent.extra.SUBJECT", "[CALLS BACKUP]"
                            + backupfilePath);
                    intent.putExtra("android.intent.extra.STREAM", contentUri);
                    intent.addFlags(3);
                    // Wrapped in a chooser so the user picks the receiving app each time, titled
                    // with the send backup string.
                    ImplicitIntentsUtil.startActivityOutsideApp(activity,
                            Intent.createChooser(intent, activity.getResources()
                                    .getString(R.string.send_calllog_backup)));
                } else if (!activityRef.get().isDestroyed()) {
                    if (backupfilePath.equals(errorResult)) {
                        // The failure and success dialogs reuse SHOW_MESSAGE_DIALOG, so dismissing
                        // them reaches onNewEvent, which does nothing for that id.
                        ConfirmDialogHelper.show(
                                activityRef.get().getString(R.string.backup_call_log_fail_title),
                                activityRef.get().getString(R.string.backup_call_log_fail_message),
                                activityRef.get().getString(android.R.string.ok), null, true,
                                SHOW_MESSAGE_DIALOG, null, null,
                                (DialogEventListener) activityRef.get(), new MessageDialog(),
                                activityRef.get().getFragmentManager());
                    } else {
                        // Success uses the same string for title and message.
                        ConfirmDialogHelper.show(
                                activityRef.get().getString(R.string.call_log_backup_success),
                                activityRef.get().getString(R.string.call_log_backup_success),
                                activityRef.get().getString(android.R.string.ok), null, true,
                                SHOW_MESSAGE_DIALOG, null, null,
                                (DialogEventListener) activityRef.get(), new MessageDialog(),
                                activityRef.get().getFragmentManager());
                    }
                } else {
                    Log.e("ManageCallLogSetting",
                            "cannot show backup-successful dialog because original activity is destroyed.");
                }
            }
        }
    }

    /**
     * Resumes a deferred backup or send-out once the permission screen returns; if permission is
     * still missing the action is dropped, and either way pendingAction goes back to 0 so it runs
     * at most once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Continue the action that was waiting for the storage permission
        if (pendingAction > 0) {
            if (RequestPermissionsActivityBase.hasPermissions(this, RequestStoragePermissionsActivity.REQUIRED_PERMISSIONS)) {
                if (pendingAction == backupAction) {
                    showBackupDialog();
                } else {
                    startSendOut();
                }
            }

            pendingAction = 0;
        }
    }

    /**
     * Re-checks the call log on every start, so rows update after returning from the delete,
     * restore or backup screens; any exception thrown while starting the task is only logged.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            new CheckCallLogStateTask(this).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception e) {
            Log.d("ManageCallLogSetting", "fail to excute CheckCallLogSettingStateTask due to " + e.toString());
        }
    }

    /**
     * The home button closes the screen; the call still reaches the superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Queries the call log provider in the background and passes whether any row exists to
     * updatePreferenceVisibility on the main thread.
     */
    public static final class CheckCallLogStateTask extends AsyncTask {
        WeakReference<ManageCallLogSetting> activityRef;

        public CheckCallLogStateTask(ManageCallLogSetting activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Returns the freshly queried state, or the previous static hasCallLogs when the activity
         * is gone or the query throws; for example, with the intent extra true and a failing
         * query, the result stays true.
         */
        private Boolean queryCallLogState() {
            if (activityRef.get() != null) {
                Cursor cursor = null;
                try {
                    cursor = activityRef.get().getContentResolver().query(
                            CallLog.Calls.CONTENT_URI, null, null, null,
                            null);
                    Log.d("ManageCallLogSetting", "[CheckCallLogSettingStateTask] cursor count = "
                            + (cursor != null ? cursor.getCount() : "null"));
                    // A null cursor counts as no call logs and overwrites the static flag to
                    // false.
                    hasCallLogs = cursor != null && cursor.getCount() > 0;
                } catch (Exception e) {
                    Log.d("ManageCallLogSetting", "[CheckCallLogSettingStateTask] fail to CheckCallLogSettingState due to: "
                            + e.toString());
                } finally {
                    // The cursor is closed on both the success and the exception path.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return hasCallLogs;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return this.queryCallLogState();
        }

        @Override
        protected final void onPostExecute(Object object) {
            Boolean isCallLogsExisted = (Boolean) object;
            if (this.activityRef.get() != null) {
                activityRef.get().updatePreferenceVisibility(isCallLogsExisted);
            }

        }
    }

}
