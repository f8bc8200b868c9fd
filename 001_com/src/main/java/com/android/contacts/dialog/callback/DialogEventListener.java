package com.android.contacts.dialog.callback;

/** The dialog library's answer listener ({@link dialog.DialogHelper.EventListener}) under this package's name. */
public interface DialogEventListener extends dialog.DialogHelper.EventListener {
}
