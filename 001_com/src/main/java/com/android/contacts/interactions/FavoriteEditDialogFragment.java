/*
 * Shows a non-cancelable progress dialog and passes it to the hosting activity, which must
 * implement OnAsusProgressDialogListener. newInstance returns one static fragment carrying an
 * event code. onCreateDialog builds the dialog for code 0, keeps it in a static field and hands it
 * to the activity. dismiss sends null to the activity, and the destroy callbacks clear the static
 * dialog and the shared instance.
 */
package com.android.contacts.interactions;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.android.contacts.R;

/**
 * A dialog fragment to show a progress dialog.
 */
public class FavoriteEditDialogFragment extends DialogFragment {

    private static final String TAG = FavoriteEditDialogFragment.class.getSimpleName();

    /**
     * The host activity gets the dialog from onCreateDialog and null from dismiss.
     */
    public interface OnAsusProgressDialogListener {
        public void setProgressDialog(ProgressDialog progressDialog);
    }

    /**
     * Cleared only in onDestroy of this same instance.
     */
    private static FavoriteEditDialogFragment frag;

    private OnAsusProgressDialogListener mOnDeleteDialogListener;

    private static String EVENT = "event";

    /**
     * Set for event 0 in onCreateDialog and cleared in onDestroyView.
     */
    public static ProgressDialog progressDialog;

    /**
     * Returns the shared instance, creating it only when none exists.
     */
    public static DialogFragment newInstance(int event) {
        if (frag == null) {
            frag = new FavoriteEditDialogFragment();
        }
        Bundle args = new Bundle();
        args.putInt(EVENT, event);

        // Arguments are replaced only when none exist yet or the stored event differs, so
        // repeating the same event keeps the current bundle.
        if (frag.getArguments() == null || frag.getArguments().getInt(EVENT) != event) {
            frag.setArguments(args);
        }
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement the listener.
        mOnDeleteDialogListener = (OnAsusProgressDialogListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int event = getArguments().getInt(EVENT);
        switch (event) {
            // Case 0: Show a non-cancelable progress dialog
            case 0:
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.deleteMultipleContactConfirmation));
                mOnDeleteDialogListener.setProgressDialog(progressDialog);
                return progressDialog;
            default:
                // Any code other than 0 falls back to the base DialogFragment dialog.
                return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mOnDeleteDialogListener.setProgressDialog(null);
    }

    @Override
    public void onDestroyView() {
        // Cleared only when the shared field still points at this fragment's own dialog.
        if (progressDialog == getDialog()) {
            progressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (frag == this) {
            frag = null;
        }
    }
}
