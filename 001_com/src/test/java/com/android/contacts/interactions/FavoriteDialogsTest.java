package com.android.contacts.interactions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.contacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** J41: the favourites prompt and the progress dialogs. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteDialogsTest {

    /** Hosts the progress dialogs, as their listener. */
    public static class Host extends Activity implements AsusMultipleDeleteDialogFragment.OnAsusProgressDialogListener,
            FavoriteEditDialogFragment.OnAsusProgressDialogListener {
        ProgressDialog shown;

        @Override
        public void setProgressDialog(ProgressDialog progressDialog) {
            shown = progressDialog;
        }
    }

    @Test
    public void favoritePromptShowsUntilTheUserOptsOut() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FavoriteAddPromptDialogFragment.show(activity.getFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.favorite_prompt_container).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("favorite_prompt_show", true));
    }

    @Test
    public void progressDialogsAreSingletonsThatTellTheirHost() {
        Host host = Robolectric.setupActivity(Host.class);
        DialogFragment delete = AsusMultipleDeleteDialogFragment.newInstance(0);
        assertSame(delete, AsusMultipleDeleteDialogFragment.newInstance(0));
        delete.show(host.getFragmentManager(), null);
        host.getFragmentManager().executePendingTransactions();
        assertNotNull(host.shown);
        delete.dismiss();
        assertNull(host.shown);

        DialogFragment edit = FavoriteEditDialogFragment.newInstance(0);
        edit.show(host.getFragmentManager(), null);
        host.getFragmentManager().executePendingTransactions();
        assertTrue(host.shown.isShowing());
        edit.dismiss();
        assertNull(host.shown);
    }
}
