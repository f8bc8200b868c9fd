/*
 * A single receiver serves two roles, told apart by the intent's action. An intent with no action
 * is an alarm from BirthdayReminderAlarmManager, and its Data URI triggers the notification. Boot,
 * time-set and date-change broadcasts rebuild every alarm. Locale and time zone changes are
 * accepted but do nothing. A custom default-time action saves the hour, minute and days-before
 * values into a private preferences file.
 */
package com.android.contacts.birthdaymanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class BirthdayReminderReceiver extends BroadcastReceiver {

	/**
	 * All methods called through this instance are static, so it carries no state.
	 */
	private BirthdayRemiderNotifycation m_BRNotification = new BirthdayRemiderNotifycation();
			
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("BirthdayReminderReceiver", "BirthdayReminderRecvr onreceive");
		if (intent == null)
			return;		
		
		String actioncode = intent.getAction();
		// Alarm intents are built with only a class and data, so a null action marks a fired
		// reminder.
		if (actioncode == null) {		
			
			Uri datauri = intent.getData();
			if (datauri != null) {
				m_BRNotification.doNotificationBirthday( context, datauri);
			}
		}else{
			Log.i("BirthdayReminderReceiver", actioncode);

			//boot finished and time changed, update Birthday reminder;
			if ( actioncode.equals("android.intent.action.BOOT_COMPLETED") ||
				 actioncode.equals("android.intent.action.TIME_SET")  ||		//时间手动更改时
				 actioncode.equals("android.intent.action.DATE_CHANGED")
				) {				
				m_BRNotification.doUpdateNotificationBirthday(context);
			}
			
			//locale and time zone changes are ignored
			else if ( actioncode.equals("android.intent.action.LOCALE_CHANGED")   ||
					actioncode.equals("android.intent.action.TIMEZONE_CHANGED")										
				) {
			}
			
			//set reminder as default 
			else if ( actioncode.equals("com.teltario.birthdayreminder.DEFAULT_TIME_SET")) {
					Log.d("BirthdayReminderReceiver", "actioncode.equals com.teltario.birthdayreminder.DEFAULT_TIME_SET");
					Bundle bundle = intent.getExtras();
					String hour = bundle.getString("return_data_hour");
					String minute = bundle.getString("return_data_minute");
					String remindDayBefore = bundle.getString("return_data_remind_day");
					SharedPreferences settings = context
							.getSharedPreferences("default_remind_date",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor pe = settings.edit();
					pe.putString("default_remind_hour", hour);
					pe.putString("default_remind_minute", minute);
					pe.putString("default_remind_dat_before", remindDayBefore);
					// commit writes synchronously before onReceive returns.
					pe.commit();
			} 
		}
		
	}

}
