// Stand-in for the handwriting engine's com.visionobjects.im.LanguageManager (the engine is not served).
package com.visionobjects.im;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/** The languages the engine has resources for: the tags its configuration lists under {@code languages}. */
public class LanguageManager {
    private final List<String> mLanguages;

    LanguageManager(Properties properties) {
        mLanguages = Arrays.asList(properties.getProperty("languages", "").trim().split("[\\s,]+"));
    }

    Language getLanguage(String name) {
        if (!mLanguages.contains(name)) {
            throw new NativeException("no resources for language " + name);
        }
        return new Language(name);
    }

    public void destroy() {
    }
}
