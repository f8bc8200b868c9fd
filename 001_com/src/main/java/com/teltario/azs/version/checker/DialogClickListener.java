/*
 * Relays clicks on the version dialog's positive and negative buttons to an optional listener,
 * passing the version state the dialog was built for; clicks on any other button are ignored.
 */
package com.teltario.azs.version.checker;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener{
	final VersionChecker.OnDialogEventListener listener;
	final int versionState;
	
	DialogClickListener(VersionChecker.OnDialogEventListener l, int state) {
		listener = l;
		versionState = state;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null listener turns both button cases into no-ops.
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				if (listener != null) listener.onPositiveClick(versionState);
			break;
			case DialogInterface.BUTTON_NEGATIVE:
				if (listener != null) listener.onNagativeClick(versionState);
				break;
			default:
				break;
		}
	}
}
