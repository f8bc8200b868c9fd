package b.g.i;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Closes a dialog the app's dialog library showed, found by its dialog id.
 */
public class g {

    /** Dismisses the dialog with that id if it is shown in the fragment manager. */
    public static void a(FragmentManager fragmentManager, int dialogId) {
        Fragment dialog = fragmentManager.findFragmentByTag(String.valueOf(dialogId));
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }
}
