/*
 * Fills in the details of every contact in the picker's cached all-contacts group on a background
 * thread, and reports progress to a Handler as ranges of newly filled contacts. The builder-style
 * setters must supply the Handler, DBHelper and ControlParams before start(), because run
 * dereferences them. The Context must be a ContactPicker, whose shared DataCached holds both the
 * contact list and the range bounds that sendMessage updates. When the loop ends, the cache is
 * marked loaded and the photo loader is enabled.
 */
package com.android.contacts.contactpicker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

public class AsyncLoadData extends Thread {

	private Handler mHandler = null;
	private Context mContext = null;
	private DBHelper mOpContactData;
	private ControlParams mControlParams;
	
	private static class SendMessageStratege {
		// Notify after 4, 16 and 32 loaded contacts, then every 128, and once all are loaded
		public static boolean send(int count, int dataSize) {
			boolean isSend = false;
			if (count == 4) {
				isSend = true;
			} else if (count == 16){
				isSend = true;
			} else if (count == 32) {
				isSend = true;
			} else if ( (count & 127)  == 0  ) {
				isSend = true;
			}  else {
				isSend = false;
			}
			if (count == dataSize ) {
				isSend = true;
			}
			return isSend;
		}
		
	}
	
	/**
	 * Holds the range of contacts covered by the last progress message, and loadTime counts how
	 * many times the start was advanced.
	 */
	public static class AsyncLoadAllContactsBound {
		private int startIndex = 0;
		private int endIndex = 0;
		private int loadTime = 0;
		
		private int mLast_start = -1;
		private int mLast_end = -1;
		
		public AsyncLoadAllContactsBound() {
			this.startIndex = 0;
			this.endIndex = 0;
			this.loadTime = 0;
		}

		public AsyncLoadAllContactsBound(int startIndex, int endIndex) {
			this.startIndex = startIndex;
			this.endIndex = endIndex;
			this.loadTime = 0;
		}

		public void setStartIndex(int maxIndex) {
			startIndex = maxIndex;
			loadTime++;
			
		}

		public void setEndIndex(int maxIndex) {
			endIndex = maxIndex;
		}
		
		public int getStartIndex() {
			return startIndex;
		}
		
		public int getEndIndex() {
			return endIndex;
		}
		
	}
	
	public AsyncLoadData(Context context) {
		mContext = context;
	}
	
	public AsyncLoadData setControlParams(ControlParams params) {
		mControlParams = params;
		return this;
	}
	public AsyncLoadData setHandler(Handler handler) {
		mHandler = handler;
		return this;
	}
	
	public AsyncLoadData setDBHelper(DBHelper opDB) {
		mOpContactData = opDB;
		return this;
	}
	
	/**
	 * Each message covers the contacts filled since the previous one: the old end becomes the new
	 * start and count becomes the new end. Calls with 4 and then 16 send ranges 0–4 and 4–16 in
	 * arg1 and arg2, with what set to 0x01.
	 */
	private void sendMessage(int count) {
		DataCached dataCached = ((ContactPicker) this.mContext).mDataCached;
		
		if (mHandler != null && dataCached.allContactsLoadBound != null) {
			int start = dataCached.allContactsLoadBound.getEndIndex();
			dataCached.allContactsLoadBound.setStartIndex(start);
			int end = count;
			dataCached.allContactsLoadBound.setEndIndex(end);

			Message msg = mHandler.obtainMessage();
			msg.what = 0x01;
			msg.arg1 = start;
			msg.arg2 = end;

			mHandler.sendMessage(msg);
			
			Log.d("AsyncLoad", "AsyncLoadData--->sendMessage" + " start= " + String.valueOf(start) + " end=" + String.valueOf(end));
		}
	}
	
	@Override
	public void run() {

		ArrayList<Group.Person> allContact = ((ContactPicker) this.mContext).mDataCached.allContactsGroup.getMembers();
		if (allContact != null) {
			int dataSize = allContact.size();
			// An empty list still sends exactly one message, with an empty range ending at 0.
			if (dataSize == 0) {
				sendMessage(0);
			}
			// The loop stops early once the picker is closed, and the loaded flag and photo loader
			// are still set afterwards.
			for (int i = 0; (i < dataSize)
					&& !((ContactPicker) this.mContext).isClosed; i++) {
				Group.Person p = allContact.get(i);
				String dbId = p.getDbId();
				// bVcard chooses filling the whole person over the fill filtered by ControlParams.
				if (mControlParams.bVcard) {
					mOpContactData.fillOnePerson(dbId, p);
				} 
				else {
					mOpContactData.fillOnePersonEffetive(dbId, mControlParams, p);
				}
				
				
				// The count is i+1 because it is the number of contacts filled so far, not the
				// index.
				boolean send = SendMessageStratege.send( (i+1),dataSize );
				if ( send ) {
					sendMessage(i + 1);
				}
			}
			
			((ContactPicker) this.mContext).mDataCached.setIsLoadFinished(true);
			((ContactPicker) this.mContext).mPhotoLoader.setEnable(true);
			
		}
		


	}
	


}
