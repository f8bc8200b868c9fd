package com.android.contacts.group;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.util.Log;

import com.teltario.contacts.util.SmsRingtoneUtil;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What can be done with a global group: its ringtones, and messaging or e-mailing its members.
 */
public class GroupActionUtils {
    private static final String TAG = "GroupActionUtils";
    private static final String MEMBERS = "SELECT raw_contact_id FROM data WHERE mimetype = '"
            + GroupMembership.CONTENT_ITEM_TYPE + "' AND data2 = ?";

    /** Opens the ringtone picker for the group's call ringtone (request 1). */
    public static void doPickGroupRingtone(Fragment fragment, String currentRingtone) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                currentRingtone == null ? null : Uri.parse(currentRingtone));
        fragment.startActivityForResult(intent, 1);
    }

    /** Opens the messaging app's tone picker for the group's message tone (request 2). */
    public static void doPickGroupSmsRingtone(Fragment fragment, String currentRingtone) {
        Intent intent = new Intent(SmsRingtoneUtil.ACTION_PICK_SMS_RINGTONE);
        intent.putExtra("ringtone_uri", currentRingtone);
        fragment.startActivityForResult(intent, 2);
    }

    /**
     * Stores the tone on the group; a call ringtone ({@link RingtoneManager#TYPE_RINGTONE}) also becomes each
     * member's ringtone.
     */
    public static void updateGroupRingtone(Context context, String ringtone, Uri groupUri, long groupId,
            Integer type) {
        boolean call = type == null || type == RingtoneManager.TYPE_RINGTONE;
        ContentValues values = new ContentValues();
        values.put(call ? "global_group_ringtone" : "global_group_message_ringtone", ringtone);
        context.getContentResolver().update(groupUri, values, null, null);
        if (call) {
            ContentValues member = new ContentValues();
            member.put(Contacts.CUSTOM_RINGTONE, ringtone);
            context.getContentResolver().update(Contacts.CONTENT_URI, member, Contacts._ID
                    + " IN (SELECT contact_id FROM raw_contacts WHERE _id IN (" + MEMBERS + "))",
                    new String[] {String.valueOf(groupId)});
        }
    }

    /** The members' phone numbers or e-mail addresses, each once. */
    static Set<String> memberData(Context context, long groupId, String mimetype) {
        Set<String> values = new LinkedHashSet<>();
        try (Cursor c = context.getContentResolver().query(Data.CONTENT_URI, new String[] {Data.DATA1},
                Data.MIMETYPE + " = ? AND " + Data.RAW_CONTACT_ID + " IN (" + MEMBERS + ")",
                new String[] {mimetype, String.valueOf(groupId)}, null)) {
            while (c != null && c.moveToNext()) {
                if (!TextUtils.isEmpty(c.getString(0))) {
                    values.add(c.getString(0));
                }
            }
        }
        return values;
    }

    /** Writes one e-mail to all members. */
    public static void EmailLongOperation(Activity activity, long groupId, String title) {
        Set<String> addresses = memberData(activity, groupId, Email.CONTENT_ITEM_TYPE);
        if (addresses.isEmpty()) {
            Log.d(TAG, "no e-mail address in group " + title);
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", TextUtils.join(",", addresses), null)));
    }

    /** Writes one message to all members. */
    public static class SmsLongOperation extends AsyncTask<Void, Void, Set<String>> {
        private final Activity mActivity;
        private final long mGroupId;

        public SmsLongOperation(Activity activity, long groupId, String title) {
            mActivity = activity;
            mGroupId = groupId;
        }

        @Override
        protected Set<String> doInBackground(Void... params) {
            return memberData(mActivity, mGroupId, Phone.CONTENT_ITEM_TYPE);
        }

        @Override
        protected void onPostExecute(Set<String> numbers) {
            if (!numbers.isEmpty()) {
                mActivity.startActivity(new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("smsto", TextUtils.join(";", numbers), null)));
            }
        }
    }
}
