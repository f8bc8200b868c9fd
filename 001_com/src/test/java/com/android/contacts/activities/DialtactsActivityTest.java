package com.android.contacts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.contacts.ContactsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
