/*
 * Posts birthday notifications and keeps yearly alarms in step with the reminder times stored in
 * the contacts Data table. When an alarm fires, doNotificationBirthday loads the row, posts a
 * notification, writes next year's reminder time and schedules the next alarm.
 * doUpdateNotificationBirthday rebuilds every alarm on a background thread. In that pass, each
 * future reminder is moved into the current year, or into the next year if that time has already
 * passed. A reminder that is already due is scheduled for the current time. Tapping a notification
 * sends a broadcast to BDReceiver.
 */
package com.android.contacts.birthdaymanage;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.android.contacts.R;
import com.android.contacts.birthdaymanage.ReminderContactsFromDB.ReminderContactsItem;
import com.android.contacts.util.ContactsNotificationChannelsUtil;

import java.util.Calendar;
import java.util.List;

public class BirthdayRemiderNotifycation {

	/**
	 * A null context is ignored; otherwise the AlarmManager is looked up here and passed on, so
	 * the helper does not fetch it again.
	 */
	public static void scheduleBirthdayReminderAlarm(Context ctx, long ContactDataID, long millisSeconds)
    {
		if (ctx != null) {
			AlarmManager manager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
			BirthdayReminderAlarmManager.scheduleBirthdayReminderAlarm( ctx, manager, ContactDataID, millisSeconds);
		}		
    }
	
	public static void cancleBirthdayReminderAlarm(Context ctx, long ContactDataID)
    {
		if (ctx != null) {
			AlarmManager manager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
			BirthdayReminderAlarmManager.cancleBirthdayReminderAlarm( ctx, manager, ContactDataID);
		}		
    }
	
	public static void doNotificationBirthday(Context ctx, Uri rawContactUri)
	{
		ReminderContactsFromDB dbquery = new ReminderContactsFromDB(ctx);
		// The alarm's data URI ends in the Data row id, so that id selects the row. If the row no
		// longer qualifies, its pending alarm is dropped instead of notifying.
		long dbid = ContentUris.parseId( rawContactUri); 
		ReminderContactsItem item = dbquery.GetReminderContactById(dbid);
		if (item == null){
			//cancel the current alarm
			BirthdayReminderAlarmManager.cancleBirthdayReminderAlarm(ctx, null, dbid);
			return;
		}else{
			doShowNotification(ctx, item);
		}
	}
	
	public static void doUpdateNotificationBirthday(Context ctx)
	{
		UpdateNotificationBirthday task = new UpdateNotificationBirthday(ctx);
		// The thread-pool executor runs the rebuild alongside other AsyncTasks instead of waiting
		// behind them on the serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);		
	}


