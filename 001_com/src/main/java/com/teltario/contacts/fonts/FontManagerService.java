package com.teltario.contacts.fonts;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's font service: it lists the font styles the device has and applies the chosen one, which it keeps
 * in the "font_style" preference and reports to its listeners.
 */
public class FontManagerService extends Service {
    public static final String DEFAULT_FONT = "default";
    static final String[] FAMILIES = {DEFAULT_FONT, "sans-serif", "serif", "monospace", "sans-serif-condensed"};
    private static final String PREFS = "font_style", KEY_FONT = "font_style";

    /** Told the names of the fonts applied. */
    public interface Listener {
        void onFontsChanged(String... names);
    }

    private final List<Listener> mListeners = new ArrayList<>();
    private final FontBinder mBinder = new FontBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /** The service's calls, for clients in this process. */
    public class FontBinder extends Binder {

        /** The font styles, the applied one selected. */
        public List<Font> getFonts() {
            String applied = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_FONT, DEFAULT_FONT);
            List<Font> fonts = new ArrayList<>();
            for (String family : FAMILIES) {
                fonts.add(new Font(family, family.equals(applied)));
            }
            return fonts;
        }

        /** Applies the font the list marks selected. */
        public void setFonts(List<Font> fonts) throws RemoteException {
            for (Font font : fonts) {
                if (font.selected) {
                    getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_FONT, font.name).apply();
                    synchronized (mListeners) {
                        for (Listener listener : mListeners) {
                            listener.onFontsChanged(font.name);
                        }
                    }
                    return;
                }
            }
        }

        public void registerCallback(Listener listener) {
            synchronized (mListeners) {
                mListeners.add(listener);
            }
        }

        public void unregisterCallback(Listener listener) throws RemoteException {
            synchronized (mListeners) {
                mListeners.remove(listener);
            }
        }

        /** The client is done: no listener is kept. */
        public void release() throws RemoteException {
            synchronized (mListeners) {
                mListeners.clear();
            }
        }
    }
}
