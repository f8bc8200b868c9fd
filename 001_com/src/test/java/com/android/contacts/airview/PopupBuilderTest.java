package com.android.contacts.airview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog.Calls;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.contacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** J42: hovering a call-log item shows its calls, hovering out hides them. */
@RunWith(RobolectricTestRunner.class)
public class PopupBuilderTest {

    private static MotionEvent hover(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    private static CallLogAirviewData call(String name, String number, int type) {
        CallLogAirviewData data = new CallLogAirviewData();
        data.setName(name);
        data.setNumber(number);
        data.setCallType(type);
        data.setDate("Today");
        data.setDuration("1:05");
        return data;
    }

    @Test
    public void hoverShowsTheItemsCallsAndHoverExitHidesThem() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(activity);
        Button item = new Button(activity);
        root.addView(item);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        PopupBuilder builder = new PopupBuilder(activity);
        CallLogAirviewData[] calls = {call("Ada", "555-0101", Calls.MISSED_TYPE), call("Ada", "555-0101", Calls.INCOMING_TYPE)};

        builder.hoverEnter(hover(MotionEvent.ACTION_HOVER_ENTER, 10, 10), "row1", 0, calls, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        Object list = ReflectionHelpers.getField(builder, "mListPopupWindow");
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(list, "isShowing"));
        ListAdapter adapter = ReflectionHelpers.callInstanceMethod(list, "getListView") == null ? null
                : ((android.widget.ListView) ReflectionHelpers.callInstanceMethod(list, "getListView")).getAdapter();
        assertEquals(2, adapter.getCount());
        TextView number = adapter.getView(1, null, root).findViewById(R.id.number);
        assertEquals("555-0101", number.getText().toString());

        builder.hoverMoveListPopup(hover(MotionEvent.ACTION_HOVER_MOVE, 30, 40), "row1");
        com.teltario.pen.widget.GuildLinePopup line = ReflectionHelpers.getField(builder, "mGuildLinePopup");
        builder.hoverMoveListPopup(hover(MotionEvent.ACTION_HOVER_MOVE, 35, 45), "row1");
        assertEquals(35f, line.getLine()[0], 0.1f);

        builder.hoverExit(hover(MotionEvent.ACTION_HOVER_EXIT, 35, 45), "row1");
        assertFalse(ReflectionHelpers.<Boolean>callInstanceMethod(list, "isShowing"));
        assertFalse(line.isShowing());
    }

    @Test
    public void birthdayPopupNamesTheAgeOrTheMissingYear() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Button tile = new Button(activity);
        activity.setContentView(tile);
        shadowOf(Looper.getMainLooper()).idle();
        PopupBuilder builder = new PopupBuilder(activity);
        builder.hoverEnter(hover(MotionEvent.ACTION_HOVER_ENTER, 5, 5), "tile", 2,
                new ContactsFavoriteAirviewData("Ada", -1, "Dec 10"), tile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        PopupWindow popup = ReflectionHelpers.getField(builder, "mPopupWindow");
        assertTrue(popup.isShowing());
        TextView birthday = popup.getContentView().findViewById(R.id.birthday);
        assertEquals("Dec 10, no birth year", birthday.getText().toString());
        builder.hoverEnter(hover(MotionEvent.ACTION_HOVER_ENTER, 5, 5), "tile", 2,
                new ContactsFavoriteAirviewData("Ada", 36, "Dec 10"), tile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals("Dec 10,  36 years old", birthday.getText().toString());
    }
}
