package com.android.contacts.dialpad;

/**
 * Dial-pad settings shared by the handwriting pad.
 */
public final class AsusCallLock {
    /**
     * The handwriting languages offered in the settings list, as the engine names them; the preference
     * {@code handwrite_list} holds an index into it.
     */
    public static final String[] sHandwriteMode = {"en-US", "en-GB", "de-DE", "fr-FR", "es-ES", "it-IT", "ja-JP",
            "zh-CN", "zh-TW", "ko-KR"};

    private AsusCallLock() {
    }
}
