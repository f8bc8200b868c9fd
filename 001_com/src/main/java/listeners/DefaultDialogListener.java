package listeners;

import android.app.Activity;

import java.io.Serializable;

import dialog.DialogHelper;
import dialog.EventRegistry;

/**
 * Hands a dialog's button presses to the screen registered for the dialog's id.
 */
public class DefaultDialogListener implements Serializable {

    public void onEvent(int which, int dialogId) {
        Activity host = EventRegistry.getInstance().getHost(dialogId);
        if (host instanceof DialogHelper.EventListener) {
            ((DialogHelper.EventListener) host).onNewEvent(which, dialogId);
        }
    }
}
