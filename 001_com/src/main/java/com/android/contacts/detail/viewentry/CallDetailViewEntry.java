/*
 * A detail-list row backed by one call record. It can play that record's recordings through a
 * broadcast, and it passes a click to the fragment listener as a prepared intent. fromValues only
 * stores the data, so the caller must set onClickIntent, or clicks do nothing. The INTENT_
 * constants name an action and extras for that click intent.
 */
package com.android.contacts.detail.viewentry;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import lib.contacts.common.CallDetailRecord;
import lib.contacts.common.model.CallDetailData;

import com.android.contacts.detail.ContactDetailFragment;

import java.util.ArrayList;

public class CallDetailViewEntry extends ViewEntry {
	public static String TAG = "CallDetailViewEntry";
	public static final String INTENT_ACTION_CLICK = "intent_action_call_detail_item";
	public static final String INTENT_KEY_PHONE_NUMBER = "intent_key_phone_number";
	public static final String INTENT_KEY_CALL_FEATURES = "intent_key_call_features";
	public static final String INTENT_KEY_DUO_AUDIO_ONLY = "intent_key_duo_audio_only";
	public static final String INTENT_KEY_SIM_INDEX = "intent_key_sim_index";
	public static final String INTENT_KEY_ITEM_INDEX = "intent_key_item_index_map";
	public CallDetailData callDetailData;
	public Intent onClickIntent;
	public static final int ACTION_INDEX_CALL = 0;
	public static final int ACTION_INDEX_DUO_CALL = 1;

	public CallDetailViewEntry() {
		super(ViewEntry.VIEW_TYPE_CALL_DETAIL);
	}

	/**
	 * Creates a CallDetailViewEntry for the given call detail data.
	 */
	public static CallDetailViewEntry fromValues(CallDetailData callDetailData) {
		final CallDetailViewEntry entry = new CallDetailViewEntry();
		entry.callDetailData = callDetailData;

		return entry;
	}

	public void playCallRecording(Context context) {
		// Nothing is sent when either the call data or its record is null.
		CallDetailRecord record = callDetailData != null ? callDetailData.record : null;
		if (record != null) {
			final ArrayList<String> recordingFiles = record.recordingFiles;
			Intent playintent = new Intent();
			playintent.setPackage("com.teltario.soundrecorder");
			playintent.setAction("ASUS.SOUNDRECORDER.CALLPLAYING");
			// The recording files go under the fileslist extra, and setPackage limits delivery to
			// the one recorder package.
			playintent.putStringArrayListExtra("fileslist", recordingFiles);
			context.sendBroadcast(playintent);
			Log.d(TAG, "playCallRecording(): send broadcast");
		}
	}

	@Override
	public void click(View v, ContactDetailFragment.Listener listener) {
		// Both a listener and a preset intent are needed; otherwise the click is ignored.
		if (listener != null && onClickIntent != null) {
			listener.onItemClicked(onClickIntent);
		}
	}
}
