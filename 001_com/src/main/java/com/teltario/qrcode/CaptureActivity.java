/*
 * Scans QR codes with the camera and turns a scanned contact card into a prefilled new-contact
 * screen. onCreate checks permissions, lays out the views, starts a background profile lookup that
 * decides whether the my-QR-code button shows, and arms a two-minute timeout. onStart opens the
 * camera once the preview surface exists, either directly or later from surfaceCreated, and onStop
 * closes the camera and drops the CaptureHandler. The my-QR-code dialog uses event id 166 both for
 * its custom view and for its dismiss callback.
 */
package com.teltario.qrcode;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.feature.qrcode.CaptureHandler;
import com.feature.qrcode.ContactFields;
import com.feature.qrcode.MyQrCodeClickListener;
import com.feature.qrcode.camera.CameraManager;
import com.feature.qrcode.result.AddressBookResultHandler;
import com.feature.qrcode.result.ResultHandler;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.qrcode.util.QRCodeDialogs;
import com.qrcode.util.QRCodeFetchTask;

import dialog.DialogHelper;
import dialog.EventRegistry;

import com.android.contacts.activities.BaseActivity;
import com.android.contacts.activities.CTADialogActivity;
import com.android.contacts.activities.RequestCameraPermissionsActivity;
import com.android.contacts.util.ImplicitIntentsUtil;
import com.teltario.contacts.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public final class CaptureActivity extends BaseActivity
        implements SurfaceHolder.Callback, QRCodeFetchTask.Callback, DialogHelper.EventListener,
        DialogHelper.CustomViewProvider {
    private static final String TAG = "CaptureActivity";

    /**
     * Fetched in onStart and used by the key handling and by onStop, so it is set only after the
     * first start.
     */
    public CameraManager cameraManager;
    /**
     * Created by initCamera2 only when null, and cleared in onStop so each start builds a new one.
     */
    public CaptureHandler mHandler;
    /**
     * True from surfaceCreated until surfaceDestroyed. It lets onStart open the camera at once
     * when the surface outlived the last stop.
     */
    public boolean hasSurface = false;
    /**
     * A daemon timer that runs only the scan timeout; onDestroy cancels it and sets it to null.
     */
    public Timer timer = new Timer(true);
    public Button myQrcodeButton;
    public SurfaceView previewView;
    public ViewfinderView viewfinderView;

    public void handleResult(Result rawResult) {
        ParsedResult parsedResult = ResultParser.parseResult(rawResult);
        // Only address book results are handled.
        ResultHandler addressBookResultHandler = parsedResult.getType()
                .ordinal() != 0 ? null : new AddressBookResultHandler(this, parsedResult);

        if (addressBookResultHandler != null) {
            String mecard;
            mecard = rawResult.getText();
            // Text that starts with "MECARD:" skips the intent building and falls through to the
            // finish-and-toast at the end, the same path as a result that is not an address book.
            if (!mecard.startsWith("MECARD:")) {
                String addressType;
                String[] phoneNumbers;
                String[] phoneTypes;
                String[] emails;
                String[] emailTypes;
                String company;
                String title;
                String[] urls;
                String birthday;

                AddressBookParsedResult addressBookParts = (AddressBookParsedResult) addressBookResultHandler.result;
                // Only the first address and its type are used; a null or empty array gives null,
                // which the postal extra and the type lookup below then receive.
                String address = addressBookParts.getAddresses() != null && addressBookParts.getAddresses().length >= 1 ? addressBookParts.getAddresses()[0] : null;
                addressType = addressBookParts.getAddressTypes() != null && addressBookParts.getAddressTypes().length >= 1 ? addressBookParts.getAddressTypes()[0] : null;
                String[] names = addressBookParts.getNames();
                phoneNumbers = addressBookParts.getPhoneNumbers();
                phoneTypes = addressBookParts.getPhoneTypes();
                emails = addressBookParts.getEmails();
                emailTypes = addressBookParts.getEmailTypes();
                company = addressBookParts.getOrg();
                title = addressBookParts.getTitle();
                urls = addressBookParts.getURLs();
                birthday = addressBookParts.getBirthday();

                Intent intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
                intent.putExtra("IS_QRCODE_INTENT", true);

                ResultHandler.putExtra(intent, "name", names != null && names.length > 0 ? names[0] : null);
                // The count is capped by both arrays. For example, five scanned numbers with three
                // phone keys give three extras, and the last two numbers are dropped.
                int phoneCount = Math.min(phoneNumbers != null ? phoneNumbers.length : 0, ContactFields.PHONE_KEYS.length);
                int i;
                for (i = 0; i < phoneCount; ++i) {
                    ResultHandler.putExtra(intent, ContactFields.PHONE_KEYS[i], phoneNumbers[i]);
                    if (phoneTypes != null && i < phoneTypes.length) {
                        // A type is written only when phoneTypes has an entry at this index and
                        // the lookup returns a non-negative value; otherwise the number goes in
                        // without a type.
                        int phoneType = ResultHandler.toContractType(phoneTypes[i], ResultHandler.PHONE_TYPE_STRINGS, ResultHandler.PHONE_TYPE_VALUES);

                        if (phoneType >= 0) {
                            intent.putExtra(ContactFields.PHONE_TYPE_KEYS[i], phoneType);
                        }
                    }
                }

                // i is reused as the email count, capped the same way by EMAIL_KEYS.
                i = Math.min(emails != null ? emails.length : 0, ContactFields.EMAIL_KEYS.length);

                int j;
                for (j = 0; j < i; ++j) {
                    ResultHandler.putExtra(intent, ContactFields.EMAIL_KEYS[j], emails[j]);
                    if (emailTypes != null && j < emailTypes.length) {
                        int emailType = ResultHandler.toContractType(emailTypes[j], ResultHandler.EMAIL_TYPE_STRINGS, ResultHandler.EMAIL_TYPE_VALUES);

                        if (emailType >= 0) {
                            intent.putExtra(ContactFields.EMAIL_TYPE_KEYS[j], emailType);
                        }
                    }
                }

                // Rows that have no dedicated insert extra. They go in the "data" extra, and only
                // when at least one row exists.
                ArrayList<ContentValues> arrayList = new ArrayList<>();
                if (urls != null) {
                    i = urls.length;
                    j = 0;

                    // Only the first non-empty URL is added.
                    while (true) {
                        if (j >= i) {
                            break;
                        }

                        String s = urls[j];
                        if (s != null && !s.isEmpty()) {
                            ContentValues contentValues = new ContentValues(2);
                            contentValues.put("mimetype", "vnd.android.cursor.item/website");

                            contentValues.put("data1", s);
                            arrayList.add(contentValues);
                            break;
                        }

                        ++j;
                    }
                }

                if (birthday != null) {
                    ContentValues contentValues = new ContentValues(3);
                    contentValues.put("mimetype", "vnd.android.cursor.item/contact_event");
                    // data2 holds the event type and data1 the birthday text exactly as it was
                    // scanned.
                    contentValues.put("data2", 3);
                    contentValues.put("data1", birthday);
                    arrayList.add(contentValues);
                }

                if (!arrayList.isEmpty()) {
                    intent.putParcelableArrayListExtra("data", arrayList);
                }

                ResultHandler.putExtra(intent, "postal", address);
                if (addressType != null) {
                    // j is reused for the postal type, which is written only for a non-negative
                    // lookup result.
                    j = ResultHandler.toContractType(addressType, ResultHandler.ADDRESS_TYPE_STRINGS, ResultHandler.ADDRESS_TYPE_VALUES);
                    if (j >= 0) {
                        intent.putExtra("postal_type", j);
                    }
                }

                ResultHandler.putExtra(intent, "company", company);

                ResultHandler.putExtra(intent, "job_title", title);

                try {
                    // If no editor is found, this is only logged and the return below still skips
                    // the toast, so the scan screen stays open.
                    ImplicitIntentsUtil.startActivityInApp(addressBookResultHandler.activity, intent);
                } catch (ActivityNotFoundException e) {
                    Log.d("ResultHandler", e.toString());
                }

                return;
            }
        }

        // Reached for any result that is not an address book and for MECARD text.
        finish();
        Toast.makeText(this, R.string.msg_unidentified_qrcode, Toast.LENGTH_LONG).show();
    }

    @Override
    public View initCustomView(int eventId) {
        View view = null;
        // Only the my-QR-code dialog (event 166) gets a custom view; any other id gets null.
        if (eventId == 166) {
            view = QRCodeDialogs.createQRCodeView(this);
        }

        return view;
    }

    @Override
    public void onNewEvent(int resultCode, int eventId) {
        if (resultCode == QRCodeDialogs.EVENT_DISMISS && eventId == 166) {
            // The button becomes clickable again once that dialog is dismissed; onStart does the
            // same.
            myQrcodeButton.setClickable(true);

            if (isFinishing() || !isDestroyed()) {
                QRCodeDialogs.cancel();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart()");
        cameraManager = CameraManager.get(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        viewfinderView.setVisibility(View.VISIBLE);
        SurfaceHolder surfaceHolder = previewView.getHolder();

        // If the surface already exists the camera opens now; otherwise surfaceCreated opens it
        // when the surface is ready.
        if (hasSurface) {
            initCamera2(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }

        if (myQrcodeButton != null) {
            myQrcodeButton.setClickable(true);
        }
    }

    public final void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            // surfaceCreated only logs a null holder and still passes it here, so a null surface
            // ends in this exception.
            throw new IllegalStateException("No SurfaceHolder provided");
        } else if (cameraManager.isOpen()) {
            // A second open attempt is only logged, for example when onStart and a late
            // surfaceCreated both get here.
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
        } else {
            try {
                cameraManager.openDriver(surfaceHolder);
                if (mHandler == null) {
                    Log.d(TAG, "new CaptureActivityHandler");
                    mHandler = new CaptureHandler(this, cameraManager);
                }

                return;
            } catch (IOException e) {
                Log.w(TAG, e);
            } catch (RuntimeException e) {
                Log.w(TAG, "Unexpected error initializing camera", e);
            }

            // Reached only after one of the exceptions above, because a successful open returns
            // early.
            finish();
            Toast.makeText(this, R.string.msg_camera_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFetchQRCodeAndDisplayName(Bitmap bitmap, String qrcodeValue) {
        // The dialog shows only when both the bitmap and the value are present; otherwise nothing
        // happens.
        if (bitmap != null && qrcodeValue != null) {
            QRCodeDialogs.showQRCodeDialog(this, this, 166, false, qrcodeValue, bitmap, getFragmentManager());
        }
    }

    public void resetViewfinder() {
        viewfinderView.redraw();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the permission screen was started, this activity finishes. If the CTA check takes
        // over, none of the setup below runs.
        if (RequestCameraPermissionsActivity.startPermissionActivity(this,
                null, 3, null)) {
            finish();
        } else if (!CTADialogActivity.Companion.startChecking(this, getIntent(), null)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            setContentView(R.layout.qrcode_capture);
            viewfinderView = findViewById(R.id.viewfinder_view);
            myQrcodeButton = findViewById(R.id.my_qrcode_button_view);
            previewView = findViewById(R.id.preview_view);
            try {
                // The task holds only weak references, so a finished activity can be collected
                // while the query runs; an error while starting the task is only logged.
                new ProfileQueryTask(this, myQrcodeButton)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(R.string.title_scan_qrcode);
            }

            // 120000 ms is two minutes, after which TimeoutTask finishes the activity from the
            // timer thread.
            timer.schedule(new TimeoutTask(), 120000);

            // Registered so that dismissing dialog 166 reaches onNewEvent.
            EventRegistry.getInstance().registerListener(this, new int[] {166});
        }
    }

    @Override
    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Cancelling keeps a pending timeout from finishing and toasting after destroy; setting it
        // to null makes a repeat call skip this.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // Consume the camera and focus keys.
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // The volume keys are consumed to switch the torch, down for off and up for on,
                // instead of changing the volume.
                cameraManager.setTorch(false);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.setTorch(true);
                return true;
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop()");
        // The handler is quit and dropped so that the next initCamera2 builds a new one for the
        // reopened camera.
        if (mHandler != null) {
            mHandler.quit();
            mHandler = null;
        }
        cameraManager.closeDriver();
        // The callback is removed only when no surface exists; in that case onStart is the call
        // that added it.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first surfaceCreated after a destroy opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, the next onStart waits for surfaceCreated instead of opening the camera
        // directly.
        hasSurface = false;
    }


    /**
     * Runs on the timer's own thread once the two minutes pass, unless onDestroy cancelled the
     * timer first.
     */
    public class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            finish();
            // The timer thread has no Looper, and Toast needs one on the calling thread, so the
            // toast is shown on the main thread and this thread ends.
            runOnUiThread(() -> Toast.makeText(CaptureActivity.this, getString(R.string.msg_scan_timeout), Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Decides whether the my-QR-code button shows: visible with a click listener when the profile
     * query returns at least one row, gone otherwise.
     */
    public static class ProfileQueryTask extends AsyncTask<Void, Void, Boolean> {
        public WeakReference<Button> buttonRef;
        public WeakReference<Context> contextRef;

        @Override
        public Boolean doInBackground(Void... voids) {
            // Stays null only when the context has already been collected. A cleared weak
            // reference stays cleared, so the context check in onPostExecute then fails before the
            // value is unboxed.
            Boolean profileNameIsUsed = null;
            if (contextRef.get() != null) {
                boolean found = false;
                Cursor cursor = null;
                try {
                    Cursor profileCursor = contextRef.get().getContentResolver()
                            .query(ContactsContract.Profile.CONTENT_URI, null, null, null, null);
                    cursor = profileCursor;
                    if (cursor != null && cursor.moveToFirst()) {
                        found = true;
                    }
                } catch (Exception e) {
                    // A query error is logged and counts as no profile, because found stays false.
                    Log.w(TAG, "query profile name error: " + e.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                profileNameIsUsed = found;
            }

            return profileNameIsUsed;
        }

        public ProfileQueryTask(Context context, Button button) {
            contextRef = new WeakReference<>(context);

            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            if (contextRef.get() != null && buttonRef.get() != null) {
                if (bool) {
                    buttonRef.get().setVisibility(View.VISIBLE);

                    // The click listener is given this task.
                    buttonRef.get().setOnClickListener(new MyQrCodeClickListener(this));
                } else {
                    buttonRef.get().setVisibility(View.GONE);
                }
            }
        }
    }
}
