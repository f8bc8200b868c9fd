/*
 * Shows the device owner's profile contact as a QR code and offers a button that starts a scanner.
 * onCreate sets the action bar title from the DISPLAYNAME extra and starts ProfileBitmapTask on
 * the thread pool. In the background the task resolves a display name, reads the profile's vCard,
 * drops photo data, and encodes the rest into a QR bitmap sized from the screen width. Back on the
 * UI thread it sets the image and the title. The scan button is disabled when it launches the
 * scanner and re-enabled in onResume.
 */
package com.teltario.qrcode;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.contacts.activities.BaseActivity;
import com.android.contacts.activities.RequestCameraPermissionsActivity;
import com.android.contacts.util.BitmapUtil;
import com.android.contacts.util.ImplicitIntentsUtil;
import com.android.contacts.util.PhoneCapabilityTester;
import com.teltario.contacts.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * Needs the layout ids qrcode_encode_image_view and qrcode_reader_button_view to exist, because
 * both views are used without null checks.
 */
public class MyQRcodeActivity extends BaseActivity {
    private static final String TAG = "MyQRcodeActivity";
    private ImageView qrImageView ;
    private Button    scanButton ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);

        qrImageView = (ImageView) findViewById(R.id.qrcode_encode_image_view);
        scanButton  = (Button)    findViewById(R.id.qrcode_reader_button_view);

        // The scan intent is sent only when startPermissionActivity returns false. The button then
        // stops taking clicks until onResume makes it clickable again.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!RequestCameraPermissionsActivity.startPermissionActivity(v.getContext(), null, 3, null)) {
                    scanButton.setClickable(false);
                    Intent intent = new Intent("com.teltario.qrcode.SCAN");
                    ImplicitIntentsUtil.startActivityInApp(getBaseContext(), intent);
                }
            }
        });

        Intent intent = getIntent();
        // Stays "" when the intent has no extras, but becomes null when extras exist without
        // DISPLAYNAME, since getString is given a null default.
        String displayName = "";
        if (intent.getExtras() != null) {
            displayName = intent.getExtras().getString("DISPLAYNAME", null);
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(displayName);
        }

        try {
            // Any exception thrown while starting the task is only logged, and the image view
            // stays empty.
            new ProfileBitmapTask(MyQRcodeActivity.this, getActionBar(),qrImageView , displayName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Asks for a square of a quarter of the given width, so 1080 px gives a 270 px request. The
     * matrix size is read back from the result rather than assumed. Error correction level L
     * leaves the most room for data. The IllegalArgumentException checks are not caught here;
     * loadVCardBitmap returns before calling this with empty content.
     */
    private static Bitmap encodeQrBitmap(String content,int width) {
        Bitmap resultBitmap;
        int qrcodeSize = width / 4 ;
        try {
            new QRCodeWriter();
            BarcodeFormat format = BarcodeFormat.QR_CODE;
            if (content.isEmpty()) {
                throw new IllegalArgumentException("Found empty contents");
            }
            if (format != BarcodeFormat.QR_CODE) {
                throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
            }
            if (qrcodeSize < 0 || qrcodeSize < 0) {
                throw new IllegalArgumentException("Requested dimensions are too small: " + qrcodeSize + "x" + qrcodeSize);
            }
            BitMatrix result = new QRCodeWriter().encode(content, format, qrcodeSize, qrcodeSize,
                    Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L));
            int width1 = result.getWidth();
            int height = result.getHeight();
            // A new ARGB_8888 bitmap starts fully transparent, so only dark modules are painted
            // opaque black and light modules show whatever is behind the view.
            resultBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width1; x++) {
                    if (result.get(x, y)){
                        resultBitmap.setPixel(x, y, 0xff000000);
                    }
                }
            }
        } catch (WriterException iae) {
            Log.w(TAG, iae);
            resultBitmap = Bitmap.createBitmap(qrcodeSize, qrcodeSize, Bitmap.Config.ARGB_8888);
        }
        return resultBitmap;
    }

    /**
     * Returns the given name unchanged when it is non-empty or there is no context. Otherwise it
     * reads the profile's DISPLAY_NAME, uses missing_name for an empty value, and cuts long names
     * to 128 characters, so a 200-character name keeps its first 128. With no profile row or a
     * failed query, the original empty or null value comes back.
     */
    private static CharSequence profileDisplayName(Context context,CharSequence displayName){
        if(context == null || !TextUtils.isEmpty(displayName)){
            return displayName ;
        }

        CharSequence result = displayName ;
        Cursor cursor = null ;
        try {

            cursor = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI,
                    new String [] {ContactsContract.Contacts.DISPLAY_NAME} , null , null ,null);
            if( cursor != null && cursor.moveToFirst()){
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                result = TextUtils.isEmpty(name) ? context.getString(R.string.missing_name) :
                        name.subSequence(0, Math.min(name.length(), 128));
            }

        }catch(Exception ex){
            Log.w(TAG, "query profile name error: " + ex.toString());
        }finally{
            if( cursor != null){
                cursor.close();
            }
        }
        return result ;
    }


    /**
     * Weak references let the activity, its action bar and its image view be collected while the
     * task runs. Each is re-read and null-checked before use. title is replaced in the background
     * and read in onPostExecute, which AsyncTask runs after doInBackground finishes.
     */
    private static final class ProfileBitmapTask extends AsyncTask {

        WeakReference<Context> contextRef ;
        WeakReference<ImageView> imageRef ;
        WeakReference<ActionBar> actionBarRef ;
        CharSequence title ;

        ProfileBitmapTask(Context context , ActionBar actionBar ,ImageView imageView , CharSequence destTitle){
            this.contextRef = new WeakReference<Context>(context);
            this.imageRef = new WeakReference<ImageView> (imageView) ;
            this.actionBarRef = new WeakReference<ActionBar> (actionBar);
            this.title = destTitle ;
        }

        @Override
        protected final Object doInBackground(Object[] params) {

            return loadVCardBitmap();
        }

        @Override
        protected final void onPostExecute(final Object o) {

            // The result is either the encoded bitmap or null when no vCard was found.
            Bitmap bitmap = (Bitmap) o;
            super.onPostExecute(bitmap);

            if(imageRef.get() != null && bitmap != null ){
                imageRef.get().setImageBitmap(bitmap);
            }

            // title can still be null here when the extra was absent and the profile lookup gave
            // nothing.
            if(actionBarRef.get() != null && title != null){
                actionBarRef.get().setTitle(title);
            }

        }

        private static final String TAG = "MyQRcodeActivity";

        /**
         * Returns null when the context is gone, no profile row exists, or reading fails before
         * any text is produced. Errors are logged, not thrown.
         */
        private Bitmap loadVCardBitmap(){
            String vCard = "" ;
            FileInputStream fInputStream = null ;
            AssetFileDescriptor fd = null ;
            Cursor cursor = null ;
            // Remains 0 if the context was collected, but vCard then stays empty, so encoding is
            // never reached with that width.
            int displayWith = 0 ;
            try{

                if(contextRef.get() != null){
                    title = profileDisplayName(contextRef.get(),title);
                    displayWith = contextRef.get().getResources().getDisplayMetrics().widthPixels ;
                    cursor = contextRef.get().getContentResolver().query(ContactsContract.Profile.CONTENT_URI,
                                null,null,null,null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String lookupKey = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                        // Appending the profile's lookup key to CONTENT_VCARD_URI addresses that
                        // contact's exported vCard.
                        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);

                        fd = contextRef.get().getContentResolver().openAssetFileDescriptor(uri, "r");
                        fInputStream = new FileInputStream(fd.getFileDescriptor());
                        byte[] bytes = BitmapUtil.readBytes(fInputStream);
                        fInputStream.read(bytes);
                        // The bytes are decoded with the platform default charset, which is UTF-8
                        // on Android.
                        vCard = new String(bytes);
                        if (PhoneCapabilityTester.isDebug()) {
                            Log.d(TAG, "origin vCard =" + vCard);
                        }
                        // Keeps only CRLF lines that contain a colon and do not start with PHOTO,
                        // together with their folded continuation lines (starting with a space).
                        // This drops the photo along with its folded continuation lines.
                        String[] vCardDatas = vCard.split("\r\n");
                        vCard = "";
                        boolean keep = false;
                        // Example: "BEGIN:VCARD", "N:Doe;Jane", "PHOTO;ENCODING=b:...", " AAAA"
                        // and "TEL:123" keep BEGIN, N and TEL. The indented " AAAA" inherits
                        // keep=false from the PHOTO line. A continuation line before any header is
                        // dropped because keep starts false.
                        for (int i = 0; i < vCardDatas.length; i++) {
                            if (!vCardDatas[i].startsWith(" ")) {
                                keep = !vCardDatas[i].startsWith("PHOTO") && vCardDatas[i].contains(":");
                            }
                            if (keep) {
                                vCard = vCard + vCardDatas[i] + "\r\n";
                            }
                        }
                    }
                }
            }catch(Exception ex){
                Log.w(TAG, ex.toString());
            }finally{

                // Cursor, descriptor and stream are each closed independently, and a failed close
                // is only logged, so one failure does not skip the others.
                if(cursor != null){
                    cursor.close();
                }

                if( fd != null){
                    try {
                        fd.close();
                    } catch (IOException e) {
                        Log.w(TAG, e.toString());
                    }
                }

                if(fInputStream != null){
                    try {
                        fInputStream.close();
                    } catch (IOException e) {
                        Log.w(TAG, e.toString());
                    }
                }

            }

            if (PhoneCapabilityTester.isDebug()) {
                Log.d(TAG, "vCard that no photo data =" + vCard);
            }
            // Nothing to encode without a profile vCard
            if (vCard.isEmpty()) {
                return null;
            }
            // displayWith is the screen width in pixels, so the QR request is a quarter of the
            // screen width.
            return encodeQrBitmap(vCard, displayWith);
        }
    }

    /**
     * The Up button finishes the activity and reports the item as handled. Every other item goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true ;

        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(scanButton != null){
            scanButton.setClickable(true);
        }
    }



}
