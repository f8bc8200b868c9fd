package com.android.contacts.birthdaymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Data;

import com.android.contacts.StandIns;
import com.android.contacts.activities.ContactDetailActivity;
import com.android.contacts.activities.DialtactsActivity;
import com.android.contacts.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BirthdayRemindersTest {
    private Application app;
    private long adaBirthday, alanBirthday;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIns.register();
        adaBirthday = contact("Ada%20Lovelace", "${date+0}", "${millis+0}");
        alanBirthday = contact("Alan%20Turing", "${date+3}", "${millis+3}");
    }

    /** A raw contact with a name and a birthday reminder; returns the birthday row's id. */
    private long contact(String name, String date, String remindAt) {
        Uri raw = StandIns.insert(app.getContentResolver(), "content://com.android.contacts/raw_contacts account_name:s:local");
        long id = ContentUris.parseId(raw);
        StandIns.insert(app.getContentResolver(), "content://com.android.contacts/data raw_contact_id:l:" + id
                + " mimetype:s:vnd.android.cursor.item/name data1:s:" + name);
        return ContentUris.parseId(StandIns.insert(app.getContentResolver(), "content://com.android.contacts/data "
                + "raw_contact_id:l:" + id + " mimetype:s:vnd.android.cursor.item/contact_event data1:s:" + date
                + " data2:i:3 data7:i:1 data8:l:" + remindAt));
    }

    private long remindAt(long dataId) {
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(Data.CONTENT_URI, dataId),
                new String[] {Data.DATA8}, null, null, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private List<String> alarmData() {
        List<String> data = new ArrayList<>();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // from SDK 31 on, a PendingIntent without FLAG_IMMUTABLE or FLAG_MUTABLE throws
            assertTrue(shadowOf(alarm.operation).isImmutable());
            data.add(shadowOf(alarm.operation).getSavedIntent().getDataString());
        }
        return data;
    }

    private Notification alarmFires(long dataId) throws InterruptedException {
        app.sendBroadcast(new Intent(app, BirthdayReminderReceiver.class)
                .setData(ContentUris.withAppendedId(Data.CONTENT_URI, dataId)));
        StandIns.settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shadowOf(posted.contentIntent).isImmutable());
        return posted;
    }

    @Test
    public void alarmPostsTheBirthdayNotificationAndRearmsTheReminderForNextYear() throws InterruptedException {
        long before = remindAt(adaBirthday);
        Notification notification = alarmFires(adaBirthday);
        assertEquals("Birthday", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Ada Lovelace  "));

        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(before);
        next.add(Calendar.YEAR, 1);
        assertEquals(next.getTimeInMillis(), remindAt(adaBirthday));
        assertEquals(List.of(ContentUris.withAppendedId(Data.CONTENT_URI, adaBirthday).toString()), alarmData());
    }

    @Test
    public void bootArmsEveryReminderAgain() throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        StandIns.settle();
        List<String> data = alarmData();
        assertEquals(2, data.size());
        assertTrue(data.contains(ContentUris.withAppendedId(Data.CONTENT_URI, alanBirthday).toString()));
    }

    @Test
    public void aReminderAlreadyPastThisYearMovesToNextYearOnBoot() throws InterruptedException {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Calendar stored = (Calendar) yesterday.clone();
        stored.add(Calendar.YEAR, 2);
        long dataId = contact("Grace", "2000-01-01", String.valueOf(stored.getTimeInMillis()));
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED).setPackage(app.getPackageName()));
        StandIns.settle();
        yesterday.add(Calendar.YEAR, 1);
        assertEquals(yesterday.getTimeInMillis(), remindAt(dataId));
    }

    @Test
    public void aLaterReminderKeepsItsYearAfterAnotherMovesToNextYear() throws InterruptedException {
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DATE, -1);
        past.add(Calendar.YEAR, 2);
        contact("Grace", "2000-01-01", String.valueOf(past.getTimeInMillis()));
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.DATE, 10);
        long dataId = contact("Edsger", "2000-01-01", String.valueOf(soon.getTimeInMillis()));
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED).setPackage(app.getPackageName()));
        StandIns.settle();
        assertEquals(soon.getTimeInMillis(), remindAt(dataId));
    }

    @Test
    public void defaultReminderTimeIsStored() throws InterruptedException {
        app.sendBroadcast(new Intent("com.teltario.birthdayreminder.DEFAULT_TIME_SET").setPackage(app.getPackageName())
                .putExtra("return_data_hour", "9").putExtra("return_data_minute", "30")
                .putExtra("return_data_remind_day", "1"));
        StandIns.settle();
        SharedPreferences prefs = app.getSharedPreferences("default_remind_date", Context.MODE_PRIVATE);
        assertEquals("9", prefs.getString("default_remind_hour", null));
        assertEquals("30", prefs.getString("default_remind_minute", null));
        assertEquals("1", prefs.getString("default_remind_dat_before", null));
    }

    @Test
    public void tappingTheNotificationOpensTheMainScreenWhichShowsThatContact() throws Exception {
        alarmFires(alanBirthday).contentIntent.send();
        StandIns.settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DialtactsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("raw_contact_id", -1));
        Robolectric.buildActivity(DialtactsActivity.class, started).setup();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("raw_contact_id", -1));

        app.sendBroadcast(new Intent(app, BDReceiver.class).setAction("2"));
        StandIns.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void daysLeftCountOnlyBirthdaysWithinFiveDays() {
        contact("Later", "${date+60}", "${millis+60}");
        BirthdayManager manager = new BirthdayManager(app.getContentResolver());
        assertEquals(0, manager.getMinDaysLeftToRemindContacts(1));
        assertEquals(3, manager.getMinDaysLeftToRemindContacts(2));
        assertEquals(-1, manager.getMinDaysLeftToRemindContacts(3));
    }

    @Test
    public void eventDatesParseInUtcWithYearlessLeapDays() {
        Calendar utc = Calendar.getInstance(DateUtils.UTC_TIMEZONE);
        utc.setTime(DateUtils.parseDateAsus("--02-29"));
        assertEquals(Calendar.FEBRUARY, utc.get(Calendar.MONTH));
        assertEquals(29, utc.get(Calendar.DATE));
        utc.setTime(DateUtils.parseDateAsus("1990-12-31"));
        assertEquals(1990, utc.get(Calendar.YEAR));
        assertEquals(0, utc.get(Calendar.HOUR_OF_DAY));
        assertNull(DateUtils.parseDateAsus("1990-02-30"));
        assertNull(DateUtils.parseDateAsus("someday"));
    }
}
