// Stand-in for the handwriting engine's com.visionobjects.im.EventListener (the engine is not served).
package com.visionobjects.im;

/** What a recognizer tells its host. */
public interface EventListener {
    void onSetMode(Language lang, String mode);

    void onSetModeFailed(Language lang, String mode, RuntimeException e);

    void onRecognitionEnd();

    void onCommit();
}
