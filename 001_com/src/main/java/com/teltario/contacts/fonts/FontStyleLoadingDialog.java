package com.teltario.contacts.fonts;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.teltario.contacts.R;

/**
 * Shown while the font service loads its list; it goes once the list is there. Cancelling it tells its
 * callback.
 */
public class FontStyleLoadingDialog extends DialogFragment implements FontManagerClient.Callback {
    public Typeface typeface;
    public float fontScale;
    private LoadingCallback mCallback;
    private FontManagerClient mClient;
    private boolean mScaled;

    public interface LoadingCallback {
        void onCancel();
    }

    public FontStyleLoadingDialog() {
    }

    public FontStyleLoadingDialog(LoadingCallback callback) {
        mCallback = callback;
    }

    public void setClient(FontManagerClient client) {
        mClient = client;
        client.addCallback(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mScaled = false;
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.font_style_loading));
        dialog.setIndeterminate(true);
        return dialog;
    }

    /** The message is shown in the chosen font, at the host's font scale. */
    @Override
    public void onStart() {
        super.onStart();
        TextView message = getDialog().findViewById(android.R.id.message);
        if (message != null) {
            message.setTypeface(typeface);
            if (fontScale > 0 && !mScaled) {
                message.setTextSize(TypedValue.COMPLEX_UNIT_PX, message.getTextSize() * fontScale);
                mScaled = true;
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    @Override
    public void onFontsLoaded() {
        if (mClient != null) {
            mClient.removeCallback(this);
        }
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
