package com.teltario.contacts.fonts;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the font service: it binds it, loads its font list and tells its callbacks.
 */
public class FontManagerClient {
    public static FontManagerClient instance;

    /** The bound service, or null. */
    public FontManagerService.FontBinder service;
    public final List<Callback> callbacks = new ArrayList<>();
    private List<Font> mFonts;

    public interface Callback {
        default void onConnected() {
        }

        default void onFontsChanged(String... names) {
        }

        default void onFontsLoaded() {
        }
    }

    public final FontManagerService.Listener serviceCallback = new FontManagerService.Listener() {
        @Override
        public void onFontsChanged(String... names) {
            for (Callback callback : snapshot()) {
                callback.onFontsChanged(names);
            }
        }
    };

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = (FontManagerService.FontBinder) binder;
            service.registerCallback(serviceCallback);
            for (Callback callback : snapshot()) {
                callback.onConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            mFonts = null;
        }
    };

    /** The service is bound. */
    public boolean isAvailable() {
        return service != null;
    }

    /** The font list is loaded. */
    public boolean isConnected() {
        return mFonts != null;
    }

    /** Loads the font list from the service, after what is already queued, and tells the callbacks. */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (service != null) {
                mFonts = service.getFonts();
                for (Callback callback : snapshot()) {
                    callback.onFontsLoaded();
                }
            }
        });
    }

    /** The loaded fonts, or null before {@link #connect()}. */
    public List<Font> getFonts() {
        return mFonts;
    }

    public void addCallback(Callback callback) {
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public void removeCallback(Callback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    private List<Callback> snapshot() {
        synchronized (callbacks) {
            return new ArrayList<>(callbacks);
        }
    }
}
