/*
 * Starts CollectionService for every broadcast whose action is not empty, passing the action
 * through CollectionService.createServiceIntent with the application context, and logs each
 * delivery.
 */
package com.teltario.abcdatasdk.hostmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teltario.abcdatasdk.g.CollectionDataHelper;
import com.teltario.abcdatasdk.service.CollectionService;

public class HostManagerReceiver extends BroadcastReceiver{
	
	private static final String logTag = HostManagerReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		CollectionDataHelper.logInfo(logTag, "receiver action: " + action);
		Intent dataCollectionIntent = CollectionService.createServiceIntent(context.getApplicationContext(), action);
		
		// TextUtils.isEmpty treats null and "" the same, so an intent with no action starts
		// nothing, even though its service intent was already built.
		if(!TextUtils.isEmpty(action))
			context.startService(dataCollectionIntent);
		
		CollectionDataHelper.logInfo(logTag, "onReceive end");
	}

}
