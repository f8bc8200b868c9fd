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
}
