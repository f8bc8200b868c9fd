// Stand-in for the handwriting engine com.visionobjects.im.Engine (a native vendor SDK that is not served).
package com.visionobjects.im;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The engine, created from the vendor's licence certificate and its configuration file. The licence check stays
 * in force: a certificate is the vendor's signed licence, and this stand-in holds none of the vendor's keys, so
 * no certificate verifies. The engine is made, but its recognizers refuse to start (see Recognizer.setMode).
 */
public class Engine {
    final String mLicenceFault;

    private Engine(String licenceFault) {
        mLicenceFault = licenceFault;
    }

    /** The configuration file must be readable; its settings tune recognition, which never runs here. */
    public static Engine create(byte[] certificate, File propertyFile, Properties properties) {
        load(propertyFile);
        String fault = certificate == null || certificate.length == 0 ? "no licence certificate"
                : "licence certificate not verified";
        return new Engine(fault);
    }

    public LanguageManager createLanguageManager(File propertyFile) {
        return new LanguageManager(load(propertyFile));
    }

    /** The recognizer's configuration file is optional (null); like the engine's, it only tunes recognition. */
    public Recognizer createRecognizer(LanguageManager languageManager, File propertyFile) {
        return new Recognizer(this, languageManager);
    }

    public void destroy() {
    }

    static Properties load(File file) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            throw new NativeException("cannot read " + file + ": " + e.getMessage());
        }
        return p;
    }
}
