package com.teltario.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.android.contacts.Host;
import com.android.contacts.StandIns;
import com.android.contacts.activities.RequestCameraPermissionsActivity;
import com.teltario.contacts.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {
    private static final String BOB = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Stone;Bob;;;\r\nFN:Bob Stone\r\n"
            + "TEL;TYPE=CELL:+1 555 0100\r\nTEL;TYPE=WORK:+1 555 0199\r\nEMAIL;TYPE=WORK:bob@example.com\r\n"
            + "ORG:Stone Works\r\nEND:VCARD\r\n";
    private static final String DATA = "content://com.android.contacts/data raw_contact_id:l:";

    private final Application app = RuntimeEnvironment.getApplication();
    private List<ContentProvider> standIns;
    private ActivityController<CaptureActivity> scanning;

    @Before
    public void setUp() {
        standIns = StandIns.register();
    }

    @After
    public void tearDown() {
        stopScanning();
        standIns.forEach(ContentProvider::shutdown);
    }

    private void insert(String... lines) {
        for (String line : lines) {
            StandIns.insert(app.getContentResolver(), line);
        }
    }

    /** The profile "Me" (raw contact 1) and Bob Stone (raw contact 2, lookup key 2). */
    private void seed() {
        insert("content://com.android.contacts/profile/raw_contacts account_name:s:local",
                DATA + "1 mimetype:s:vnd.android.cursor.item/name data1:s:Me",
                DATA + "1 mimetype:s:vnd.android.cursor.item/phone_v2 data1:s:5550123",
                DATA + "1 mimetype:s:vnd.android.cursor.item/email_v2 data1:s:me@example.com",
                "content://com.android.contacts/raw_contacts account_name:s:local",
                DATA + "2 mimetype:s:vnd.android.cursor.item/name data1:s:Bob%20Stone",
                DATA + "2 mimetype:s:vnd.android.cursor.item/phone_v2 data1:s:5550100");
    }

    private String vCard(String uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(android.net.Uri.parse(uri))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The text of the QR code in the bitmap, transparent taken as white. */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] >>> 24) == 0 ? 0xffffffff : pixels[i];
        }
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private CaptureActivity scanner() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        scanning = Robolectric.buildActivity(CaptureActivity.class, new Intent("com.teltario.qrcode.SCAN"));
        return Host.start(scanning);
    }

    /** Closes the scanner, and with it the camera, which outlives a test. */
    private void stopScanning() {
        if (scanning != null && !scanning.get().isDestroyed()) {
            scanning.pause().stop().destroy();
        }
    }

    @Test
    public void scannedCardOpensTheInsertScreenWithItsFields() throws Exception {
        CaptureActivity scanner = scanner();
        Host.showCamera("");
        StandIns.settle();
        assertNull("a frame without a code asks for the next", shadowOf(app).getNextStartedActivity());
        Host.showCamera(BOB);
        StandIns.settle();
        Intent insert = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
        Bundle extras = insert.getExtras();
        assertTrue(extras.getBoolean("IS_QRCODE_INTENT"));
        assertEquals("Bob Stone", extras.getString("name"));
        assertEquals("+1 555 0100", extras.getString("phone"));
        assertEquals("+1 555 0199", extras.getString("secondary_phone"));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_WORK, extras.getInt("secondary_phone_type"));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, extras.getInt("phone_type"));
        assertEquals("bob@example.com", extras.getString("email"));
        assertEquals("Stone Works", extras.getString("company"));
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void meCardIsUnidentifiedAndMoreNumbersThanKeysAreDropped() throws Exception {
        CaptureActivity scanner = scanner();
        Host.showCamera("MECARD:N:Stone,Bob;TEL:5550100;;");
        StandIns.settle();
        assertTrue(scanner.isFinishing());
        assertEquals(app.getString(R.string.msg_unidentified_qrcode), ShadowToast.getTextOfLatestToast());

        stopScanning();
        scanner();
        Host.showCamera("BEGIN:VCARD\r\nFN:Four\r\nTEL:1\r\nTEL:2\r\nTEL:3\r\nTEL:4\r\nEND:VCARD\r\n");
        StandIns.settle();
        Bundle extras = shadowOf(app).getNextStartedActivity().getExtras();
        assertEquals("3", extras.getString("tertiary_phone"));
        assertFalse(extras.toString().contains("=4"));
    }

    @Test
    public void scanEndsAfterTwoMinutesWithoutCode() throws Exception {
        CaptureActivity scanner = scanner();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertFalse(scanner.isFinishing());
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Thread timer : Thread.getAllStackTraces().keySet()) {
            if (timer.getName().equals("Timer") && !running.contains(timer)) {
                timer.join(2000);
                assertFalse("the timeout's thread ends", timer.isAlive());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        assertEquals(app.getString(R.string.msg_scan_timeout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutCameraTheScannerAsksForItAndRestartsOnceGranted() throws Exception {
        CaptureActivity scanner = Host.start(Robolectric.buildActivity(CaptureActivity.class,
                new Intent("com.teltario.qrcode.SCAN")));
        assertTrue(scanner.isFinishing());
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestCameraPermissionsActivity.class.getName(), request.getComponent().getClassName());
        RequestCameraPermissionsActivity screen = Robolectric.buildActivity(RequestCameraPermissionsActivity.class,
                request).setup().get();
        screen.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals("com.teltario.qrcode.SCAN", shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myQrCodeShowsTheProfileVCardOnItsScreenAndInTheScanner() throws Exception {
        seed();
        MyQRcodeActivity screen = Robolectric.buildActivity(MyQRcodeActivity.class,
                new Intent().putExtra("DISPLAYNAME", "Me")).setup().get();
        StandIns.settle();
        ImageView image = screen.findViewById(R.id.qrcode_encode_image_view);
        String shown = decode(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(vCard(ContactsContract.Profile.CONTENT_VCARD_URI.toString()), shown);
        assertTrue(shown.contains("me@example.com"));

        CaptureActivity scanner = scanner();
        StandIns.settle();
        android.widget.Button mine = scanner.findViewById(R.id.my_qrcode_button_view);
        mine.performClick();
        assertFalse(mine.isClickable());
        StandIns.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ImageView code = dialog.findViewById(R.id.qrcode_encode_image_view);
        assertEquals(shown, decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
        dialog.cancel();
        StandIns.settle();
        assertTrue("closing the dialog gives the button back", mine.isClickable());
    }

    @Test
    public void qrCodeDialogShowsTheContactsCodeAndScansFromTheProfile() throws Exception {
        seed();
        Robolectric.buildActivity(QRCodeActivity.class, new Intent().putExtra("qrcode_is_user_profile", false)
                .putExtra("qrcode_lookup", "2")).setup();
        StandIns.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.qrcode_encode_image_view);
        assertEquals(vCard("content://com.android.contacts/contacts/as_vcard/2"),
                decode(((BitmapDrawable) image.getDrawable()).getBitmap()));
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRCodeActivity own = Robolectric.buildActivity(QRCodeActivity.class,
                new Intent().putExtra("qrcode_is_user_profile", true)).setup().get();
        StandIns.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.settle();
        assertEquals("com.teltario.qrcode.SCAN", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(own.isFinishing());
    }

    private static void assertInsertProfile(Intent intent) {
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertTrue(intent.getBooleanExtra("newLocalProfile", false));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qr_code_no_profile),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutProfileBothTheDialogAndTheSmartKeyOpenInsertProfile() throws Exception {
        QRCodeActivity screen = Robolectric.buildActivity(QRCodeActivity.class,
                new Intent().putExtra("qrcode_is_user_profile", true)).setup().get();
        StandIns.settle();
        assertTrue(screen.isFinishing());
        assertInsertProfile(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent("com.teltario.qrcode.SMART_KEY_SETUP").setPackage(app.getPackageName()));
        StandIns.settle();
        assertInsertProfile(shadowOf(app).getNextStartedActivity());

        seed();
        app.sendBroadcast(new Intent("com.teltario.qrcode.SMART_KEY_SETUP").setPackage(app.getPackageName()));
        StandIns.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
