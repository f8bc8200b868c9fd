package com.android.contacts.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.contacts.dialog.listener.DialogListener;

import dialog.DialogLauncher;
import dialog.EventRegistry;

/**
 * The dialog library's launcher ({@code dialog.DialogLauncher}) for screens on the platform's
 * fragments: shows a dialog of the given type; its answers go to the screen registered for its id.
 */
public class ConfirmDialogHelper {
    private static final String TITLE = "title", MESSAGE = "message", POSITIVE = "positive", NEGATIVE = "negative",
            ID = "dialog_id", TYPE = "type";

    /** keys/values and caller are taken as the launcher takes them: the registry names the screen. */
    public static void show(CharSequence title, String message, String positive, String negative, boolean cancelable,
                            int dialogId, int[] keys, Object[] values, Object caller, DialogListener type,
                            FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(POSITIVE, positive);
        args.putString(NEGATIVE, negative);
        args.putInt(ID, dialogId);
        args.putSerializable(TYPE, type);
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        dialog.show(fragmentManager, String.valueOf(dialogId));
    }

    public static class ConfirmDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            final int dialogId = args.getInt(ID);
            final DialogListener type = (DialogListener) args.getSerializable(TYPE);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(args.getCharSequence(TITLE))
                    .setMessage(args.getString(MESSAGE));
            Activity host = EventRegistry.getInstance().getHost(dialogId);
            type.build(builder, host, dialogId);
            if (args.getString(POSITIVE) != null) {
                builder.setPositiveButton(args.getString(POSITIVE), (d, which) -> type.onEvent(which, dialogId));
            }
            if (args.getString(NEGATIVE) != null) {
                builder.setNegativeButton(args.getString(NEGATIVE), (d, which) -> type.onEvent(which, dialogId));
            }
            return builder.create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            ((DialogListener) getArguments().getSerializable(TYPE)).onEvent(DialogLauncher.CANCELED,
                    getArguments().getInt(ID));
        }
    }
}
