/*
 * A lazily created singleton holds a shared static list of birthday listeners, which BDReceiver
 * walks after opening the dialer for a tapped notification.
 */
package com.android.contacts.birthdaymanage;

import com.google.android.collect.Lists;

import java.util.ArrayList;

public class BDListenerManager {

	private static BDListenerManager mInstance = null;
	public static ArrayList<BDListener> mListenerList = Lists.newArrayList();
	private BDListenerManager()
	{
	}
	
	public static BDListenerManager getInstance() {
        if (mInstance == null) {
            mInstance = new BDListenerManager();
        }
        return mInstance;	
	}

	public void RemoveListener()
	{
		mListenerList.clear();	
	}
	
	/**
	 * The list is cleared first, so it holds at most one listener at a time: the latest one added.
	 */
	public void addListener( BDListener listener) {
    	mListenerList.clear();
    	mListenerList.add(listener); 
        
    }	

}
