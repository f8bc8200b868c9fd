/*
 * Reads and updates birthday reminder rows through the contacts provider. Rows are selected from
 * the Data table, either by id or as birthday events whose data7 column is 1. Each row is joined
 * by a second query to its raw contact's display name, then turned into a ReminderContactsItem.
 * Writes go through BirthdayManager, which receives the data id, a true flag and the reminder
 * instant as a Date.
 */
package com.android.contacts.birthdaymanage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import com.android.contacts.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReminderContactsFromDB {

	private Context mContext = null; 
	private ContentResolver mResolver = null;
	
	/**
	 * Column order must match the SUMMARY_ indices below. data7 serves as the remind flag in the
	 * selection, and data8 is read as the reminder time in milliseconds.
	 */
	private final String[] DATA_BIRTHDAY_PROJECTION = new String[] {
			Data._ID,
			Data.RAW_CONTACT_ID,
			Event.START_DATE,
			"data7",
			"data8",
    };
	
	//result columns
	private final int SUMMARY_DataId = 0;
	private final int SUMMARY_RawContactId = 1;
	private final int SUMMARY_BirthdayDate = 2;
	private final int SUMMARY_IsRemind = 3;
	private final int SUMMARY_RemindDate = 4;
	
	/**
	 * With a null context the resolver stays null, so only a non-null context allows queries.
	 */
	public ReminderContactsFromDB(Context context) {
		mContext = context;
		if (mContext != null) {
			mResolver = mContext.getContentResolver();
		}		
	}
	
	//Update reminder millis seconds
	public void UpdateRemidnerMillisSeconds(long dataId, long remindMillis) {
		
		
		// The millisecond value becomes a Date for the same instant; BirthdayManager then records
		// it with the remind flag set to true.
		BirthdayManager bm = new BirthdayManager(mResolver);
		Calendar c = Calendar.getInstance(DateUtils.UTC_TIMEZONE, Locale.US);
		c.setTimeInMillis(remindMillis);
		Date dbDate = c.getTime();
		bm.setBirthdayRemindData(dataId, true, dbDate);
	}
	
	//Get ReminderContactsItem by data id
	public ReminderContactsItem GetReminderContactById(long dataId) {
		// Filtering on the row id alone means the row need not be a birthday or have data7 set.
		// Null is returned for no match or a failed query.
		String selection = Data._ID + " = " + dataId;
		List<ReminderContactsItem> result = GetReminderContactsList(selection);
		if (result != null && result.size() > 0) {
			return result.get(0);
		}else{
			return null;
		}
	}
	
	//Get All birthday contacts list
	public List <ReminderContactsItem> GetReminderContactsList(){		
		String selection = Data.MIMETYPE + " = \'" + Event.CONTENT_ITEM_TYPE + "\' AND " + Event.TYPE + " = "
	            + Event.TYPE_BIRTHDAY + " AND "+ "data7" + " = "+ "1";		
		
		return GetReminderContactsList(selection);
	}
	
	/**
	 * Returns null only when the query itself gives no cursor. Otherwise the list may be empty,
	 * and the cursor is closed even if reading throws.
	 */
	private List <ReminderContactsItem> GetReminderContactsList(String selection){
		
		List<ReminderContactsItem> reminderContactsList = null;
		Cursor c = mResolver.query(Data.CONTENT_URI, DATA_BIRTHDAY_PROJECTION, selection, null, null);
		if (c == null) {
			return null;
		}
		try {
			  reminderContactsList = new ArrayList<ReminderContactsItem>();
			  while (c.moveToNext()) {
				String contactName ="";
				Long dataId = c.getLong(SUMMARY_DataId);
				Long rawContactId = c.getLong(SUMMARY_RawContactId);
				String birthDate = c.getString(SUMMARY_BirthdayDate);
				Long remindDate = c.getLong(SUMMARY_RemindDate);
			    Date birthdayDate = DateUtils.parseDateAsus(birthDate);
			    
			    // A row is skipped only when its date cannot be parsed and it also has no reminder
			    // value.
			    if (birthdayDate == null && c.isNull(SUMMARY_RemindDate)) {
					continue;
				}
					
				String[] CONTACTS_SUMMARY_PROJECTION = new String[] {
						RawContacts._ID,  // 0
						RawContacts.DISPLAY_NAME_PRIMARY , // 1
				 };
				
				// A separate query runs for each row to fetch the name. A missing or null name
				// leaves an empty string.
				String  sql = RawContacts._ID + " = " + rawContactId;
				Cursor c2 = mResolver.query(RawContacts.CONTENT_URI, CONTACTS_SUMMARY_PROJECTION,
						sql, null, null);
				
				// The item is added only inside this branch, so a row whose name query gives no
				// cursor is left out of the result.
				if (c2 != null) {
					try {
				        if (c2.moveToFirst()) {
				            String Name = c2.getString(1);
				            if (Name != null) {
				            	contactName = Name;
				            }
				        }
				    
				    }
				    finally {
				        c2.close();
				    }
					ReminderContactsItem item = new ReminderContactsItem(rawContactId, dataId, birthdayDate, remindDate, contactName);
					reminderContactsList.add(item);					
					String nameAndDate = "ReminderList: " + contactName + remindDate + ";"+ birthDate;
					Log.e("ReminderContactsFromDB",nameAndDate);					
		        }
			 }			    	
		}
		finally {
		        c.close();
		}		

		return reminderContactsList;
	}

	/**
	 * Plain holder for one reminder row. mBirthdayDate may be null when parsing failed but a
	 * reminder value exists.
	 */
	public static class ReminderContactsItem {
		//birthday
		public Date mBirthdayDate;
		public Long mReminderDateMillis;
		public Long mRawContactId;
		public Long mBirthdayDataId;
		public String mDispalyName;
		public ReminderContactsItem(Long id, Long dataid, Date bdate, Long remindDateMills, String DispalyName) {
			mBirthdayDate = bdate;
			mReminderDateMillis = remindDateMills;
			mRawContactId = id;
			mBirthdayDataId = dataid;
			mDispalyName = DispalyName;			
		}		
	}
	
	
}
