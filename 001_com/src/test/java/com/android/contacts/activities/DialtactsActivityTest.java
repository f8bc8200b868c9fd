package com.android.contacts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.contacts.ContactsApplication;
import com.android.contacts.preference.ContactSettingsPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DialtactsActivityTest {

    @Test
    public void launcherIntentStartsTheHomeScreenWithTheAppTitle() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DialtactsActivity.class.getName(), launch.getComponent().getClassName());
        DialtactsActivity activity = Robolectric.buildActivity(DialtactsActivity.class, launch).setup().get();
        assertEquals("Contacts", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void settingsInTheActionBarOpensTheSettingsHub() {
        Application app = RuntimeEnvironment.getApplication();
        DialtactsActivity activity = Robolectric.buildActivity(DialtactsActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ArrayList<View> settings = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(settings, "Settings", View.FIND_VIEWS_WITH_TEXT);
        settings.get(0).performClick();
        assertEquals(ContactSettingsPreferenceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workerHandlerRunsOffTheMainThread() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        Looper[] looper = new Looper[1];
        ContactsApplication.getApplication().getWorkerHandler().post(() -> {
            looper[0] = Looper.myLooper();
            ran.countDown();
        });
        shadowOf(ContactsApplication.getApplication().getWorkerHandler().getLooper()).idle();
        ran.await(5, TimeUnit.SECONDS);
        assertNotSame(Looper.getMainLooper(), looper[0]);
    }
}
