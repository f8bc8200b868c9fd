package com.android.contacts.dialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Vibrator;
import android.os.vibrator.PrebakedSegment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.contacts.StandIns;
import com.android.contacts.VendorHaptics;
import com.android.contacts.util.TouchSenseHelper;
import com.teltario.contacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J38: the dial pad's helpers, reached by their public calls (the dialer that hosts them is not in the code). */
@RunWith(RobolectricTestRunner.class)
public class DialpadKeysTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachKeyLayoutDrawsItsDigitAndLetters() {
        ViewGroup keys = (ViewGroup) LayoutInflater.from(app).inflate(R.layout.dialpad_custom_keys, null);
        keys.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        keys.layout(0, 0, 480, keys.getMeasuredHeight());
        String[][] drawn = {{"5", "JKL"}, {"2", "ABC", "abc"}, {"7", "PQRS", "pqrs"}, {"9", "WXYZ"}};
        for (int i = 0; i < drawn.length; i++) {
            Canvas canvas = new Canvas();
            keys.getChildAt(i).draw(canvas);
            List<String> texts = new ArrayList<>();
            for (int t = 0; t < shadowOf(canvas).getTextHistoryCount(); t++) {
                texts.add(shadowOf(canvas).getDrawnTextEvent(t).text);
            }
            assertEquals(Set.of(drawn[i]), new HashSet<>(texts));
        }
    }

    @Test
    public void smartDialFindsTheNamesTypedOnTheKeysInTheSortAsked() {
        StandIns.register();
        for (String name : new String[] {"Jane", "Karl Young", "Mary", "Zoe Karlsson"}) {
            long id = ContentUris.parseId(StandIns.insert(app.getContentResolver(),
                    "content://com.android.contacts/raw_contacts account_name:s:local"));
            String[] parts = (name + " ").split(" ");
            StandIns.insert(app.getContentResolver(), "content://com.android.contacts/data raw_contact_id:l:" + id
                    + " mimetype:s:vnd.android.cursor.item/name data2:s:" + parts[0]
                    + (parts.length > 1 ? " data3:s:" + parts[1] : ""));
        }
        SmartDialCachePlugin plugin = new SmartDialCachePlugin(app.getContentResolver(), false);
        assertEquals(List.of("Karl Young", "Zoe Karlsson"), names(plugin, "527", true));
        assertEquals(List.of("Zoe Karlsson", "Karl Young"), names(plugin, "527", false));
        assertEquals(List.of("Jane"), names(plugin, "5263", true));
        assertEquals(Contacts.CONTENT_URI, plugin.appendedSegment(Contacts.CONTENT_URI, null));
    }

    private List<String> names(SmartDialCachePlugin plugin, String digits, boolean byDisplayName) {
        Uri uri = plugin.appendedSegment(plugin.appendedPath(ContactsContract.AUTHORITY_URI, digits, byDisplayName), digits);
        List<String> names = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(uri, new String[] {Contacts.DISPLAY_NAME}, null, null, null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    @Config(shadows = {VendorHaptics.Effects.class, VendorHaptics.Usage.class})
    public void touchSenseVibratesOnlyWithTheHapticFeature() {
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        View key = new View(app);
        Settings.System.putInt(app.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        TouchSenseHelper.checkSettingVibrationSupport(app);

        TouchSenseHelper.checkTouchSenseSupport(app);
        new TouchSenseHelper(app).onClickEvent(key, TouchSenseHelper.EVENT_SCROLL_LIST, true);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(key).lastHapticFeedbackPerformed());

        shadowOf(app.getPackageManager()).setSystemFeature("asus.hardware.touchsense", true);
        TouchSenseHelper.checkTouchSenseSupport(app);
        new TouchSenseHelper(app).onClickEvent(null, TouchSenseHelper.EVENT_SCROLL_LIST, true);
        assertTrue(shadowOf(vibrator).isVibrating());
        List<?> played = ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments");
        assertEquals(10005, ((PrebakedSegment) played.get(0)).getEffectId());
    }
}
