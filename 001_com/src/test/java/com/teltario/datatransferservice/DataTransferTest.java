package com.teltario.datatransferservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J49: the transfer app's request reaches the job, which registers the app or hands the restore to the dialer. */
@RunWith(RobolectricTestRunner.class)
public class DataTransferTest {
    private static final String REQUEST = "com.futuredial.asusdatatransfer.action.TUNNEL_REQUEST";

    @Test
    public void tunnelStartedRegistersTheAppAndRestoreGoesToTheDialer() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(REQUEST).setPackage(app.getPackageName()).putExtra("msg_name", "tunnel_started"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DataTransferService.class.getName(),
                app.getSystemService(JobScheduler.class).getPendingJob(1009).getService().getClassName());

        DataTransferService service = Robolectric.buildService(DataTransferService.class).create().get();
        service.onHandleWork(new Intent().putExtra("msg_name", "tunnel_started"));
        service.onHandleWork(new Intent().putExtra("msg_name", "start_restore").putExtra("data_dir", "/data/t"));
        service.onHandleWork(new Intent());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent register = sent.get(sent.size() - 2), restore = sent.get(sent.size() - 1);
        assertEquals("com.futuredial.asusdatatransfer.action.TUNNEL_RESPONSE", register.getAction());
        assertEquals("app_register", register.getStringExtra("msg_name"));
        assertEquals(app.getPackageName(), register.getStringExtra("package_name"));
        assertEquals("Contacts", register.getStringExtra("app_name"));
        assertEquals("Contacts, groups and settings", register.getStringExtra("app_descr"));
        assertEquals(REQUEST, restore.getAction());
        assertEquals("com.teltario.dialer", restore.getPackage());
        assertEquals("/data/t", restore.getStringExtra("data_dir"));
    }
}
