package com.android.contacts.voicemail;

import android.database.Cursor;
import android.net.Uri;
import android.provider.VoicemailContract.Status;
import android.text.TextUtils;

import com.teltario.contacts.R;

import java.util.ArrayList;
import java.util.List;

/** A source is in trouble when it is configured but its data or notification channel is down. */
public class VoicemailStatusHelperImpl implements VoicemailStatusHelper {

    @Override
    public List<StatusMessage> getStatusMessages(Cursor cursor) {
        List<StatusMessage> messages = new ArrayList<>();
        if (cursor == null || !cursor.moveToFirst()) {
            return messages;
        }
        do {
            if (isConfigured(cursor) && (intOf(cursor, Status.DATA_CHANNEL_STATE) != Status.DATA_CHANNEL_STATE_OK
                    || intOf(cursor, Status.NOTIFICATION_CHANNEL_STATE) != Status.NOTIFICATION_CHANNEL_STATE_OK)) {
                String settings = cursor.getString(cursor.getColumnIndexOrThrow(Status.SETTINGS_URI));
                boolean hasSettings = !TextUtils.isEmpty(settings);
                messages.add(new StatusMessage(cursor.getString(cursor.getColumnIndexOrThrow(Status.SOURCE_PACKAGE)),
                        R.string.voicemail_status_no_connection,
                        hasSettings ? R.string.voicemail_status_action_settings : -1,
                        hasSettings ? Uri.parse(settings) : null));
            }
        } while (cursor.moveToNext());
        return messages;
    }

    @Override
    public int getNumberActivityVoicemailSources(Cursor cursor) {
        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (isConfigured(cursor)) {
                    count++;
                }
            } while (cursor.moveToNext());
        }
        return count;
    }

    private static boolean isConfigured(Cursor cursor) {
        return intOf(cursor, Status.CONFIGURATION_STATE) != Status.CONFIGURATION_STATE_NOT_CONFIGURED;
    }

    private static int intOf(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }
}
