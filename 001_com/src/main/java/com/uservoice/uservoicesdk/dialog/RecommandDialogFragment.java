/*
 * Builds a rating prompt dialog whose message includes the host app's label and whose links can be
 * tapped. When the checkbox is ticked, both buttons store a "check" flag in the private
 * "faq_setting" preferences. Only the positive button then calls EncourageUsUtils.encourageus with
 * the app's package name. The dialog cannot be dismissed by touching outside it.
 */
package com.uservoice.uservoicesdk.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.uservoice.uservoicesdk.R;
import com.uservoice.uservoicesdk.encourageus.EncourageUsUtils;

public class RecommandDialogFragment extends DialogFragment {
	private static final String TAG = RecommandDialogFragment.class
			.getSimpleName();

	public static RecommandDialogFragment newInstance() {
		final RecommandDialogFragment f = new RecommandDialogFragment();
		return f;
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflating with a null parent is why the InflateParams lint warning is suppressed; the
		// AlertDialog supplies the parent when setView attaches the view.
		View view = inflater.inflate(R.layout.uf_sdk_recommend_dialog, null);
		TextView recommendText = view
				.findViewById(R.id.recommand_text);
		PackageManager pm = getActivity().getPackageManager();
		// Fallback label shown in the message if the package lookup or loadLabel throws, since the
		// catch below swallows every exception.
		String packageName = "unKnown";
		try {
			ApplicationInfo info = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS).applicationInfo;
		    packageName = info.loadLabel(pm).toString();
		} catch (final Exception e) {
			//just in case of any exception!!
		}
		recommendText.setText(getString(R.string.uf_sdk_rate_us_detail, packageName));
		// LinkMovementMethod makes any link spans in the formatted message respond to taps.
		recommendText.setMovementMethod(LinkMovementMethod.getInstance());
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final CheckBox check = view.findViewById(R.id.recommand_check);
		builder.setView(view);
		builder.setTitle(R.string.uf_sdk_rate_us_title);
		builder.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// check is null-checked because findViewById returns null if the layout
						// lacks that id. With the box unticked, nothing is saved.
						if (check != null && check.isChecked()) {
							SharedPreferences sharedPref = getActivity().getSharedPreferences("faq_setting", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPref.edit();
							editor.putBoolean("check", true);
							editor.apply();
						}
					}
				});
		builder.setPositiveButton(R.string.uf_sdk_rate_now,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						if (check != null && check.isChecked()) {
							SharedPreferences sharedPref = getActivity()
									.getSharedPreferences("faq_setting", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPref.edit();
							editor.putBoolean("check", true);
							editor.apply();
						}
						// Runs whether or not the box is ticked; the two false flags are passed as
						// they stand.
						EncourageUsUtils.encourageus(getActivity(), getActivity().getPackageName(), false, false);
					}

				});
		final AlertDialog dialog;
		dialog = builder.create();
		// Outside touches are ignored, but the back key can still cancel the dialog without
		// running either button listener.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

}
