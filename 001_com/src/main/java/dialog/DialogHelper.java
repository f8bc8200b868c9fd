package dialog;

import android.view.View;

/**
 * What a screen implements to fill and answer the dialogs that {@link DialogLauncher} shows for it.
 */
public class DialogHelper {

    /** Gives a dialog its content view, or null for none. */
    public interface CustomViewProvider {
        View initCustomView(int dialogId);
    }

    /** Gives a dialog a list to pick from, or null for none; a pick is reported as its position. */
    public interface CustomAdapterProvider {
        android.widget.ListAdapter initCustomAdapter(int dialogId);
    }

    /** Told which button of a dialog was pressed ({@link android.content.DialogInterface}'s BUTTON_*) or which list position was picked. */
    public interface EventListener {
        void onNewEvent(int which, int dialogId);
    }
}
