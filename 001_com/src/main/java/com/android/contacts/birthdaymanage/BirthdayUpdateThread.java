package com.android.contacts.birthdaymanage;

import android.util.SparseArray;

/**
 * Tells the registered screens, each under its own key, when the birthdays they show must be counted again.
 */
public class BirthdayUpdateThread {

    public interface OnBirthdayUpdateTreadListener {
        void notifyBirthdayChange();
    }

    private static final SparseArray<OnBirthdayUpdateTreadListener> sListeners = new SparseArray<>();

    public static synchronized void registerBirthdayThread(int key, OnBirthdayUpdateTreadListener listener) {
        sListeners.put(key, listener);
    }

    public static synchronized void unRegisterBirthdayThread(int key) {
        sListeners.remove(key);
    }

    /** The date changed: the days left to each birthday are stale, so every registered screen counts again. */
    public static synchronized void clearCheckedContactsId() {
        for (int i = 0; i < sListeners.size(); i++) {
            sListeners.valueAt(i).notifyBirthdayChange();
        }
    }
}
