package com.android.contacts.editor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.contacts.model.account.AccountWithDataSet;
import com.android.contacts.util.AccountsListAdapter;

/**
 * Asks which account to use and tells the target fragment, a {@link Listener}.
 */
public class SelectAccountDialogFragment extends DialogFragment {
    public static final String TAG = "SelectAccountDialogFragment";

    public interface Listener {
        void onAccountChosen(AccountWithDataSet account, Bundle extraArgs);

        void onAccountSelectorCancelled();
    }

    public static <F extends Fragment & Listener> void show(FragmentManager fragmentManager, F targetFragment,
            int titleResourceId, AccountsListAdapter.AccountListFilter accountListFilter, Bundle extraArgs) {
        Bundle args = new Bundle();
        args.putInt("title_res_id", titleResourceId);
        args.putSerializable("list_filter", accountListFilter);
        args.putBundle("extra_args", extraArgs);
        SelectAccountDialogFragment instance = new SelectAccountDialogFragment();
        instance.setArguments(args);
        instance.setTargetFragment(targetFragment, 0);
        instance.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AccountsListAdapter adapter = new AccountsListAdapter(getActivity(),
                (AccountsListAdapter.AccountListFilter) getArguments().getSerializable("list_filter"));
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("title_res_id"))
                .setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((Listener) getTargetFragment()).onAccountChosen(adapter.getItem(which),
                                getArguments().getBundle("extra_args"));
                    }
                }).create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (getTargetFragment() instanceof Listener) {
            ((Listener) getTargetFragment()).onAccountSelectorCancelled();
        }
    }
}
