// Stand-in for the handwriting engine's com.visionobjects.im.Recognizer (the engine is not served).
package com.visionobjects.im;

/**
 * Recognizes strokes in a language and mode ("text" or "char") once its mode is set. Setting a mode needs a
 * licensed engine: without one the listener hears onSetModeFailed, no mode is set, strokes are dropped, and a
 * commit ends the input with no result.
 */
public class Recognizer {
    private final Engine mEngine;
    private final LanguageManager mLanguageManager;
    private EventListener mListener;

    Recognizer(Engine engine, LanguageManager languageManager) {
        mEngine = engine;
        mLanguageManager = languageManager;
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    /** A language without resources, or a mode other than text or char, throws NativeException. */
    public void setMode(String language, String mode) {
        Language lang = mLanguageManager.getLanguage(language);
        if (!"text".equals(mode) && !"char".equals(mode)) {
            throw new NativeException("unknown mode " + mode);
        }
        if (mListener != null) {
            mListener.onSetModeFailed(lang, mode, new NativeException(mEngine.mLicenceFault));
        }
    }

    /** No mode is ever set without a licence, so the stroke is dropped. */
    public void addStroke(IStroke stroke) {
    }

    public void commit() {
        if (mListener != null) {
            mListener.onCommit();
        }
    }

    /** The last recognition's result: none, as no recognition runs without a licence. */
    public Result getResult(boolean withCandidates, boolean withSegments) {
        return null;
    }

    public void destroy() {
        mListener = null;
    }
}
