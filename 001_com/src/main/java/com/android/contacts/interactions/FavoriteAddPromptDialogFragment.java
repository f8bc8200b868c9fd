/*
 * Shows an OK-only dialog titled with the favorite prompt, holding a checkbox that lets the user
 * turn the prompt off. show creates a new fragment each time and adds it under the tag
 * "favoritePrompt". onCreateDialog inflates the layout, makes the surrounding container toggle the
 * checkbox, and builds an AlertDialog. When OK is pressed with the box checked,
 * favorite_prompt_show is set to false in the default shared preferences.
 */
package com.android.contacts.interactions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.android.contacts.R;

/**
 * A dialog fragment to show the favorite prompt.
 */
public class FavoriteAddPromptDialogFragment extends DialogFragment {

    /**
     * Shows the favorite prompt. Checking the box stores a preference so it is not shown again.
     */
    public static void show(FragmentManager fragmentManager) {
        // A fresh fragment per call, so no state carries over between prompts.
        final FavoriteAddPromptDialogFragment dialog = new FavoriteAddPromptDialogFragment();
        dialog.show(fragmentManager, "favoritePrompt");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with a null parent because the AlertDialog attaches the view itself through
        // setView.
        final View contentView = inflater.inflate(R.layout.asus_favorite_prompt_layout, null);
        final CheckBox checkbox = (CheckBox) contentView.findViewById(R.id.checkbox);

        final View checkboxContainer = contentView.findViewById(R.id.favorite_prompt_container);
        // A click anywhere in the container flips the checkbox, so the whole row acts as the
        // toggle.
        checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox.setChecked(!checkbox.isChecked());
            }
        });

        // Only a positive button is set, so there is no separate cancel button.
        return new AlertDialog.Builder(getActivity())
                .setView(contentView)
                .setTitle(R.string.favoritePrompt)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                                // Uses the application context to reach the default preferences
                                // file.
                                final SharedPreferences prefs =
                                    PreferenceManager.getDefaultSharedPreferences(
                                    getActivity().getApplicationContext());
                                // Disable this prompt if the user asked not to see it again
                                if (checkbox.isChecked()) {
                                    // apply saves asynchronously. An unchecked box writes nothing,
                                    // so any value stored earlier stays as it was.
                                    prefs.edit().putBoolean(
                                        "favorite_prompt_show", false)
                                        .apply();
                                }                            dialog.dismiss();
                        }
                })
            .create();
    }
}
