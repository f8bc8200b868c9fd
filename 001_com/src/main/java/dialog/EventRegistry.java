package dialog;

import android.app.Activity;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * Which screen answers which dialog ids. Only registered ids reach a screen's
 * {@link DialogHelper.EventListener}; the screen is held weakly, so a recreated one registers again.
 */
public class EventRegistry {
    private static final EventRegistry INSTANCE = new EventRegistry();
    private final SparseArray<WeakReference<Activity>> mHosts = new SparseArray<>();
    private final SparseArray<SparseArray<Object>> mValues = new SparseArray<>();

    public static EventRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(Activity host, int[] dialogIds) {
        for (int id : dialogIds) {
            mHosts.put(id, new WeakReference<>(host));
        }
    }

    /** The screen registered for the dialog id, or null. */
    public synchronized Activity getHost(int dialogId) {
        WeakReference<Activity> host = mHosts.get(dialogId);
        return host == null ? null : host.get();
    }

    /** Keeps the values a dialog is shown with, each under its key, until it is shown again with others. */
    public synchronized void putValues(int dialogId, int[] keys, Object[] values) {
        if (keys == null) {
            return;
        }
        SparseArray<Object> stored = new SparseArray<>();
        for (int i = 0; i < keys.length; i++) {
            stored.put(keys[i], values[i]);
        }
        mValues.put(dialogId, stored);
    }

    /** The value the dialog was shown with under the key, or null. */
    public synchronized Object get(int dialogId, int key) {
        SparseArray<Object> stored = mValues.get(dialogId);
        return stored == null ? null : stored.get(key);
    }
}
