/*
 * Handles the broadcast sent when a birthday notification is tapped. It reads the raw contact id
 * from the intent, opens DialtactsActivity with that id, then passes the id to each non-null
 * BDListener in the shared list. Date and time change broadcasts also clear BirthdayUpdateThread's
 * checked contact ids before the id is read.
 */
package com.android.contacts.birthdaymanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.contacts.activities.DialtactsActivity;

public class BDReceiver extends BroadcastReceiver {
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent == null)
			return;

		String actioncode = intent.getAction();
		if (actioncode == null)
			return;
		
		Log.i("BDReceiver", "OnReceive : "+actioncode);
		
		if (Intent.ACTION_DATE_CHANGED.equals(actioncode) || Intent.ACTION_TIME_CHANGED.equals(actioncode))
		{
			BirthdayUpdateThread.clearCheckedContactsId();
		}
		
		BDListenerManager.getInstance();
		BDListenerManager.mListenerList.size();
		
		// A missing extra yields -1, which ends handling before any launch; the long is narrowed
		// to int, so DialtactsActivity receives an int extra.
		long tempLong = intent.getLongExtra( "raw_contact_id", -1);
		Long LongID = Long.valueOf(tempLong);
		int rawcontactId = LongID.intValue();
		if (rawcontactId == -1)
			return;
		
		Intent intentContacts = new Intent(context,DialtactsActivity.class);
		intentContacts.putExtra("raw_contact_id", rawcontactId);
		// NEW_TASK lets a receiver context start an activity; CLEAR_TOP drops activities stacked
		// above an existing DialtactsActivity.
		intentContacts.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		
		context.startActivity(intentContacts);
		
		for(int i = 0 ; i < BDListenerManager.getInstance().mListenerList.size() ; i++) {
			BDListener listener =BDListenerManager.getInstance().mListenerList.get(i);
			if (listener != null) {
				listener.onSaveAndExitActivity( rawcontactId);
			}
		}
	}

}
