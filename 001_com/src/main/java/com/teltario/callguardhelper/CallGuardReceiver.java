/*
 * Sends each of two custom broadcast actions to its own upload service: the user call log action
 * starts UploadUserCallLog and the marked call log action starts UploadMarkedCallLog.
 */
package com.teltario.callguardhelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CallGuardReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {	
		Log.d("CallGuardReceiver", "<CallGuardReceiver> onReceive:" +intent.getAction());
		if (intent.getAction().equals("com.teltario.user_call_log")) {
			Intent service = new Intent(context, UploadUserCallLog.class);
			context.startService(service);
		}
		else if (intent.getAction().equals("com.teltario.usermark_call_log")) {
			Intent service = new Intent(context, UploadMarkedCallLog.class);
			context.startService(service);
		}	
	}
}
