/*
 * Shows a dialog listing accounts that can hold contacts and saves the one tapped as the default
 * account. onCreate registers this activity for dialog 180 and shows that dialog, whose body comes
 * from initCustomView, which builds the adapter and list. handleAccountItemClick looks up the
 * tapped row in that adapter and passes it to selectDefaultAccount, which stores the account,
 * dismisses the dialog and finishes.
 */
package com.android.contacts.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.editor.DefaultAccountStore;
import com.android.contacts.model.account.AccountWithDataSet;
import com.android.contacts.util.AccountsListAdapter;
import com.teltario.contacts.R;

import dialog.DialogHelper;
import dialog.DialogLauncher;
import dialog.EventRegistry;
import kotlin.jvm.internal.DefaultConstructorMarker;
import listeners.DefaultDialogListener;

public final class SelectDefaultAccountActivity extends BaseCompatActivity
        implements DialogHelper.CustomViewProvider, DialogHelper.EventListener {

    private static final String TAG = "SelectDefaultAccountActivity";
    private AccountsListAdapter accountsListAdapter;
    
    private final AdapterView.OnItemClickListener accountListItemClickListener =
            new ItemClickRouter(0, this);

    public static void onAccountListItemClick(SelectDefaultAccountActivity activity,
            AdapterView parent, View view, int position, long id) {
        handleAccountItemClick(activity, parent, view, position, id);
    }

    /**
     * Does nothing while the adapter is null, as it is until initCustomView has built the dialog
     * body.
     */
    private static final void handleAccountItemClick(SelectDefaultAccountActivity activity,
            AdapterView parent, View view, int position, long id) {
        AccountsListAdapter accountsListAdapter = activity.accountsListAdapter;
        if (accountsListAdapter == null) {
            return;
        }

        AccountWithDataSet accountWithDataSet;
        accountWithDataSet = accountsListAdapter != null ? accountsListAdapter.getItem(position) : null;

        activity.selectDefaultAccount(accountWithDataSet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides windows that other apps draw over this one while it is shown.
        getWindow().setHideOverlayWindows(true);

        // The id 180 here matches the dialog shown below and the one initCustomView builds a body
        // for.
        EventRegistry.getInstance().registerListener(this, new int[]{180});

        DialogLauncher.showDialog(getString(R.string.tab_contacts_title), null, null, null,
                true, 180, null, null, this, new DefaultDialogListener(),
                this.getSupportFragmentManager());
    }

    @Override
    public View initCustomView(int dialogId) {
        // Any other dialog id gets no custom view.
        if (dialogId == 180) {
            // A new adapter is made each time the view is built, filtered to accounts where
            // contacts can be written.
            accountsListAdapter = new AccountsListAdapter(this,
                    AccountsListAdapter.AccountListFilter.ACCOUNTS_CONTACT_WRITABLE);

            View layout = LayoutInflater.from(this).inflate(R.layout.account_dialog_message_view,
                    null);
            final ListView list = (ListView) layout.findViewById(android.R.id.list);
            list.setAdapter(accountsListAdapter);
            list.setOnItemClickListener(accountListItemClickListener);
            TextView messageView = (TextView) layout.findViewById(R.id.dialog_message);
            messageView.setVisibility(View.VISIBLE);
            return layout;
        }
        return null;
    }

    @Override
    public void onNewEvent(int dialogId, int resultCode) {
        switch (dialogId) {
            // Dialog ids -4 and -5 close the activity; other ids are ignored.
            case -5:
            case -4:
                finish();
                return;
            default:
        }
    }

    /**
     * Dismisses dialog 180 after saving and then closes the activity; a null account from the
     * adapter is passed to the store as it is.
     */
    private void selectDefaultAccount(AccountWithDataSet account) {
        Log.d(TAG, "Select " + account + " as default account");
        DefaultAccountStore.get(this).setDefaultAccount(account);
        DialogLauncher.dismissDialog(this.getSupportFragmentManager(), 180);
        finish();
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
