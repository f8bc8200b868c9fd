/*
 * Reads and updates contacts' birthday events through a ContentResolver and turns them into day
 * counts for reminders. Birthday rows are Data rows of the Event mimetype with the birthday type,
 * where DATA7 holds a reminded flag and DATA8 a reminder time in milliseconds.
 * getMinDaysLeftToRemindContacts walks a contact's raw contacts, reads each one's birthday string,
 * moves it onto the current year and keeps the smallest gap within DEFAULT_REMIND_DAYS.
 * getCakeResourceId and getTransparentCakeResourceId then map such a gap to a drawable. Each
 * cursor opened here is closed before the public method that needs it returns.
 */
package com.android.contacts.birthdaymanage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;

import com.android.contacts.R;
import com.android.contacts.util.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BirthdayManager {
	
	public static int IS_REMINDED = 1;
	public static int IS_UNREMINDED = 0;
	public static int DEFAULT_REMIND_DAYS = 5;
	public static int UPDATE_LATER = -1001;
	public static String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	public static String DATE_FORMAT1 = "yyyy-MM-dd";
	/**
	 * Indexed by days left; with six entries, gaps 0 through 5 map to a drawable.
	 */
	private static int[] mCakeId = { R.drawable.birthday_cake_sun, R.drawable.birthday_cake_mon, R.drawable.birthday_cake_tue, R.drawable.birthday_cake_wen, R.drawable.birthday_cake_thu, R.drawable.birthday_cake_fri};
	private static int[] mTransCakeId = { R.drawable.birthday_cake_sun_tranc, R.drawable.birthday_cake_mon_tranc, R.drawable.birthday_cake_tue_tranc, R.drawable.birthday_cake_wen_tranc, R.drawable.birthday_cake_thu_tranc, R.drawable.birthday_cake_fri_tranc};
	
	/**
	 * Takes one bound argument, the raw contact id, and matches only Event rows whose type column
	 * DATA2 equals the birthday type.
	 */
	private String birthdayDataSelection =   
			ContactsContract.Data.RAW_CONTACT_ID + " = ?  AND " 
					+ ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE + "' AND "
					+ ContactsContract.Data.DATA2 + " = " + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;

	private ContentResolver mResolver;
	public BirthdayManager(ContentResolver resolver){
		mResolver = resolver;
	}
	/**
	 * @param dataId
	 * @param isReminded
	 * @return true if at least one row was updated
	 */
	public boolean setBirthdayReminded(Long dataId, int isReminded) {
		// The flag goes into DATA7 of the Data row whose _ID matches; callers pass IS_REMINDED or
		// IS_UNREMINDED.
		ContentValues values = new ContentValues();
		values.put(Data.DATA7, isReminded);
		int rows = mResolver.update(
				ContactsContract.Data.CONTENT_URI, 
				values, 
				Data._ID + " = " + dataId,
				null);
		return rows > 0;
	}
	
	public String getBirthday(long rawcontactId) {

		Cursor c = null;
		try {
			c = getBirthdayCursor(new String[] { ContactsContract.CommonDataKinds.Event.DATA1 },rawcontactId);

			if (c != null) {
				// Only the first matching row is read, so any further birthday rows on the same
				// raw contact are ignored; null comes back when nothing matches.
				if (c.moveToFirst()) {				
					return c.getString(0);
				}
			}

		} finally {
			
			if (c != null) {			

				c.close();
			}
			
		}
		return null;
	}

	public boolean setBirthdayRemindData(long dataid, boolean bSet, Date remindData) {
		boolean isOk1, isOk2;
		isOk1 = isOk2 = true;
		
		// A null date falls back to the current time, so marking as reminded always stores some
		// DATA8 value.
		if (remindData == null)
			remindData = new Date();
		
		if (bSet) {
			isOk1 = setBirthdayReminded(dataid, BirthdayManager.IS_REMINDED);
			isOk2 = setBirthdayRemindDateByDataId(dataid, remindData);
		} else {
			// Clearing the flag leaves the stored DATA8 time untouched; isOk2 stays true, so only
			// the flag update decides the result.
			isOk1 = setBirthdayReminded(dataid, BirthdayManager.IS_UNREMINDED);
		}
		
		if (!isOk1 || !isOk2) {
			return false;
		} else {
			return true;
		}
	}

	private Cursor getBirthdayCursor(String[] projection,long rawcontactId) {
		Cursor cursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
				projection,birthdayDataSelection,
				new String[] { String.valueOf(rawcontactId) }, null
		);
		return cursor;
	}
	
	/**
	 * Returns an open cursor of raw contact ids for the contact, or null if the query throws; the
	 * caller owns it and must close it.
	 */
	private Cursor getRawcontacts(long contactId){
		Cursor mCursor = null;
		try{
			mCursor = mResolver.query(ContactsContract.RawContacts.CONTENT_URI,
					new String[] { ContactsContract.RawContacts._ID }, 
					ContactsContract.RawContacts.CONTACT_ID + " = " + contactId, null, null);
		}
		catch(Exception e){
			if(mCursor != null){
				mCursor.close();
			}
			mCursor = null;
		}
		return mCursor;
	}

	private boolean setBirthdayRemindDateByDataId(long dataId, Date date) {
		DateFormat df;
		boolean bRet = false;
		
		if (date != null) {
			df = new SimpleDateFormat(BirthdayManager.DATE_FORMAT);

			// Store the reminder time in milliseconds
			ContentValues valuesR = new ContentValues();
			valuesR.put(Data.DATA8, date.getTime());
			// The row is addressed by appending its id to the Data URI rather than by a selection;
			// true is returned only if at least one row changed.
			Uri.Builder uriB = ContentUris.appendId(ContactsContract.Data.CONTENT_URI.buildUpon(), dataId);
			int rows = mResolver.update(uriB.build(), valuesR, null, null);
			if (rows > 0) bRet = true;
		}

		return bRet;
	}
	
	// return -1 if did not find , return >= 0 minimum day
	public int getMinDaysLeftToRemindContacts(long contactId){
		int minDays = -1;
		Cursor rawcontactIds = getRawcontacts(contactId);
		Date now = new Date();

		// Today at midnight in the default zone; its whole-day count is the baseline each birthday
		// is measured against.
		Calendar cl = Calendar.getInstance();
		cl.set(Calendar.HOUR_OF_DAY, 0);
		cl.set(Calendar.MINUTE, 0);
		cl.set(Calendar.SECOND, 0);
		cl.set(Calendar.MILLISECOND, 0);
		int remindDays;
		try{
			while(rawcontactIds!=null && rawcontactIds.moveToNext()){
				
				int bdDay, nowDay, days;
				String strBirthDay = getBirthday(rawcontactIds.getLong(0));
				if (strBirthDay == null)	continue;
				Date birthDay = DateUtils.parseDateAsus(strBirthDay);
				
				if(birthDay != null){
					// Month and day of the parsed birthday are read in UTC, then set on a
					// default-zone calendar for the current year.
					Calendar c = Calendar.getInstance(DateUtils.UTC_TIMEZONE, Locale.US);
					c.setTimeInMillis(birthDay.getTime());
					Calendar cl2 = Calendar.getInstance();
					
					// Feb 29 birthdays in a non-leap year are skipped
					cl2.set(Calendar.DATE, 1);
					cl2.set(Calendar.MONTH, c.get(Calendar.MONTH));
					// The date is reset to 1 before the month is set, so getActualMaximum reports
					// this year's February. Without the check, a 29th in a 28-day February would
					// roll over to March 1.
					if (c.get(Calendar.MONTH) == Calendar.FEBRUARY) {
						if (cl2.getActualMaximum(Calendar.DATE) == 28 &&
							c.get(Calendar.DATE) == 29) {
								continue;
						}
					}
					
					cl2.set(Calendar.DATE, c.get(Calendar.DATE));
					cl2.set(Calendar.HOUR_OF_DAY, 0);
					cl2.set(Calendar.MINUTE, 0);
					cl2.set(Calendar.SECOND, 0);
					cl2.set(Calendar.MILLISECOND, 0);
					
					// Both calendars sit at midnight in the default zone, so the difference of
					// their whole-day counts gives the gap in days.
					bdDay = (int)(cl2.getTimeInMillis() / 1000 / 60 / 60 / 24);
					nowDay = (int)(cl.getTimeInMillis() / 1000 / 60 / 60 / 24);
					
					days = bdDay - nowDay;
					// A birthday already past this year wraps to next year by adding this year's
					// length; e.g. on Dec 30 of a 365-day year, a Jan 2 birthday gives -362, plus
					// 365 = 3.
					if(days < 0){
						days = days + cl.getActualMaximum(Calendar.DAY_OF_YEAR);
					}
					if(-1 < days){
						remindDays = BirthdayManager.DEFAULT_REMIND_DAYS;
						// Only gaps from 0 to DEFAULT_REMIND_DAYS (5) count; the smallest across
						// all raw contacts wins, and -1 remains when none qualify.
						if(days <= remindDays){
							if(minDays == -1){
								minDays = days;
							}
							else if(minDays > days){
								minDays = days;
							}
						}
					}
				}						
				
 			}	
		}finally{
			if(rawcontactIds != null){
				rawcontactIds.close();
			}
		}
		return minDays;
		
	}	
	
	// input : birthday's days left (0 : today, 1: tomorrow, 2: the day after tomorrow, 3: the 3 days after tomorrow, 4: ...)
	// input : > 5 or < 0 , return -1
	public int getCakeResourceId(int dayIncoming){
		int days = dayIncoming;
		int resId = -1;
		// Any gap outside 0 to 5, such as 6 or -1, yields -1.
		if (days > -1 && days < mCakeId.length)
			resId = mCakeId[days];
		return resId;
	}
	
	// input : birthday's days left (0 : today, 1: tomorrow, 2: the day after tomorrow, 3: the 3 days after tomorrow, 4: ...)
	// input : > 5 or < 0 , return -1
	public int getTransparentCakeResourceId(int dayIncoming){
		int days = dayIncoming;
		int resId = -1;
		if (days > -1 && days < mTransCakeId.length)
			resId = mTransCakeId[days];
		return resId;
	}
	
	// return -1 if did not find , return >= 0 minimum day
	public int getMinDays(String strBirthday){
		// strBirthday must be non-null. An empty string yields -1, and unlike the contact-based
		// method a birthday already past this year is not wrapped forward, so it also yields -1.
		int minDays = -1;
		Date now = new Date();
		Date birthDay;

		Calendar cl = Calendar.getInstance();
		cl.set(Calendar.HOUR_OF_DAY, 0);
		cl.set(Calendar.MINUTE, 0);
		cl.set(Calendar.SECOND, 0);
		cl.set(Calendar.MILLISECOND, 0);
		
		int days;
		if(!strBirthday.equals("")){
			birthDay = DateUtils.parseDateAsus(strBirthday);
			
			if(birthDay != null){
				Calendar c = Calendar.getInstance(DateUtils.UTC_TIMEZONE, Locale.US);
				c.setTimeInMillis(birthDay.getTime());
				Calendar cl2 = Calendar.getInstance();
				cl2.set(Calendar.MONTH, c.get(Calendar.MONTH));					
				cl2.set(Calendar.DATE, c.get(Calendar.DATE));
				cl2.set(Calendar.HOUR_OF_DAY, 0);
				cl2.set(Calendar.MINUTE, 0);
				cl2.set(Calendar.SECOND, 0);
				cl2.set(Calendar.MILLISECOND, 0);
				
				int bdDay = (int)(cl2.getTimeInMillis() / 1000 / 60 / 60 / 24);
				int nowDay = (int)(cl.getTimeInMillis() / 1000 / 60 / 60 / 24);
				
				days = bdDay - nowDay;
				if(-1 < days && days <= BirthdayManager.DEFAULT_REMIND_DAYS){
					minDays = days;
				}
			}						
			
		}
		return minDays;
		
	}
	
	public int getBirthdayInfo(long contactId) {

		Cursor birthdayCur = null;
		int birthday = -1;

		try {

			// Reads an int column named birthday from the contact's row; -1 stays when no row
			// matches.
			birthdayCur = mResolver.query(ContactsContract.Contacts.CONTENT_URI, new String[] { "birthday" }
			, ContactsContract.Contacts._ID + " = " + contactId, null, null);

			if (birthdayCur != null && birthdayCur.moveToFirst()) {

				birthday = birthdayCur.getInt(0);

			}	

		} finally {

			if (birthdayCur != null) {

				birthdayCur.close();

			}
		}

		return birthday;

	}	

}
