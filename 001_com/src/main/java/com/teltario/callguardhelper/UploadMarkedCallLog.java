/*
 * Uploads call-log marks that have not been sent yet, plus one statistics row, to Azure Mobile
 * Services tables. It does this at most about once a day. onHandleIntent runs on the IntentService
 * worker thread. It checks the network strategy and isStatisticsDue, sends all unsent marks in one
 * AllUserMarkedData insert, flags those rows, can send the statistics row, and then records the
 * new upload time. The preference user_data_statistics_time is the state shared between the timer
 * check and the final write.
 */
package com.teltario.callguardhelper;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.teltario.msazure.AllUserMarkedData;
import com.teltario.msazure.AzureUtils;
import com.teltario.msazure.MarkedCallLog;
import com.teltario.msazure.UserDataStatistics;

import java.util.ArrayList;

public class UploadMarkedCallLog extends IntentService{
	private static final String logTag = UploadMarkedCallLog.class.getSimpleName();
	
	public UploadMarkedCallLog() {
		super("UploadMarkedCallLog");
	}

	/**
	 * Returns true once more than 86,400,000 ms (24 hours) have passed since the stored time. With
	 * no stored time, the default of 0 makes the first run due. Any preference error yields false,
	 * so nothing is sent.
	 */
	private boolean isStatisticsDue() {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			long prevUploadTime = sp.getLong("user_data_statistics_time", 0);
			if (System.currentTimeMillis() - prevUploadTime > 24 * 60 * 60 * 1000) {
				return true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Cursor cursor = null;
		Cursor cursor_statistics = null;
		try {			
			Log.d(logTag, "start UMS");
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			// strategy 101 requires isWifiConnected, 102 requires isNetworkConnected
			int strategy = sp.getInt("strategy", 102);
	        // Both parts must hold: the network condition for the strategy (102 is the default),
	        // and the daily timer. Otherwise the intent ends with no upload and no timer change.
	        if( ((strategy == 101 && CallGuardUtils.isWifiConnected(this)) || (strategy == 102 && CallGuardUtils.isNetworkConnected(this))) && isStatisticsDue()){
		        MobileServiceClient mClient = AzureUtils.getClient(getApplicationContext());         
		        ArrayList<MarkedCallLog> markedCallLogs = new ArrayList<MarkedCallLog>();			
				// Stays null when canReadImei refuses, so every record and the statistics row then
				// carry a null imei.
				String phoneNumber = null;
				if(CallGuardUtils.canReadImei(this)) {
					phoneNumber = CallGuardUtils.getImei(this);
				}
				MarkedCallLog markedCallLog;
				// Collected in read order so that, after the insert, the flag update can target
				// each sent row by its key.
				ArrayList<String> keys = new ArrayList<String>();
				String selection = "isuploaded=?";
				// Only rows with isuploaded 0 are picked, so rows flagged by an earlier run are
				// not sent again.
				cursor = getContentResolver().query(CallGuardContract.MarkedCallLogs.CONTENT_URI, null,
				selection, new String[] {"0"}, null);
				Log.d(logTag, "find mark count is " + cursor.getCount());
				// With no matching rows, the insert and the flagging are skipped, but the
				// statistics step and the timer write below still run.
				if(cursor != null && cursor.moveToFirst()) {
					do {
						markedCallLog = new MarkedCallLog();
						markedCallLog.setKey(cursor.getString(cursor.getColumnIndex("key")));
						keys.add(cursor.getString(cursor.getColumnIndex("key")));
						markedCallLog.setValue(CallGuardUtils.getMarkedValue(cursor));
						markedCallLog.setImei(phoneNumber);
						markedCallLogs.add(markedCallLog);																								
					}while(cursor.moveToNext());
					AllUserMarkedData allUserMarkedData = new AllUserMarkedData();				
					allUserMarkedData.markedDatas = markedCallLogs.toArray(new MarkedCallLog[markedCallLogs.size()]);
					// get() blocks this worker thread until the server answers. If the insert
					// fails, the exception skips the flagging and the timer write, so these rows
					// stay at 0 for a later run.
					mClient.getTable("marked_call_log", AllUserMarkedData.class).insert(allUserMarkedData).get();
					Log.d(logTag, "Insert Marked Tag");
					ContentValues values = new ContentValues();
					values.put("isuploaded", 1);
					// Only the rows that were read and sent get isuploaded = 1.
					for (String key : keys) {
						// The isuploaded=0 condition leaves rows that are already flagged
						// untouched. One key that matches several unsent rows flags all of them in
						// a single update.
						getContentResolver().update(CallGuardContract.MarkedCallLogs.CONTENT_URI, values, "key=? AND isuploaded=?", new String[] {key, "0"});
					}
				}
				// Asking isStatisticsDue again still gives true here, because the new time is
				// written only after this block.
				if (CallGuardUtils.isStatisticsUploadEnabled(this) && isStatisticsDue()) {
					Log.d(logTag, "UDS START");
					// Only the row with _id 1 is read; if it is absent, the statistics upload is
					// silently skipped.
					cursor_statistics = getContentResolver().query(CallGuardContract.Statistics.CONTENT_URI, null, "_id=?" , new String[] {"1"}, null);
					if (cursor_statistics != null) {
						if(cursor_statistics.moveToFirst()) {
							UserDataStatistics userDataStatistics = new UserDataStatistics();
							userDataStatistics.setImei(phoneNumber);
							userDataStatistics.setSuccessReverse(cursor_statistics.getInt(cursor_statistics.getColumnIndex("success_reverse")));
							userDataStatistics.setSuccessMark(cursor_statistics.getInt(cursor_statistics.getColumnIndex("success_mark")));
							userDataStatistics.setSuccessUnmark(cursor_statistics.getInt(cursor_statistics.getColumnIndex("success_unmark")));
							userDataStatistics.setTotalQueryCount(cursor_statistics.getInt(cursor_statistics.getColumnIndex("total_query_count")));
							userDataStatistics.setTotalQueryMarkCount(cursor_statistics.getInt(cursor_statistics.getColumnIndex("total_query_mark_count")));
							mClient.getTable("user_data_statistics", UserDataStatistics.class).insert(userDataStatistics).get();
						}
					}
				}
				// Reached only when nothing above threw, and this starts the next 24-hour wait.
				// apply() stores the value in the background.
				sp.edit().putLong("user_data_statistics_time", System.currentTimeMillis()).apply();
				
			}
		}catch(Exception e) {
			// Every failure, whether from the provider or the network, ends here with only a log
			// line; the finally block still closes both cursors.
			Log.d(logTag, "UploadMarkedCallLog::" + e.getMessage());
		}finally{
			if(cursor != null)
				cursor.close();
			if(cursor_statistics != null)
				cursor_statistics.close();
		}		
		
	}

}
