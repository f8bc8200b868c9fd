/*
 * Shows a horizontal progress dialog for an export or import, with title and message chosen by a
 * tag argument. A single static instance is kept. The host activity is cast to the listener in
 * onAttach, receives the shown dialog through setSimProgressDialog and is told of cancellation
 * through setIsCancel.
 */
package com.android.contacts.simcardmanage;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.contacts.R;

public class ExportImportProgressDialogFragment extends DialogFragment {
    private static String TAG = "tag";
    private static String MAX_PROGRESS = "MaxProgress";
    private ProgressDialog mProgressDialog;
    private static ExportImportProgressDialogFragment fragment;
    private final int EXPORT_DIALOG = 1;
    private final int IMPORT_DIALOG = 2;
    private OnExportImportDialogListener mContext;
    public interface OnExportImportDialogListener {
        void setIsCancel(Boolean isCancel);

        void setSimProgressDialog(ProgressDialog pd);
    }

    /**
     * Creates the shared static instance only when none exists and replaces its arguments on every
     * call, so a later call overwrites the earlier tag and maximum.
     */
    public static DialogFragment newInstance(int tag, int maxProgress) {
        if (fragment == null) {
            fragment = new ExportImportProgressDialogFragment();
        }
        Bundle args = new Bundle();
        args.putInt(TAG, tag);
        args.putInt(MAX_PROGRESS, maxProgress);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int maxProgress = getArguments().getInt(MAX_PROGRESS);
        int tag = getArguments().getInt(TAG);
        // 直接新构造一个progress
        mProgressDialog = new ProgressDialog(getActivity());

        // Tag 1 selects the export texts and 2 the import texts; any other value leaves the dialog
        // with no title or message.
        if (tag == EXPORT_DIALOG) {
            mProgressDialog.setTitle(getResources().getString(R.string.exportPrompt));
            mProgressDialog.setMessage(getResources().getString(
                    R.string.exportProgressPrompt));
        } else if (tag == IMPORT_DIALOG) {
            mProgressDialog.setTitle(getResources().getString(R.string.importPrompt));
            mProgressDialog.setMessage(getResources().getString(
                    R.string.importProgressPrompt));
        }
        // 设置进度条风格，风格为长形
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(maxProgress);
        mProgressDialog.setProgress(0);
        // 设置ProgressDialog 的一个Button
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(getActivity().getResources().getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel first flags the listener, then closes this dialog and hands the
                        // listener a new non-cancelable canceling dialog, which replaces the one
                        // it held.
                        mContext.setIsCancel(true);
                        mProgressDialog.cancel();
                        ProgressDialog simProgressDialog = new ProgressDialog(getActivity());
                        simProgressDialog.setCancelable(false);
                        simProgressDialog.setMessage(getString(R.string.dialog_canceling_prompt));
                        mContext.setSimProgressDialog(simProgressDialog);
                        simProgressDialog.show();
                    }
                });

        // Passes the listener the dialog being shown, so the listener and this fragment refer to
        // the same instance.
        mContext.setSimProgressDialog(mProgressDialog);
        return mProgressDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the activity does not implement the listener; onAttach runs
        // before onCreateDialog, so mContext is set before the dialog uses it.
        mContext = (OnExportImportDialogListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the static reference only if it still points here, so a newer instance is not
        // dropped.
        if (fragment == this) {
            fragment = null;
        }
    }
}
