package com.teltario.abcdatasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.teltario.abcdatasdk.facade.DataCollectionAPI;
import com.teltario.abcdatasdk.provider.CollectionProvider;
import com.teltario.abcdatasdk.provider.DatabaseHelper;
import com.teltario.abcdatasdk.service.CollectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DataSdkTest {
    private static final String PROVIDER = "content://com.teltario.contacts.abcdatasdk_provider/";
    private final Application app = RuntimeEnvironment.getApplication();

    private long errorUris() {
        SQLiteDatabase db = new DatabaseHelper(app, CollectionProvider.DATABASE_NAME).getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, "info", "key LIKE 'UE_%'");
    }

    @Test
    public void hostAlarmActionWakesTheCollectionServiceWithIt() {
        app.sendBroadcast(new Intent("com.teltario.abcdatasdk.gethost").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CollectionService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.teltario.abcdatasdk.gethost", started.getAction());
    }

    /** J74: two messages reach the encryption, where the native libencrypt (not in this build) stops the insert. */
    @Test
    public void insertRunsUpToTheNativeEncryption() {
        ArrayList<Object> msgs = new ArrayList<>(Arrays.asList(
                FileDescriptorProto.newBuilder().setName("a").build(), FileDescriptorProto.newBuilder().setName("b").build()));
        try {
            DataCollectionAPI.insertAppMsgList(app, msgs, DataCollectionAPI.UriPathType.APP_INFO);
            fail("inserted without the native cipher");
        } catch (UnsatisfiedLinkError expected) {
            // System.loadLibrary("encrypt")
        }
        // past the 5,000-row quota nothing is inserted (the code refuses rather than cuts) and nothing is encrypted
        assertEquals(0, DataCollectionAPI.insertAppMsgList(app, new ArrayList<>(Collections.nCopies(5001, "m")), 1));
    }

    @Test
    public void clearTableOutsideDeveloperModeOnlyTouchesAppInfo() {
        long before = errorUris();
        assertEquals(0, DataCollectionAPI.clearTable(app, DataCollectionAPI.UriPathType.DEVICE_INFO));
        assertEquals(before, errorUris()); // refused without asking the provider
        assertEquals(0, DataCollectionAPI.clearTable(app, DataCollectionAPI.UriPathType.APP_INFO));
        assertEquals(before + 1, errorUris()); // asked; its plain path doesn't decode
    }

    /** J73: a request path that doesn't decode is recorded as an error URI, until more than 1,000 are kept. */
    @Test
    public void undecodablePathsAreRecordedUpToTheLimit() {
        Uri uri = Uri.parse(PROVIDER + "not-encoded");
        assertEquals(null, app.getContentResolver().query(uri, null, null, null, null));
        assertEquals(1, errorUris());
        SQLiteDatabase db = new DatabaseHelper(app, CollectionProvider.DATABASE_NAME).getWritableDatabase();
        for (int i = 0; i < 1000; i++) db.execSQL("INSERT INTO info (key, value) VALUES ('UE_0', 'x')");
        app.getContentResolver().delete(uri, null, null);
        assertEquals(1001, errorUris());
    }
}
