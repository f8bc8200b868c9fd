package com.android.contacts.dialog.callback;

/** The dialog library's view provider ({@link dialog.DialogHelper.CustomViewProvider}) under this package's name. */
public interface CustomViewProvider extends dialog.DialogHelper.CustomViewProvider {
}
