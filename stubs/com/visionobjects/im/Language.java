// Stand-in for the handwriting engine's com.visionobjects.im.Language (the engine is not served).
package com.visionobjects.im;

/** A recognition language, by its tag (e.g. en-US). */
public class Language {
    private final String mName;

    Language(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
