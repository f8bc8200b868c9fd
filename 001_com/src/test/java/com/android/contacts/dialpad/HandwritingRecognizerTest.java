package com.android.contacts.dialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.preference.PreferenceManager;

import com.android.contacts.util.PhoneCapabilityTester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * J37: the handwriting recognizer over the engine stand-in. The engine keeps its licence check and the app holds
 * no certificate, so every run stops there: these tests go up to it.
 */
@RunWith(RobolectricTestRunner.class)
public class HandwritingRecognizerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File conf;

    @Before
    public void writeConfiguration() throws IOException {
        conf = new File(app.getDir("Data", Context.MODE_PRIVATE), "conf");
        conf.mkdirs();
        write("Engine.properties", "");
        write("LanguageManager.properties", "languages = en-US zh-TW");
        write("Recognizer.properties", "");
    }

    private void write(String name, String text) throws IOException {
        try (FileWriter out = new FileWriter(new File(conf, name))) {
            out.write(text);
        }
    }

    private List<String> modeLog() {
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("voim.sample")) {
            log.add(item.msg);
        }
        return log;
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void stopsAtTheLicenceCheckAndCommitsNoResult() throws IOException {
        AsusHandwritingRecognizer recognizer = new AsusHandwritingRecognizer(app);
        assertEquals(List.of("failed to set mode"), modeLog());

        List<Object> results = new ArrayList<>();
        recognizer.setOnRecognizeListener(results::add);
        List<Point> stroke = List.of(new Point(1, 1), new Point(5, 9));
        recognizer.addArc(stroke);
        recognizer.commit();
        assertEquals(1, results.size());
        assertEquals(null, results.get(0));
        recognizer.destroy();
    }

    @Test
    public void missingOrUnusableConfigurationAndLanguages() throws IOException {
        // A language the engine has no resources for fails inside setMode and is only logged.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_use_defalut", false)
                .putString("handwrite_list", "3").commit();
        new AsusHandwritingRecognizer(app);
        assertEquals(List.of("failed to set mode."), modeLog());

        // On WW builds a Singapore user's English locale asks for Traditional Chinese, which the engine has;
        // Recognizer.properties may be missing.
        ShadowLog.clear();
        ShadowSystemProperties.override(PhoneCapabilityTester.SKU_PROPERTY, "WW");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_use_defalut", true)
                .putString("country_code", "sg").commit();
        assertTrue(new File(conf, "Recognizer.properties").delete());
        java.util.Locale locale = java.util.Locale.getDefault();
        try {
            java.util.Locale.setDefault(new java.util.Locale("en", "SG"));
            new AsusHandwritingRecognizer(app);
        } finally {
            java.util.Locale.setDefault(locale);
        }
        assertEquals(List.of("failed to set mode"), modeLog());

        assertTrue(new File(conf, "Engine.properties").delete());
        try {
            new AsusHandwritingRecognizer(app);
            fail();
        } catch (FileNotFoundException e) {
            assertTrue(e.getMessage().endsWith("Engine.properties"));
        }
    }
}
