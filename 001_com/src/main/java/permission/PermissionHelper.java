package permission;

import android.content.Context;

import com.android.contacts.detail.ContactDetailFragment;

/**
 * What follows once the permissions a screen asked for are all held.
 */
public class PermissionHelper {

    /** An earlier denial no longer holds: the contact detail may use storage again. */
    public static void onAllGranted(Context context) {
        ContactDetailFragment.setDenyStoragePermission(false);
    }
}
