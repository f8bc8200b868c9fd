/*
 * Runs a click callback unless a lock flag is set, and clears the flag once more than 300 ms have
 * passed since the last reset. Both overloads share one monitor, flag and timestamp, and run the
 * callback while holding the monitor.
 */
package com.android.contacts.contactpicker;

import android.view.View;

public abstract class BlockLockButtonClick {
	
	private byte[] mLock = new byte[0];
	/**
	 * Callers or subclasses set this to block clicks. For example, if it is set at a click stamped
	 * t=0, a click at t=200 is ignored and one at t=350 runs.
	 */
	public boolean mButtonlock = false;
	private long mButtonClickTime = 0L;
	
	public void excute(View v){
		synchronized (mLock) {			
			long now = System.currentTimeMillis();
			// The lock is released once 300 ms have passed since the last reset
			if (now - mButtonClickTime > 300L)
			{
				mButtonlock = false;
				mButtonClickTime = now;
			}
			if (!mButtonlock) {
				buttonClickCallback(v);
			}
		}
	}
	
	public void excute(View v, int groupPostion, int childPosition) {
		synchronized (mLock) {
			long now = System.currentTimeMillis();
			if (now - mButtonClickTime > 300L)
			{
				mButtonlock = false;
				mButtonClickTime = now;
			}
			if (!mButtonlock){
				buttonClickCallback(v, groupPostion, childPosition);
			}
		}
	}
	protected abstract void buttonClickCallback(View v, int groupPostion, int childPosition);
	protected abstract void buttonClickCallback(View v);
	
}
