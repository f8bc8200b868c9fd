package com.android.contacts.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.telecom.TelecomManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.contacts.PhoneCallDetails;
import com.android.contacts.R;
import com.android.contacts.StandIns;
import com.android.contacts.activities.CallLogMultiPickerActivity;
import com.android.contacts.activities.CallLogSearchActivity;
import com.android.contacts.detail.DeleteCallLogAsyncTask;
import com.android.contacts.util.CallLogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/** J16-J20, J22: missed-call notification, SMS reply, voicemail dismissal, picker, search, call history rows. */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIns.register();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CALL_LOG);
        call("5550101", Calls.MISSED_TYPE, 1, "Ada", "content://com.android.contacts/contacts/lookup/ada/1");
        call("5550101", Calls.INCOMING_TYPE, 2, "Ada", "content://com.android.contacts/contacts/lookup/ada/1");
        call("5550202", Calls.OUTGOING_TYPE, 3, null, null);
        call("5550202", Calls.MISSED_TYPE, 4, null, null);
        call("5550303", Calls.VOICEMAIL_TYPE, 5, null, null);
    }

    private void call(String number, int type, int hoursAgo, String name, String lookup) {
        StandIns.insert(app.getContentResolver(), "content://call_log/calls number:s:" + number + " type:i:" + type
                + " date:l:" + (System.currentTimeMillis() - hoursAgo * 3600_000L) + " duration:i:65 new:i:1"
                + (name == null ? "" : " name:s:" + name + " lookup_uri:s:" + Uri.encode(lookup)));
    }

    private List<String> column(String column, String where) {
        List<String> values = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(Calls.CONTENT_URI, new String[] {column}, where, null,
                Calls.DATE + " DESC")) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void missedCallNotificationShowsTheCountAndCallBackClearsIt() throws Exception {
        app.sendBroadcast(new Intent(TelecomManager.ACTION_SHOW_MISSED_CALLS_NOTIFICATION).setPackage(app.getPackageName())
                .putExtra(TelecomManager.EXTRA_NOTIFICATION_COUNT, 2));
        StandIns.settle();
        assertEquals(1, notifications().size());
        assertEquals(2, notifications().get(0).number);
        assertEquals("2 missed calls", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent icon = shadowOf(app).getNextStartedService();
        assertEquals(UpdateMissCallIconService.class.getName(), icon.getComponent().getClassName());
        assertEquals(2, icon.getIntExtra("count", 0));

        app.sendBroadcast(new Intent("com.android.dialer.calllog.CALL_BACK_FROM_MISSED_CALL_NOTIFICATION", Calls.CONTENT_URI,
                app, MissedCallNotificationReceiver.class).putExtra("MISSED_CALL_NUMBER", "5550202"));
        StandIns.settle();
        assertTrue(notifications().isEmpty());
        assertEquals(Arrays.asList(), column(Calls._ID, "type = 3 AND (new = 1 OR is_read = 0)"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5550202", dial.getDataString());
    }

    @Test
    public void missingCountIsTakenFromTheCallLogAndNoneClearsTheNotification() throws Exception {
        app.sendBroadcast(new Intent(TelecomManager.ACTION_SHOW_MISSED_CALLS_NOTIFICATION).setPackage(app.getPackageName()));
        StandIns.settle();
        assertEquals(2, notifications().get(0).number);
        app.sendBroadcast(new Intent("com.android.dialer.calllog.ACTION_MARK_NEW_MISSED_CALLS_AS_OLD", Calls.CONTENT_URI,
                app, MissedCallNotificationReceiver.class));
        StandIns.settle();
        app.sendBroadcast(new Intent(TelecomManager.ACTION_SHOW_MISSED_CALLS_NOTIFICATION).setPackage(app.getPackageName()));
        StandIns.settle();
        assertTrue(notifications().isEmpty());
    }

    private Activity smsFromNotification(String number) throws Exception {
        Activity activity = Robolectric.buildActivity(CallLogNotificationsActivity.class,
                new Intent("com.android.dialer.calllog.SEND_SMS_FROM_MISSED_CALL_NOTIFICATION", Calls.CONTENT_URI)
                        .putExtra("MISSED_CALL_NUMBER", number)).setup().get();
        StandIns.settle();
        return activity;
    }

    @Test
    public void replyBySmsGoesToTheNumberAndAnExtensionShowsItsDialog() throws Exception {
        Activity activity = smsFromNotification("5550202");
        assertTrue(activity.isFinishing());
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:5550202", sms.getDataString());
        assertEquals(Arrays.asList("1", "1"), column(Calls.IS_READ, "type = 3"));

        Activity extension = smsFromNotification("5550101,22");
        assertNull(shadowOf(app).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(com.teltario.contacts.R.string.send_extension_number_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(extension.isFinishing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.settle();
        assertTrue(extension.isFinishing());
    }

    @Test
    public void smsReplyNeedsTheCallLogPermission() throws Exception {
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_CALL_LOG);
        assertTrue(smsFromNotification("5550202").isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dismissedVoicemailNotificationMarksVoicemailsOld() throws Exception {
        app.sendBroadcast(new Intent(app, CallLogNotificationReceiver.class).setAction("anything"));
        StandIns.settle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CallLogNotificationsService.ACTION_MARK_NEW_VOICEMAILS_AS_OLD, service.getAction());
        Robolectric.buildService(CallLogNotificationsService.class, service).create().startCommand(0, 1);
        StandIns.settle();
        assertEquals(Arrays.asList("0"), column(Calls.NEW, "type = 4"));
        assertEquals(Arrays.asList("1", "1"), column(Calls.NEW, "type = 3"));
    }

    private CallLogPickerFragment picker(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(CallLogMultiPickerActivity.class, intent).setup().get();
        StandIns.settle();
        return (CallLogPickerFragment) activity.getFragmentManager().findFragmentByTag("picker");
    }

    private void tick(CallLogPickerFragment picker, int... positions) {
        for (int position : positions) {
            picker.getAdapter().getView(position, null, picker.getListView()).performClick();
        }
    }

    @Test
    public void pickerInDeleteModeDeletesTheTickedCalls() throws Exception {
        CallLogPickerFragment picker = picker(new Intent("asus.intent.action.CALL_LOG_MULTI_PICKER")
                .putExtra("enter_from", "from_call_log_setting"));
        assertEquals(5, picker.getAdapter().getCount());
        tick(picker, 0, 2);
        shadowOf(picker.getActivity()).clickMenuItem(R.id.deletecalllog_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.settle();
        assertEquals(Arrays.asList("5550101", "5550202", "5550303"), column(Calls.NUMBER, null));
        assertTrue(picker.getActivity().isFinishing());
    }

    @Test
    public void pickerInPickModeReturnsTheTickedCallsAndNothingWhenNoneIs() throws Exception {
        Intent pick = new Intent("android.intent.action.CALL_LOG_MULTI_PICKER").putExtra("CALL_LOG_PICKER_MODE", 1);
        CallLogPickerFragment picker = picker(pick);
        tick(picker, 0, 2);
        shadowOf(picker.getActivity()).clickMenuItem(R.id.delectcalllog_add);
        Intent result = shadowOf(picker.getActivity()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker.getActivity()).getResultCode());
        assertEquals(Arrays.asList("5550101", "5550202"), result.getStringArrayListExtra("callsNumberList"));
        assertEquals(Arrays.asList("Ada", null), result.getStringArrayListExtra("displayNameList"));
        assertEquals(Arrays.asList("content://com.android.contacts/contacts/lookup/ada/1", null),
                result.getStringArrayListExtra("contactsUriList"));

        picker = picker(pick);
        shadowOf(picker.getActivity()).clickMenuItem(R.id.delectcalllog_add);
        assertTrue(shadowOf(picker.getActivity()).getResultIntent().getStringArrayListExtra("callsNumberList").isEmpty());
    }

    @Test
    public void searchListsOnlyTheMatchingCalls() throws Exception {
        Activity activity = Robolectric.buildActivity(CallLogSearchActivity.class).setup().get();
        StandIns.settle();
        SearchView search = activity.getActionBar().getCustomView().findViewById(R.id.search_view);
        search.setQuery("0202", false);
        StandIns.settle();
        ListView list = ((CallLogFragment) activity.getFragmentManager().findFragmentByTag("CallLogFragment")).getListView();
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("5550202", ((Cursor) list.getAdapter().getItem(i)).getString(1));
        }
        search.setQuery("ada", false);
        StandIns.settle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void historyRowCallsBackAndHidesTheDurationOfMissedCalls() {
        PhoneCallDetails[] calls = {
                new PhoneCallDetails("5550101", null, new int[] {Calls.MISSED_TYPE}, 0, 65, "Ada", 0, 7),
                new PhoneCallDetails("5550202", null, new int[] {Calls.OUTGOING_TYPE}, 0, 125, null, 0, 8)};
        CallDetailHistoryAdapter adapter = new CallDetailHistoryAdapter(app, android.view.LayoutInflater.from(app),
                new CallTypeHelper(app.getResources()), calls, false, true, null, "7");
        FrameLayout parent = new FrameLayout(app);
        android.view.View missed = adapter.getView(1, null, parent);
        assertEquals(android.view.View.GONE, missed.findViewById(R.id.duration).getVisibility());
        assertEquals("Missed call", ((TextView) missed.findViewById(R.id.call_type_text)).getText().toString());
        android.view.View outgoing = adapter.getView(2, null, parent);
        assertEquals("2 min 5 sec", ((TextView) outgoing.findViewById(R.id.duration)).getText().toString());
        outgoing.performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals("tel:5550202", dial.getDataString());
        assertTrue(dial.getBooleanExtra("com.android.phone.FromAsusDialer", false));
    }

    @Test
    public void periodsAcrossNewYearAndCallIdDeletion() throws Exception {
        long dec30 = new GregorianCalendar(2023, 11, 30, 12, 0).getTimeInMillis();
        assertEquals(1, CallLogUtil.isInSamePeriod(dec30, new GregorianCalendar(2024, 0, 3, 12, 0).getTimeInMillis()));
        assertEquals(-1, CallLogUtil.isInSamePeriod(dec30, new GregorianCalendar(2024, 0, 8, 12, 0).getTimeInMillis()));
        assertEquals(3, CallLogUtil.isInSamePeriod(new GregorianCalendar(2024, 0, 3, 12, 0).getTimeInMillis(),
                new GregorianCalendar(2024, 2, 3, 12, 0).getTimeInMillis()));

        List<String> ids = column(Calls._ID, "number = '5550202'");
        boolean[] done = new boolean[1];
        new DeleteCallLogAsyncTask(app, result -> done[0] = result)
                .executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, String.join(",", ids));
        StandIns.settle();
        assertTrue(done[0]);
        assertFalse(column(Calls.NUMBER, null).contains("5550202"));
        assertNotNull(column(Calls.NUMBER, null));
    }
}
