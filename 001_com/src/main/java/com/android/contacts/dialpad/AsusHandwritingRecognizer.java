/*
 * Recognizes handwritten strokes by driving a native recognition engine. The constructor finds the
 * property files in the app's private Data/conf directory, then creates the engine, a language
 * manager and a recognizer in that order. It registers the event listener and picks an initial
 * mode from preferences. Callers feed strokes through addArc and then call commit; the onCommit
 * callback passes whatever onRecognitionEnd last stored in mResult to the registered listener.
 * destroy releases the recognizer, the language manager and the engine in reverse order of
 * creation.
 */
package com.android.contacts.dialpad;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.android.contacts.dialpad.voutil.MyCertificate;
import com.visionobjects.im.Engine;
import com.visionobjects.im.EventListener;
import com.visionobjects.im.IStroke;
import com.visionobjects.im.Language;
import com.visionobjects.im.LanguageManager;
import com.visionobjects.im.NativeException;
import com.visionobjects.im.Recognizer;
import com.visionobjects.im.Result;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Wraps a handwriting engine, language manager and recognizer built from property files under
 * the app's app_Data/conf. Strokes go in through addArc, and commit hands the latest result to the registered
 * listener.
 */
public class AsusHandwritingRecognizer
{
    private final Engine mEngine;
    private final LanguageManager mLanguageManager;
    private final Recognizer mRecognizer;
    /**
     * Written by onRecognitionEnd and read by onCommit; it stays null until a recognition has
     * ended.
     */
    private Result mResult;
    /**
     * Holds a single listener: setOnRecognizeListener replaces it and clearListener empties it.
     */
    private OnRecognizeListener mOnRecognizeListener = null;
    private Context mContext;
    private SharedPreferences mPrefs;

    /**
     * Callbacks from the recognizer, attached in the constructor; the mode callbacks only log.
     */
    EventListener mRecognitionEventListener = new EventListener() {

        @Override
        public void onSetMode(Language lang, String mode)
        {
            Log.d("voim.sample", "mode \"" + lang.getName() + "\" / \"" + mode + "\" is set, ready to receive strokes.");
        }

        @Override
        public void onSetModeFailed(Language lang, String mode, RuntimeException e)
        {
            Log.d("voim.sample", "failed to set mode");
        }

        @Override
        public void onRecognitionEnd()
        {
            // The recognition is done, retrieve the result.
            mResult = mRecognizer.getResult(false, true);
        }

        @Override
        public void onCommit()
        {
            // The listener may have been cleared, and mResult may still be null if no recognition
            // has ended yet.
            if (mOnRecognizeListener != null) {

                mOnRecognizeListener.onRecognize(mResult);
            }
        }

    };

    public AsusHandwritingRecognizer(Context context) throws FileNotFoundException, IOException
    {
        // getDir("Data") resolves to the app_Data directory, and the canonical form removes any
        // symlinks or relative parts from the path.
        final File confDir = new File(context.getDir("Data", Context.MODE_PRIVATE), "conf").getCanonicalFile();
        File enginePropertyFile = new File(confDir, "Engine.properties");
        boolean enginePropertyFileOK = enginePropertyFile.canRead();
        File languageManagerPropertyFile = new File(confDir, "LanguageManager.properties");
        boolean languageManagerPropertyFileOK = languageManagerPropertyFile.canRead();
        File recognizerPropertyFile = new File(confDir, "Recognizer.properties");
        boolean recognizerPropertyFileOK = recognizerPropertyFile.canRead();

        // The engine and language manager files are required, so a missing or unreadable one
        // aborts construction.
        if (enginePropertyFileOK == false) {
            throw new FileNotFoundException(enginePropertyFile.getPath());
        }
        if (languageManagerPropertyFileOK == false) {
            throw new FileNotFoundException(languageManagerPropertyFile.getPath());
        }
        // The recognizer file is optional: when it can't be read, null is passed to
        // createRecognizer instead of failing.
        if (recognizerPropertyFileOK == false) {
            recognizerPropertyFile = null;
        }

        // The engine is created first, because both the language manager and the recognizer are
        // built from it.
        mEngine = Engine.create(MyCertificate.getBytes(), enginePropertyFile, new Properties());

        mLanguageManager = mEngine.createLanguageManager(languageManagerPropertyFile);
        mRecognizer = mEngine.createRecognizer(mLanguageManager, recognizerPropertyFile);
        // The listener is attached before setHandwriteMode, so the result of setting the initial
        // mode is reported through it.
        mRecognizer.setEventListener(mRecognitionEventListener);

        // Both fields must be set before setHandwriteMode, which reads the preferences and the
        // context.
        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        setHandwriteMode();
    }


