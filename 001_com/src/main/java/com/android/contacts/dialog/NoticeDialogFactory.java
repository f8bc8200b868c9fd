package com.android.contacts.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.teltario.contacts.R;

/**
 * The notice a feature shows before it may run (type 1: call guard). Only the accept button answers true;
 * declining, or leaving the dialog with the back key, answers false.
 */
public class NoticeDialogFactory extends DialogFragment {
    private static final String ARG_MAKE_ACCEPT = "make_accept";
    private static final String ARG_TYPE = "type";

    /** The screen that asked for the notice and is told the user's answer. */
    public interface NoticeAcceptListener {
        void onNoticeAnswered(boolean accepted);
    }

    private NoticeAcceptListener listener;

    /** With makeAccept the notice asks to be accepted; without it, it only informs (one OK button). */
    public static NoticeDialogFactory newInstance(boolean makeAccept, NoticeAcceptListener listener, int type) {
        NoticeDialogFactory dialog = new NoticeDialogFactory();
        Bundle args = new Bundle();
        args.putBoolean(ARG_MAKE_ACCEPT, makeAccept);
        args.putInt(ARG_TYPE, type);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The type indexes notice_messages (type 1 is its second entry).
        String[] messages = getResources().getStringArray(R.array.notice_messages);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.notice_title)
                .setMessage(messages[getArguments().getInt(ARG_TYPE)]);
        if (getArguments().getBoolean(ARG_MAKE_ACCEPT)) {
            builder.setPositiveButton(R.string.notice_accept, (d, which) -> answer(true))
                    .setNegativeButton(R.string.notice_decline, (d, which) -> answer(false));
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        setCancelable(true);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        answer(false);
    }

    private void answer(boolean accepted) {
        if (!getArguments().getBoolean(ARG_MAKE_ACCEPT)) {
            return;
        }
        // A screen recreated since newInstance is the listener again.
        NoticeAcceptListener target = listener != null ? listener : (NoticeAcceptListener) getActivity();
        target.onNoticeAnswered(accepted);
    }
}
