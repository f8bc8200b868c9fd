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
            NEUTRAL = "neutral",
            ID = "dialog_id", LISTENER = "listener";
    /** The event a dialog reports when it is cancelled (back or a touch outside) rather than answered. */
    public static final int CANCELED = -4;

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
        Bundle args = arguments(title, message, positive, negative, null, dialogId, keys, values);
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

    /**
     * Shows the given framework dialog fragment (a confirm dialog, or a list whose adapter the screen's
     * {@link DialogHelper.CustomAdapterProvider} gives) with the texts; its buttons and picks go to the listener.
     */
    public static void showDialog(CharSequence title, String message, String positive, String negative,
                                  String neutral, boolean cancelable, int dialogId, int[] keys, Object[] values,
                                  DialogHelper.EventListener listener, PlatformDialogFragment dialog,
                                  android.app.FragmentManager fragmentManager) {
        showDialog(title, message, positive, negative, neutral, cancelable, dialogId, keys, values, listener, dialog,
                fragmentManager, false);
    }

    public static void showDialog(CharSequence title, String message, String positive, String negative,
                                  String neutral, boolean cancelable, int dialogId, int[] keys, Object[] values,
                                  DialogHelper.EventListener listener, PlatformDialogFragment dialog,
                                  android.app.FragmentManager fragmentManager, boolean allowStateLoss) {
        dialog.setArguments(arguments(title, message, positive, negative, neutral, dialogId, keys, values));
        dialog.mListener = listener;
        dialog.setCancelable(cancelable);
        String tag = String.valueOf(dialogId);
        if (allowStateLoss) {
            fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else {
            dialog.show(fragmentManager, tag);
        }
    }

    /** Closes the dialog shown under the id, if it is there. */
    public static void dismissDialog(FragmentManager fragmentManager, int dialogId) {
        androidx.fragment.app.Fragment dialog = fragmentManager.findFragmentByTag(String.valueOf(dialogId));
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    private static Bundle arguments(CharSequence title, String message, String positive, String negative,
                                    String neutral, int dialogId, int[] keys, Object[] values) {
        EventRegistry.getInstance().putValues(dialogId, keys, values);
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(POSITIVE, positive);
        args.putString(NEGATIVE, negative);
        args.putString(NEUTRAL, neutral);
        args.putInt(ID, dialogId);
        return args;
    }

    /** The framework-fragment twin of {@link EventDialogFragment}, for screens on the framework's fragment manager. */
    public static class PlatformDialogFragment extends android.app.DialogFragment {
        DialogHelper.EventListener mListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            final int dialogId = args.getInt(ID);
            android.content.DialogInterface.OnClickListener click = (d, which) -> {
                if (mListener != null) {
                    mListener.onNewEvent(which, dialogId);
                }
            };
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity())
                    .setTitle(args.getCharSequence(TITLE))
                    .setMessage(args.getString(MESSAGE));
            if (getActivity() instanceof DialogHelper.CustomAdapterProvider) {
                android.widget.ListAdapter adapter =
                        ((DialogHelper.CustomAdapterProvider) getActivity()).initCustomAdapter(dialogId);
                if (adapter != null) {
                    builder.setAdapter(adapter, click);
                }
            }
            builder.setPositiveButton(args.getString(POSITIVE), click)
                    .setNegativeButton(args.getString(NEGATIVE), click)
                    .setNeutralButton(args.getString(NEUTRAL), click);
            return builder.create();
        }

        @Override
        public void onCancel(android.content.DialogInterface dialog) {
            super.onCancel(dialog);
            if (mListener != null) {
                mListener.onNewEvent(CANCELED, getArguments().getInt(ID));
            }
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
