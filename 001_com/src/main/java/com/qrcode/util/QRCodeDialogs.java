package com.qrcode.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.teltario.contacts.R;

import dialog.DialogHelper;
import dialog.EventRegistry;
import listeners.DefaultDialogListener;

/**
 * The QR code dialog of the app's dialog library, for screens on the framework's fragment manager. Its view
 * comes from the screen registered for the dialog id ({@link DialogHelper.CustomViewProvider}, usually
 * {@link #createQRCodeView}); its events go to that screen: the scan button as BUTTON_POSITIVE (-1), a
 * cancel as -4 and the close that follows any end as -5. One QR dialog is shown at a time.
 */
public final class QRCodeDialogs {
    public static final int EVENT_CANCEL = -4, EVENT_DISMISS = -5;

    private static Bitmap sQRCode;
    private static QRCodeDialogFragment sShown;

    private QRCodeDialogs() {
    }

    /**
     * Shows the code with the name as title; the user's own code gets the scan button. The events reach the
     * listener through the screen registered for the id in {@link EventRegistry}.
     */
    public static void showQRCodeDialog(Activity host, DialogHelper.EventListener listener, int dialogId,
                                        boolean isUserProfile, String displayName, Bitmap qrCode,
                                        FragmentManager fragmentManager) {
        sQRCode = qrCode;
        Bundle args = new Bundle();
        args.putInt("dialog_id", dialogId);
        args.putString("title", displayName);
        args.putBoolean("scan_button", isUserProfile);
        QRCodeDialogFragment dialog = new QRCodeDialogFragment();
        dialog.setArguments(args);
        sShown = dialog;
        fragmentManager.beginTransaction().add(dialog, String.valueOf(dialogId)).commitAllowingStateLoss();
    }

    /** The image of the code last given to {@link #showQRCodeDialog}. */
    public static View createQRCodeView(Context context) {
        ImageView view = new ImageView(context);
        view.setId(R.id.qrcode_encode_image_view);
        view.setImageBitmap(sQRCode);
        return view;
    }

    /** Cancels the QR dialog if one is shown. */
    public static void cancel() {
        QRCodeDialogFragment shown = sShown;
        if (shown != null && shown.getDialog() != null) {
            shown.getDialog().cancel();
        }
    }

    public static class QRCodeDialogFragment extends DialogFragment {
        private final DefaultDialogListener mListener = new DefaultDialogListener();

        private int dialogId() {
            return getArguments().getInt("dialog_id");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(getArguments().getString("title"));
            Activity host = EventRegistry.getInstance().getHost(dialogId());
            if (host instanceof DialogHelper.CustomViewProvider) {
                View view = ((DialogHelper.CustomViewProvider) host).initCustomView(dialogId());
                if (view != null) {
                    builder.setView(view);
                }
            }
            if (getArguments().getBoolean("scan_button")) {
                builder.setPositiveButton(R.string.title_scan_qrcode,
                        (d, which) -> mListener.onEvent(which, dialogId()));
            }
            return builder.create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            mListener.onEvent(EVENT_CANCEL, dialogId());
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (sShown == this) {
                sShown = null;
                sQRCode = null;
            }
            mListener.onEvent(EVENT_DISMISS, dialogId());
        }
    }
}
