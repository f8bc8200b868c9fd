/*
 * Listens for screen on and off broadcasts, records the latest state in a static flag and tells
 * the listener when the screen turns off.
 */
package com.teltario.privatecontacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PrivateScreenIntentReceiver extends BroadcastReceiver {

	
    private ScreenOffListener listener;
    
    public PrivateScreenIntentReceiver(ScreenOffListener listener) {
        super();
        this.listener = listener;
    }
    
    
    /**
     * Static, so every instance shares one value; whichever broadcast arrived last sets it.
     */
    private static boolean screenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than screen off or screen on changes nothing.
        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
            screenOn = false;
            if(listener != null){
                listener.onScreenOff();
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOn = true;
        }
    }
    
    public interface ScreenOffListener {
        public void onScreenOff();
    }
}
