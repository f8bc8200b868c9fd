package com.android.contacts.dialog;

import android.app.Activity;

import dialog.EventRegistry;

/** The dialog library's registry ({@link EventRegistry}) under this package's name. */
public class DialogEventManager {
    private static final DialogEventManager INSTANCE = new DialogEventManager();

    public static DialogEventManager getInstance() {
        return INSTANCE;
    }

    /** Answers to these dialog ids go to host. */
    public void register(Activity host, int[] dialogIds) {
        EventRegistry.getInstance().registerListener(host, dialogIds);
    }
}
