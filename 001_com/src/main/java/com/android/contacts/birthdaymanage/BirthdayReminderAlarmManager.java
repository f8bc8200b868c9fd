/*
 * Sets and cancels the one-shot wall-clock alarms that wake BirthdayReminderReceiver for a
 * birthday Data row. Each alarm's intent targets that receiver and carries the row's Data URI and
 * no action. Cancel builds the same intent, so AlarmManager matches the PendingIntent made when
 * the alarm was scheduled.
 */
package com.android.contacts.birthdaymanage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

public class BirthdayReminderAlarmManager {
	public static void scheduleBirthdayReminderAlarm(Context ctx, AlarmManager manager, long ContactDataID, long millisSeconds)
    {
		// Callers may pass null, and the service is then fetched from the context.
		if (manager == null) {
			manager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
		}
			
		// The Data URI makes the PendingIntent unique per row while request code 0 is shared.
		// Setting a new alarm for the same row replaces the old one.
		Uri uri = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, String.valueOf(ContactDataID));
		
		Intent BirthdayIntent = new Intent(ctx,BirthdayReminderReceiver.class);
		
		BirthdayIntent.setData(uri);
		BirthdayIntent.putExtra("ReminderAlarmTime", millisSeconds);
		//设置Intent,在Receiver中打开通知 
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, BirthdayIntent, PendingIntent.FLAG_IMMUTABLE);
		//使用AlarmManager管理器设置闹铃提醒
		manager.set (AlarmManager.RTC_WAKEUP,millisSeconds,pendingIntent);
		Log.i("BirthdayReminderAlarmManager", "scheduleBirthdayReminderAlarm id = "+ContactDataID);			
    }
	
	public static void cancleBirthdayReminderAlarm(Context ctx, AlarmManager manager, long ContactDataID)
    {
		if (manager == null) {
			manager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
		}
			
		Uri uri = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, String.valueOf(ContactDataID));
		
		// The reminder-time extra is left out here because extras play no part in PendingIntent
		// matching.
		Intent BirthdayIntent = new Intent(ctx,BirthdayReminderReceiver.class);
		
		BirthdayIntent.setData(uri);
		
		//设置与设置闹铃时相同的Intent
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, BirthdayIntent, PendingIntent.FLAG_IMMUTABLE);
		//使用AlarmManager管理器取消闹铃提醒
		manager.cancel(pendingIntent);		
    }	
}