    /**
     * Only on a WW build does the stored country code change the result: for example, en_SG with
     * country_code "sg" becomes zh_TW; other inputs come back unchanged.
     */
    private String changeLocaleForHandwrite(String locale) {
        String sku = SystemProperties.get("ro.build.asus.sku");
        String countryCode = mPrefs.getString("country_code", "");

        if (sku.equals("WW")) {
            if (locale.equals("zh_TW") && countryCode.toUpperCase().equals("HK")) {
                locale = "zh_TW";
            }
            if (locale.equals("en_SG") && countryCode.toUpperCase().equals("SG")) {
                locale = "zh_TW";
            }
        }
        return locale;
    }

    public void setHandwriteMode() {
        // When the default preference is unset or true, the JVM default locale is used; otherwise
        // a saved list index picks the mode.
        if (mPrefs.getBoolean("pref_use_defalut", true)) {
            Locale currentLocale = mContext.getResources().getConfiguration().locale;
            String lang = Locale.getDefault().toString();

            lang = changeLocaleForHandwrite(lang);
            // Converts to tag form, for example "en_US" becomes "en-US".
            lang = lang.replace("_", "-");
            setMode(lang);
        } else {
            // The index is stored as a string and defaults to "7" when none is saved.
            int index = Integer.valueOf(mPrefs.getString("handwrite_list", "7"));
            String mode = AsusCallLock.sHandwriteMode[index];
            setMode(mode);
        }
    }
    /**
     * Set the mode of the recognition.
     */

    public void setMode(String mode){
        try
        {
            // The system setting defaults to 1 when absent, which selects "text" mode; any other
            // value selects "char" mode.
            int isContinuouslyHW = Settings.System.getInt(
                    mContext.getContentResolver(), "vo_continously_handwriting",1);

            if (isContinuouslyHW == 1){
                mRecognizer.setMode(mode,"text");
            } else {
                mRecognizer.setMode(mode,"char");
            }
        } catch (NativeException e)
        {
            Log.e("voim.sample", "failed to set mode.");
            return;
        }
    }

    public void addArc(List<Point> points)
    {
        // The stroke keeps a reference to the caller's list rather than a copy.
        mRecognizer.addStroke(new VisionObjectStroke(points));
    }

    public void commit() {
        // Completion is reported asynchronously through onCommit, which hands over the cached
        // result.
        mRecognizer.commit();
    }


    /**
     * Dispose the allocated resources.
     */
    public void destroy()
    {
        // Dispose the allocated recognizer
        mRecognizer.destroy();

        // Dispose the allocated resources
        mLanguageManager.destroy();

        // Dispose the allocated engine
        mEngine.destroy();
    }
    public void setOnRecognizeListener(OnRecognizeListener listener) {
        mOnRecognizeListener = listener;
    }

    public void clearListener() {
        mOnRecognizeListener = null;
    }

    /**
     * Adapts a point list to the engine's stroke interface; a null list reads as zero points, and
     * an index past the end reads as 0.0f.
     */
    private class VisionObjectStroke implements IStroke{

        List<Point> mPoints = null;
        public VisionObjectStroke(List<Point> points) {
            mPoints = points;
        }

        @Override
        public int getPointCount() {
            return mPoints == null ? 0 : mPoints.size();
        }

        @Override
        public float getX(int index) throws IndexOutOfBoundsException {
            return (mPoints != null && mPoints.size()>index)?mPoints.get(index).x : 0.0f;
        }

        @Override
        public float getY(int index) throws IndexOutOfBoundsException {
            return (mPoints != null && mPoints.size()>index)?mPoints.get(index).y : 0.0f;
        }
    }
    /**
     * Receives the cached recognition result each time a commit completes.
     */
    public interface OnRecognizeListener {

        public void onRecognize(Result result);
    }
}
