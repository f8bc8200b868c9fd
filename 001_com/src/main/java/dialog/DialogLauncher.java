package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import listeners.DefaultDialogListener;

/**
 * Shows an alert dialog as a fragment. Its content view comes from the registered screen's
 * {@link DialogHelper.CustomViewProvider}; its buttons go to the listener with the dialog's id.
 */
public class DialogLauncher {
    private static final String TITLE = "title", MESSAGE = "message", POSITIVE = "positive", NEGATIVE = "negative",
            ID = "dialog_id", LISTENER = "listener";

    public static void showDialog(CharSequence title, String message, String positive, String negative,
                                  boolean cancelable, int dialogId, int[] keys, Object[] values, Activity host,
                                  DefaultDialogListener listener, FragmentManager fragmentManager) {
        showDialog(title, message, positive, negative, cancelable, dialogId, keys, values, host, listener,
                fragmentManager, false);
    }

    /** As above; with allowStateLoss the dialog is added even after the screen saved its state. */
    public static void showDialog(CharSequence title, String message, String positive, String negative,
                                  boolean cancelable, int dialogId, int[] keys, Object[] values, Activity host,
                                  DefaultDialogListener listener, FragmentManager fragmentManager,
                                  boolean allowStateLoss) {
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(POSITIVE, positive);
        args.putString(NEGATIVE, negative);
        args.putInt(ID, dialogId);
        args.putSerializable(LISTENER, listener);
        EventDialogFragment dialog = new EventDialogFragment();
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        String tag = String.valueOf(dialogId);
        if (allowStateLoss) {
            fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else {
            dialog.show(fragmentManager, tag);
        }
    }

    public static class EventDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            final int dialogId = args.getInt(ID);
            final DefaultDialogListener listener = (DefaultDialogListener) args.getSerializable(LISTENER);
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                    .setTitle(args.getCharSequence(TITLE))
                    .setMessage(args.getString(MESSAGE));
            Activity host = EventRegistry.getInstance().getHost(dialogId);
            if (host instanceof DialogHelper.CustomViewProvider) {
                View view = ((DialogHelper.CustomViewProvider) host).initCustomView(dialogId);
                if (view != null) {
                    builder.setView(view);
                }
            }
            if (args.getString(POSITIVE) != null) {
                builder.setPositiveButton(args.getString(POSITIVE), (d, which) -> listener.onEvent(which, dialogId));
            }
            if (args.getString(NEGATIVE) != null) {
                builder.setNegativeButton(args.getString(NEGATIVE), (d, which) -> listener.onEvent(which, dialogId));
            }
            return builder.create();
        }
    }
}