	//生日提醒通知
	private static void doShowNotification(Context ctx, ReminderContactsItem item)
    {		
		if ( item == null || ctx == null)
			return;
		
		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence tickerText = ctx.getText(R.string.birthdaytickertext);
		Notification.Builder notification = new Notification.Builder(ctx, ContactsNotificationChannelsUtil.DEFAULT_CHANNEL)
				.setSmallIcon(R.drawable.ic_stat_gold_star).setTicker(tickerText).setWhen(System.currentTimeMillis());
		CharSequence contentTitle = ctx.getText(R.string.birthdaytickerdetail);
		// The parsed birthday takes priority over the stored reminder time for the date shown.
		// Month is 0-based in Calendar, so a March birthday in year Y prints as Y/3/5.
		long millis = item.mReminderDateMillis;
		if( item.mBirthdayDate != null ) {
			millis = item.mBirthdayDate.getTime();
		}
		Calendar cc = Calendar.getInstance();
		cc.setTimeInMillis(millis);
		String strContactName = item.mDispalyName;
		int year = cc.get(Calendar.YEAR);
		int month = cc.get(Calendar.MONTH) + 1;
		int day = cc.get(Calendar.DAY_OF_MONTH);
		String strDate = String.valueOf(year) + "/" + String.valueOf(month) + "/" + String.valueOf(day);
		CharSequence contentText = strContactName.subSequence(0, strContactName.length()) + "  " + strDate;
		Intent notificationIntent = new Intent();
		
		//set intent to BDReceiver
		notificationIntent.setClass(ctx, BDReceiver.class);
		// The per-contact action keeps each contact's PendingIntent distinct, because request code
		// 0 is shared and extras do not count when PendingIntents are matched. FLAG_UPDATE_CURRENT
		// refreshes the extra on reuse.
		notificationIntent.setAction(String.valueOf(item.mRawContactId));
		notificationIntent.putExtra( "raw_contact_id", item.mRawContactId);
			
		PendingIntent contentIntent = PendingIntent.getBroadcast(ctx, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.setAutoCancel(true);
		notification.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent);
		
		//send notification
		int tagid = item.mRawContactId.intValue() + 31257;
		notificationManager.notify( tagid, notification.build());

        //set birthday reminder next time
		Calendar cl = Calendar.getInstance();

		// The next reminder keeps the stored month, day and time of day, but takes the current
		// year plus one. A reminder due in year Y that fires during Y is rescheduled into Y+1.
		int currentY = cl.get(Calendar.YEAR);
		cl.setTimeInMillis(item.mReminderDateMillis);
		cl.set(Calendar.YEAR, currentY+1);
		
		ReminderContactsFromDB remindDb = new ReminderContactsFromDB(ctx);
		
		// The new time is saved before the alarm is set, so a later rebuild reads the same value.
		remindDb.UpdateRemidnerMillisSeconds(item.mBirthdayDataId, cl.getTimeInMillis());
		scheduleBirthdayReminderAlarm(ctx, item.mBirthdayDataId, cl.getTimeInMillis());
    }	

	
	//update all birthday reminders when boot completes or the date/time changes
	static class UpdateNotificationBirthday extends AsyncTask<Void, Void, Void> {

		/**
		 * The context is cleared in onPostExecute, so the task does not keep it once the work is
		 * done.
		 */
		Context context = null;
		public UpdateNotificationBirthday(Context c)
		{
			context = c;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			context = null;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			ReminderContactsFromDB dbquery = new ReminderContactsFromDB(context);
			List<ReminderContactsItem> listitems = dbquery.GetReminderContactsList(); 
				
			if(listitems != null) {		//更新以后的日期到系统闹钟
				Calendar cl = Calendar.getInstance();
				long curmillis = cl.getTimeInMillis();
				
				for (int i = 0; i < listitems.size(); i++) {
					ReminderContactsItem item = listitems.get(i);		
					// Every listed alarm is cancelled first, so rows with a zero reminder end up
					// with no alarm at all.
					BirthdayReminderAlarmManager.cancleBirthdayReminderAlarm(context, null, item.mBirthdayDataId);
					if (item.mReminderDateMillis != 0) {
						long remindmillis = item.mReminderDateMillis;
						// Only the year of a future reminder is replaced. If now is late in year Y
						// and the reminder is early in year Y+3, moving it to Y lands before now,
						// so it becomes early in Y+1 and the new time is written back.
						if ( remindmillis > curmillis ) {								
							//计算提醒日期与当前系统时间的距离，距离近的0，这里只计算年份的问题
						    cl.setTimeInMillis(curmillis);
						    int clY = cl.get(Calendar.YEAR);
							cl.setTimeInMillis(remindmillis);
						    cl.set(Calendar.YEAR, clY);

						    //cl has changed the 'Year' value now ,so if cl.getTimeInMillis() less than curmillis, it will set Year to "currentY+1";
						    if (cl.getTimeInMillis() < curmillis) {
						    	cl.set(Calendar.YEAR, clY+1);
						    } 
						    remindmillis = cl.getTimeInMillis();
						    ReminderContactsFromDB remindDb = new ReminderContactsFromDB(context);
							remindDb.UpdateRemidnerMillisSeconds(item.mBirthdayDataId, remindmillis);									
						}else {//当前时间大于提醒日期
							//更新当前的提醒日期到系统闹钟
							remindmillis = curmillis;
						}
						BirthdayReminderAlarmManager.scheduleBirthdayReminderAlarm(context, null, item.mBirthdayDataId, remindmillis); 
					} 
														
				}				
			}	

			return null;
		}
		
	}	
}
