/*
 * Reacts to the broadcast sent when system dialogs close and uses its reason extra to tell a
 * home-key press from the recent-apps key. Fast-scroll holders sit in the static listeners list as
 * weak references. On home, each holder's alphabet popup is dismissed if it is showing; on recent
 * apps, each holder's onRecentApps is called.
 */
package com.teltario.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import lib.contacts.common.list.FastScrollHolder;

import com.android.contacts.fastscroll.AlphabetFastScroll;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeButtonListener extends BroadcastReceiver {

    /**
     * Raw list shared by every receiver. Each entry is cast to a WeakReference holding a
     * FastScrollHolder, so any other entry type throws ClassCastException in onReceive. Cleared
     * references are skipped, not removed.
     */
    public static List listeners = new ArrayList();

    public HomeButtonListener() {
    }

    @Override
    public void onReceive(Context context,Intent intent){
        String action = intent.getAction();
        if((action != null) && (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))){
            String reason = intent.getStringExtra("reason");
            // Does nothing when no reason extra is present or no holder is registered.
            if((reason != null) && (listeners.size() > 0)) {
                Log.d("HomeButtonListener", "action: " + action + ", reason: " + reason);
                if(reason.equals("homekey")){
                    Iterator iterator = listeners.iterator();
                    while(iterator.hasNext()) {
                        WeakReference listener = (WeakReference)iterator.next();
                        // A holder collected since it was registered yields null and is skipped.
                        if((listener != null) && (listener.get() != null)) {
                            FastScrollHolder fastScroll = (FastScrollHolder)listener.get();
                            // Checks both the showing state and that a popup exists before
                            // dismissing, so a holder without a popup is left alone.
                            if(AlphabetFastScroll.isShowingPopup(fastScroll.owner) && AlphabetFastScroll.getPopupWindow(fastScroll.owner) != null) {
                                AlphabetFastScroll.getPopupWindow(fastScroll.owner).dismiss();
                            }
                        }
                    }
                }else if(reason.equals("recentapps")) {
                    Iterator iterator = listeners.iterator();
                    while(iterator.hasNext()) {
                        WeakReference listener = (WeakReference)iterator.next();
                        if((listener != null) && (listener.get() != null)) {
                            FastScrollHolder fastScroll = (FastScrollHolder)listener.get();
                            fastScroll.onRecentApps();
                        }
                    }
                }
            }
        }
    }

    public interface Listener {
    }
}
