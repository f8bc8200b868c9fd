/*
 * Shows a non-cancelable progress dialog with the multiple-delete message and hands that dialog to
 * the hosting activity. newInstance keeps one static fragment and stores an event code in its
 * arguments. onCreateDialog reads that code and, for 0, builds the ProgressDialog, keeps it in a
 * static field and passes it to the activity through OnAsusProgressDialogListener. The host
 * activity must implement that interface. dismiss sends null to the activity, onDestroyView clears
 * the static dialog, and onDestroy releases the shared instance.
 */
package com.android.contacts.interactions;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.android.contacts.R;

/**
 * A dialog fragment to show delete progress dialog.
 */
public class AsusMultipleDeleteDialogFragment extends DialogFragment {

    private static final String TAG = AsusMultipleDeleteDialogFragment.class.getSimpleName();

    /**
     * Implemented by the host activity so it receives the current progress dialog, or null once
     * the fragment is dismissed.
     */
    public interface OnAsusProgressDialogListener {
        public void setProgressDialog(ProgressDialog progressDialog);
    }

    /**
     * Reused by newInstance until onDestroy of this same instance sets it back to null.
     */
    private static AsusMultipleDeleteDialogFragment frag;

    private OnAsusProgressDialogListener mOnDeleteDialogListener;

    private static String EVENT = "event";

    /**
     * Static, so it is reachable without the fragment; set for event 0 in onCreateDialog and
     * cleared in onDestroyView.
     */
    public static ProgressDialog progressDialog;

    /**
     * Returns one shared instance until it is destroyed. Its arguments are replaced only when none are set yet or
     * the stored event differs from the one requested.
     */
    public static DialogFragment newInstance(int event) {
        if (frag == null) {
            frag = new AsusMultipleDeleteDialogFragment();
        }
        Bundle args = new Bundle();
        args.putInt(EVENT, event);

        // For example, a first call with 0 stores {event=0}, a second call with 0 keeps those
        // arguments, and a call with 1 replaces them.
        if (frag.getArguments() == null || frag.getArguments().getInt(EVENT) != event) {
            frag.setArguments(args);
        }
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement the listener.
        mOnDeleteDialogListener = (OnAsusProgressDialogListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int event = getArguments().getInt(EVENT);
        switch (event) {
            // Case 0: Show a non-cancelable progress dialog
            case 0 :
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.deleteMultipleContactConfirmation));
                mOnDeleteDialogListener.setProgressDialog(progressDialog);
                return progressDialog;
            default :
                // Any other event code falls back to the base DialogFragment dialog.
                return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        // The identity check leaves alone a dialog that a newer instance has since stored in the
        // shared field.
        if (progressDialog == getDialog()) {
            progressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the current shared instance resets frag, so destroying an older fragment does not
        // drop a newer one.
        if (frag == this) {
            frag = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismiss so the activity stops holding the dialog once it is gone.
        mOnDeleteDialogListener.setProgressDialog(null);
    }
}
