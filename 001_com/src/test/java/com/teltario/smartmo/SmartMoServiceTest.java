package com.teltario.smartmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.android.contacts.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** J23: Smart MO's recommendation run over the outgoing calls. */
@RunWith(RobolectricTestRunner.class)
public class SmartMoServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIns.register();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
    }

    /** An outgoing call to number, the given number of weeks ago at this time of day. */
    private void outgoing(String number, int weeksAgo) {
        StandIns.insert(app.getContentResolver(), "content://call_log/calls number:s:" + number + " type:i:2 date:l:${millis-"
                + weeksAgo * 7 + "}");
    }

    private String run(Uri table, String column) throws Exception {
        // Robolectric's JobScheduler keeps enqueued work without running it, so the work is handed over as the
        // job engine hands it.
        Robolectric.buildService(SmartMoService.class).create().get()
                .onHandleWork(new Intent("com.teltario.contacts.action.RUN_PREDICT_ALGORITHM"));
        try (Cursor c = app.getContentResolver().query(table, new String[] {column}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void weeklyNumberIsRecommendedAndTopOfTheList() throws Exception {
        for (int week = 1; week <= 6; week++) {
            outgoing("5550303", week);
        }
        outgoing("5550404", 2);
        assertEquals("5550303", run(SmartMoUtils.RecommendationTable.CONTENT_URI, "recommendation_first"));
        assertEquals("5550303", run(SmartMoUtils.TopNumberTable.CONTENT_URI, "top_first"));
        assertEquals(SmartMoUtils.getTimeZone(System.currentTimeMillis()),
                run(SmartMoUtils.RecommendationTable.CONTENT_URI, "time_zone"));
        assertEquals("0", run(SmartMoUtils.FeedbackTable.CONTENT_URI, "user_feedback"));
        assertEquals(1, RecommendationCache.getInstance().recommendations.size());
    }

    /** A call a year back in this week's number is old history, not this week: the scan goes on past it. */
    @Test
    public void aYearOldCallInThisWeekNumberKeepsTheScanGoing() throws Exception {
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DAY_OF_YEAR, -364);
        outgoing("5550404", then.get(Calendar.WEEK_OF_YEAR) == Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) ? 52 : 53);
        for (int week = 1; week <= 6; week++) {
            outgoing("5550303", week);
        }
        assertEquals("5550303", run(SmartMoUtils.RecommendationTable.CONTENT_URI, "recommendation_first"));
    }

    @Test
    public void tooFewWeeksRecommendNothing() throws Exception {
        outgoing("5550303", 1);
        outgoing("5550303", 2);
        assertEquals(null, run(SmartMoUtils.RecommendationTable.CONTENT_URI, "recommendation_first"));
        assertEquals("5550303", run(SmartMoUtils.TopNumberTable.CONTENT_URI, "top_first"));
    }

    @Test
    public void withoutCallLogPermissionTheRunFails() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG);
        run(SmartMoUtils.TopNumberTable.CONTENT_URI, "top_first");
        assertTrue(app.getSharedPreferences("smart_mo", 0).getBoolean("run_failed", false));
        SmartMoUtils.setSwitchOn(app, false);
        SmartMoUtils.applySwitchState(app);
        assertFalse(SmartMoUtils.isSwitchOn());
    }
}
