/*
 * Shows a yes/no prompt about merging duplicate contacts and, on yes, opens
 * AsusMergeDuplicateActivity before closing itself. The prompt appears only for the confirm
 * action, but the listener for event id 172 is registered on every create. The dialog reports its
 * button through EventRegistry to onNewEvent, so the id given to showDialog and the registered id
 * must match.
 */
package com.teltario.mergecontacts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import dialog.DialogHelper;
import dialog.DialogLauncher;
import dialog.EventRegistry;

import com.android.contacts.util.ImplicitIntentsUtil;
import com.teltario.contacts.R;

public final class AutoMergeContactsConfirmActivity extends Activity implements DialogHelper.EventListener {

    @Override
    public void onCreate(Bundle seasonedInstance) {
        super.onCreate(seasonedInstance);
        // Must be requested before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Ask whether duplicates should be merged, only when started with the confirm action.
        Intent intent = getIntent();
        String action = intent != null ? intent.getAction() : null;
        if ("asus.intent.action.AUTO_MERGE_CONTACTS_COMFIRM".equals(action)) {
            String title = getString(R.string.asus_merge_contact_found_duplicate);
            DialogLauncher.showDialog(null, title, getString(android.R.string.ok),
                    getString(android.R.string.no), null, true,
                    172, null,
                    null, this, new DialogLauncher.PlatformDialogFragment(), getFragmentManager());
        }
        EventRegistry.getInstance().registerListener(this, new int[] {172});

    }

    @Override
    public void onNewEvent(int resultCode, int eventId) {
        switch (resultCode) {
            case DialogInterface.BUTTON_POSITIVE:
                // The positive case has no break, so after starting the merge screen it falls into
                // the finish below and the prompt closes too.
                Intent intent = new Intent(AutoMergeContactsConfirmActivity.this, AsusMergeDuplicateActivity.class);
                intent.putExtra("needAutoMerge", false);
                ImplicitIntentsUtil.startActivityInApp(this, intent);
            case DialogInterface.BUTTON_NEGATIVE:
            // Result code -5 also finishes, the same as the negative button; any other code leaves
            // the screen open.
            case -5:
                finish();
                break;

            default:
                break;
        }
    }

}
