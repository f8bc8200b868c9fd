package com.android.contacts.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.ContactsContract.Profile;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.contacts.StandIns;
import com.android.contacts.activities.ContactDetailActivity;
import com.android.contacts.detail.MyProfileItem;
import com.android.contacts.list.TouchListView;
import com.teltario.contacts.R;
import com.teltario.davinci.locationpicker.LocationPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The "Me" screen and its places (J27-J31) on the start command's example profile (examples/myprofile.seed). */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    private static final String H1 = "http://provider.example/pkg/resource/hotspot/1";
    private static final String H2 = "http://provider.example/pkg/resource/hotspot/2";
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        StandIns.register();
        StandIns.seed(resolver, "examples/myprofile.seed");
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    private Intent hotspotIntent(Class<?> cls, String uri, String subject, String address, String category) {
        return new Intent(app, cls).putExtra("hotspot_uri", Uri.parse(uri)).putExtra("hotspot_subject", subject)
                .putExtra("hotspot_address", address).putExtra("hotspot_latitude", 51.5063)
                .putExtra("hotspot_longitude", -0.1321).putExtra("hotspot_category", category);
    }

    private List<String> column(Uri uri, String column, String selection) {
        List<String> values = new ArrayList<>();
        try (Cursor c = resolver.query(uri, new String[] {column}, selection, null,
                uri.equals(MyProfileItem.HOTSPOT_CONTENT_URI) ? "order ASC, subject ASC" : null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** J27: the profile lists home, both hotspots in order and the history; a hotspot opens its detail or invite. */
    @Test
    public void profileListsPlacesAndOpensThem() throws Exception {
        Activity me = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Profile.CONTENT_URI)).setup().get();
        StandIns.settle();
        ExpandableListView list = me.findViewById(R.id.myprofile_table);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(2);
        list.expandGroup(3);
        lay(list, 4000);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("St James's, London", "Royal Society",
                "Babbage's study", "Arrive home", "Leave the office", "Week average")));
        assertTrue(shown.indexOf("Royal Society") < shown.indexOf("Babbage's study"));

        // home's map button, a hotspot row, the ordinary hotspot's invite, the meeting hotspot's invite
        MyProfileItem.Hotspot royal = (MyProfileItem.Hotspot) list.getExpandableListAdapter().getChild(2, 0);
        View row = list.getExpandableListAdapter().getChildView(2, 0, false, null, list);
        row.performClick();
        Intent detail = next();
        assertEquals(MyProfileHotspotDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Uri.parse(H1), detail.getParcelableExtra("hotspot_uri"));
        assertEquals("Royal Society", detail.getStringExtra("hotspot_subject"));
        assertEquals(1, detail.getIntExtra("hotspot_order", 0));
        row.findViewById(R.id.hotspot_invite).performClick();
        assertEquals(MyProfileInviteEventActivity.class.getName(), next().getComponent().getClassName());
        list.getExpandableListAdapter().getChildView(2, 1, true, null, list).findViewById(R.id.hotspot_invite)
                .performClick();
        Intent event = next();
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
        assertEquals("1 Dorset Street, London", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals(Uri.parse("geo:" + royal.getLatitude() + "," + royal.getLongitude()
                + "?q=6-9%20Carlton%20House%20Terrace%2C%20London"), clickAction(row, R.id.action_icon).getData());
    }

    private Intent clickAction(View row, int id) {
        row.findViewById(id).performClick();
        return next();
    }

    /** J28: the detail shows the place and its fields; the icons call, text, mail and map. */
    @Test
    public void hotspotDetailActions() throws Exception {
        Activity detail = Robolectric.buildActivity(MyProfileHotspotDetailActivity.class, hotspotIntent(
                MyProfileHotspotDetailActivity.class, H1, "Royal Society", "Carlton House Terrace", "Favorite"))
                .setup().get();
        StandIns.settle();
        ListView list = detail.findViewById(R.id.detail_list);
        assertEquals(5, list.getAdapter().getCount());
        View address = list.getAdapter().getView(1, null, list);
        View phone = list.getAdapter().getView(3, null, list);
        View email = list.getAdapter().getView(4, null, list);
        assertEquals(List.of("Phone", "+44 20 7451 2500"), texts(phone).subList(0, 2));
        assertEquals(Uri.fromParts("tel", "+44 20 7451 2500", null), clickAction(phone, R.id.primary_icon).getData());
        Intent sms = clickAction(phone, R.id.secondary_icon);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        assertEquals(Uri.fromParts("mailto", "info@example.org", null), clickAction(email, R.id.primary_icon).getData());
        assertEquals("geo:51.5063,-0.1321?q=Carlton%20House%20Terrace",
                clickAction(address, R.id.primary_icon).getData().toString());
        // a name row has no action
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.icon_frame).getVisibility());
    }

    private static void type(Activity activity, String hint, String text) {
        for (EditText field : fields(activity.findViewById(R.id.hotspot_fields), new ArrayList<>())) {
            if (hint.equals(String.valueOf(field.getHint()))) {
                field.setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + hint);
    }

    private static List<EditText> fields(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** J29: add mode inserts a place with its fields and returns its URI; an empty name keeps the placeholder. */
    @Test
    public void addHotspot() {
        Activity edit = Robolectric.buildActivity(HotSpotEditActivity.class,
                new Intent(app, HotSpotEditActivity.class).putExtra("isAddMode", true)).setup().get();
        type(edit, "Address", "Albemarle Street, London");
        type(edit, "Email", "ri@example.org");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        String added = shadowOf(edit).getResultIntent().getStringExtra("add_uri");
        assertEquals("http://provider.example/pkg/resource/hotspot/3", added);
        assertEquals(List.of("Albemarle Street, London"), column(MyProfileItem.HOTSPOT_CONTENT_URI, "address", added));
        // no name typed: the localized placeholder stays
        assertEquals(List.of("Name"), column(MyProfileItem.HOTSPOT_CONTENT_URI, "subject", added));
        assertEquals(List.of("Email"), column(MyProfileItem.CUSTOM_FILED_URI, "key", added));
    }

    /** J29: edit mode updates the place, replaces its custom fields and echoes the place back. */
    @Test
    public void editHotspot() {
        Activity edit = Robolectric.buildActivity(HotSpotEditActivity.class, hotspotIntent(HotSpotEditActivity.class,
                H1, "Royal Society", "6-9 Carlton House Terrace, London", "Favorite")).setup().get();
        type(edit, "Name", "The Royal Society");
        EditText email = fields(edit.findViewById(R.id.hotspot_fields), new ArrayList<>()).stream()
                .filter(f -> "info@example.org".equals(f.getText().toString())).findFirst().get();
        email.setText("");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals("The Royal Society", result.getStringExtra("hotspot_subject"));
        assertEquals(51.5063, result.getDoubleExtra("hotspot_latitude", 0), 0);
        assertEquals(List.of("The Royal Society", "Babbage's study"),
                column(MyProfileItem.HOTSPOT_CONTENT_URI, "subject", null));
        // the cleared e-mail is gone, the phone kept under its label
        assertEquals(List.of("Phone"), column(MyProfileItem.CUSTOM_FILED_URI, "key", H1));
        assertEquals(List.of("Note"), column(MyProfileItem.CUSTOM_FILED_URI, "key", H2));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** J30: dragging the second place first and marking one deleted writes the order and the deletion. */
    @Test
    public void reorderAndDelete() throws Exception {
        ActivityController<HotSpotEditOrderActivity> controller = Robolectric.buildActivity(HotSpotEditOrderActivity.class);
        HotSpotEditOrderActivity order = controller.setup().get();
        TouchListView list = order.findViewById(R.id.favorite_drag_move);
        lay(list, 800);
        assertEquals(View.GONE, order.findViewById(android.R.id.empty).getVisibility());
        int rowHeight = list.getChildAt(0).getHeight();
        touch(list, MotionEvent.ACTION_DOWN, 100, rowHeight * 1.5f);
        touch(list, MotionEvent.ACTION_UP, 100, rowHeight * 0.5f);
        assertEquals(Long.valueOf(2), list.getAdapter().getItem(0));
        lay(list, 800);
        View second = list.getChildAt(1);
        assertEquals("Royal Society", ((TextView) second.findViewById(R.id.favorite_name_tv)).getText().toString());
        second.findViewById(R.id.bg_delete_btn).performClick();
        shadowOf(order).clickMenuItem(R.id.favorite_save_btn);
        StandIns.settle();
        assertTrue(order.isFinishing());
        assertEquals(List.of(H2), column(MyProfileItem.HOTSPOT_CONTENT_URI, "uri", null));
        assertEquals(List.of("1"), column(MyProfileItem.HOTSPOT_CONTENT_URI, "order", H2));
    }

    /** A new order dragged before the screen turns is still written when saved after. */
    @Test
    public void reorderSurvivesRotation() throws Exception {
        ActivityController<HotSpotEditOrderActivity> controller = Robolectric.buildActivity(HotSpotEditOrderActivity.class).setup();
        TouchListView list = controller.get().findViewById(R.id.favorite_drag_move);
        lay(list, 800);
        int rowHeight = list.getChildAt(0).getHeight();
        touch(list, MotionEvent.ACTION_DOWN, 100, rowHeight * 1.5f);
        touch(list, MotionEvent.ACTION_UP, 100, rowHeight * 0.5f);
        shadowOf(controller.recreate().get()).clickMenuItem(R.id.favorite_save_btn);
        StandIns.settle();
        assertEquals(List.of(H2, H1), column(MyProfileItem.HOTSPOT_CONTENT_URI, "uri", null));
    }

    /** A sideways swipe takes a place out of the list only: saving writes the order but deletes nothing. */
    @Test
    public void swipeRemovesFromListOnly() throws Exception {
        HotSpotEditOrderActivity order = Robolectric.buildActivity(HotSpotEditOrderActivity.class).setup().get();
        TouchListView list = order.findViewById(R.id.favorite_drag_move);
        lay(list, 800);
        touch(list, MotionEvent.ACTION_DOWN, 10, 10);
        touch(list, MotionEvent.ACTION_UP, 400, 10);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(order).clickMenuItem(R.id.favorite_save_btn);
        StandIns.settle();
        assertEquals(List.of(H2, H1), column(MyProfileItem.HOTSPOT_CONTENT_URI, "uri", null));
    }

    /** A tap on a place reaches the list's item click; a scroll lifted over another row reorders nothing. */
    @Test
    public void tapAndScrollAreNoDrag() throws Exception {
        HotSpotEditOrderActivity order = Robolectric.buildActivity(HotSpotEditOrderActivity.class).setup().get();
        TouchListView list = order.findViewById(R.id.favorite_drag_move);
        List<Integer> clicked = new ArrayList<>();
        list.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        lay(list, 100);
        touch(list, MotionEvent.ACTION_DOWN, 100, 90);
        touch(list, MotionEvent.ACTION_MOVE, 100, 50);
        touch(list, MotionEvent.ACTION_MOVE, 100, 10);
        touch(list, MotionEvent.ACTION_UP, 100, 10);
        assertEquals(Long.valueOf(1), list.getAdapter().getItem(0));
        touch(list, MotionEvent.ACTION_DOWN, 100, 10);
        touch(list, MotionEvent.ACTION_UP, 100, 10);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(List.of(0), clicked);
    }

    /** Back after places came from the picker writes their order and leaves the screen. */
    @Test
    public void backAfterPickerAddsLeaves() throws Exception {
        HotSpotEditOrderActivity order = Robolectric.buildActivity(HotSpotEditOrderActivity.class).setup().get();
        android.content.ContentValues place = new android.content.ContentValues();
        place.put("subject", "Faraday's lab");
        Uri added = resolver.insert(MyProfileItem.HOTSPOT_CONTENT_URI, place);
        order.onActivityResult(20, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("uri_array", new ArrayList<>(List.of(added))));
        order.onBackPressed();
        StandIns.settle();
        assertTrue(order.isFinishing());
        assertEquals(List.of("3"), column(MyProfileItem.HOTSPOT_CONTENT_URI, "order", added.toString()));
    }

    private MyProfileInviteEventActivity invite() {
        MyProfileInviteEventActivity invite = Robolectric.buildActivity(MyProfileInviteEventActivity.class,
                hotspotIntent(MyProfileInviteEventActivity.class, H2, "Babbage's study", "1 Dorset Street, London",
                        "Meeting")).setup().visible().get();
        ListView list = invite.findViewById(android.R.id.list);
        lay(list, 2000);
        return invite;
    }

    /** J31: the text, date and time go into a text share; with the map box the picked map goes as an image. */
    @Test
    public void inviteSharesTextOrMap() throws Exception {
        MyProfileInviteEventActivity invite = invite();
        ListView list = invite.findViewById(android.R.id.list);
        // header, category, the note field, footer
        assertEquals(4, list.getAdapter().getCount());
        ((EditText) invite.findViewById(R.id.invitation_content_edittext)).setText("Tea?");
        String date = ((TextView) invite.findViewById(R.id.invitation_from_date_button)).getText().toString();
        String time = ((TextView) invite.findViewById(R.id.invitation_from_time_button)).getText().toString();
        shadowOf(invite).clickMenuItem(R.id.invitation_send);
        Intent picker = next();
        assertEquals(LocationPicker.ACTION, picker.getAction());
        assertEquals(51506300, picker.getIntExtra("extra_latitude_e6", 0));
        shadowOf(invite).receiveResult(picker, Activity.RESULT_OK, LocationPicker.answer(invite, picker));
        Intent image = next();
        assertEquals("image/*", image.getType());
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));

        ((android.widget.CheckBox) invite.findViewById(R.id.check_google_map)).setChecked(false);
        shadowOf(invite).clickMenuItem(R.id.invitation_send);
        Intent text = next();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("Tea? 1 Dorset Street, London Babbage's study " + date + " " + time,
                text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(text.getStringExtra(Intent.EXTRA_TEXT), text.getStringExtra("sms_body"));
    }

    /** Moving the start time or date keeps the length of the meeting; an end before the start is the next day. */
    @Test
    public void startTimeAndDateKeepTheLength() throws Exception {
        MyProfileInviteEventActivity invite = invite();
        invite.findViewById(R.id.invitation_from_time_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setCurrentHour(22);
        dialog.findViewById(R.id.time_speed_set_30).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list(invite);
        assertEquals("22:30", text(invite, R.id.invitation_from_time_button));
        assertEquals("23:30", text(invite, R.id.invitation_to_time_button));

        invite.onTimePickerOkClick(2, 1, 0);
        list(invite);
        assertEquals("01:00", text(invite, R.id.invitation_to_time_button));
        assertFalse(text(invite, R.id.invitation_to_date_button).equals(text(invite, R.id.invitation_from_date_button)));
    }

    /** Two days across the spring daylight-saving change (47 hours) are two whole days. */
    @Test
    public void daysAcrossDaylightSavingCountWhole() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(2, invite().calculateDate(2030, 2, 9, 2030, 2, 11));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** The typed invitation stays when a new start date binds the list anew. */
    @Test
    public void invitationTextSurvivesDateChange() throws Exception {
        MyProfileInviteEventActivity invite = invite();
        ((EditText) invite.findViewById(R.id.invitation_content_edittext)).setText("Tea?");
        invite.dateFromCallBack.onDateSet(null, 2030, 0, 2);
        list(invite);
        assertEquals("Tea?", text(invite, R.id.invitation_content_edittext));
    }

    /** The map box keeps its unchecked state when a new start date binds the list anew. */
    @Test
    public void mapBoxSurvivesDateChange() throws Exception {
        MyProfileInviteEventActivity invite = invite();
        ((android.widget.CheckBox) invite.findViewById(R.id.check_google_map)).setChecked(false);
        invite.dateFromCallBack.onDateSet(null, 2030, 0, 2);
        list(invite);
        assertFalse(((android.widget.CheckBox) invite.findViewById(R.id.check_google_map)).isChecked());
    }

    private static void list(Activity invite) {
        lay(invite.findViewById(android.R.id.list), 2000);
    }

    /** Lays the list out as the window would, binding its rows anew. */
    private static void lay(View list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
