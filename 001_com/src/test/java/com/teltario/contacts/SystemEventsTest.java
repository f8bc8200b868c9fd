package com.teltario.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.contacts.fastscroll.AlphabetFastScroll;
import com.android.contacts.util.ContactsNotificationChannelsUtil;
import com.teltario.facebook.backup.FacebookBackupUtil;

import lib.contacts.common.list.FastScrollHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void localeChangeRenamesTheChannels() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        String channel = ContactsNotificationChannelsUtil.DEFAULT_CHANNEL;
        assertEquals("Contacts", nm.getNotificationChannel(channel).getName().toString());
        RuntimeEnvironment.setQualifiers("zh-rCN");
        broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertEquals("联系人", nm.getNotificationChannel(channel).getName().toString());
    }

    @Test
    public void homeKeyClosesTheFastScrollPopupsAndOtherReasonsLeaveThem() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        new FastScrollHolder(list);
        PopupWindow popup = new PopupWindow(new TextView(list), 100, 100);
        AlphabetFastScroll.showPopup(list, popup, list.getWindow().getDecorView());
        broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "voiceinteraction"));
        assertTrue(popup.isShowing());
        broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void facebookNoticeShowsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FacebookBackupUtil.showPolicyChangeDialogIfNeeded(activity);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog notice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("show_Facebook_backup_dialog", true));

        ShadowDialog.reset();
        FacebookBackupUtil.showPolicyChangeDialogIfNeeded(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
