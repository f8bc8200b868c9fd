/*
 * Hosts a chain of list and confirmation dialogs chosen by the launching intent's "dialog_tag"
 * extra: 0 copies one contact to another account, and 1 opens the import/export menu. Each dialog
 * is shown through DialogLauncher.showDialog with an integer id plus keyed values, and those
 * values are read back with EventRegistry.getInstance().get(id, key). initCustomAdapter builds the
 * list for a dialog id, and onNewEvent maps the clicked position or button code to the next step.
 * onNewEvent must use the same adapter field that initCustomAdapter filled for that id. The SIM
 * progress dialog and its cancel flag come in through the OnExportImportDialogListener setters.
 */
package com.android.contacts.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContextThemeWrapper
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.Toast

import common.base.ui.theme.IconHelper
import common.contacts.core.AccountConstants.SimAccount
import common.contacts.core.model.AccountHelper
import core.ui.style.ThemeUtils
import dialog.DialogHelper.CustomAdapterProvider
import dialog.DialogHelper.EventListener
import dialog.DialogLauncher
import dialog.DialogLauncher.PlatformDialogFragment
import dialog.EventRegistry

import com.android.contacts.list.ContactEntry
import com.android.contacts.model.account.AccountWithDataSet
import com.android.contacts.simcardmanage.ExportImportProgressDialogFragment.OnExportImportDialogListener
import com.android.contacts.util.AccountSelectionUtil
import com.android.contacts.util.AccountsListAdapter
import com.android.contacts.util.AccountsListAdapter.AccountListFilter
import com.android.contacts.util.CopySingleContactHandler
import com.android.contacts.util.ImplicitIntentsUtil
import com.android.contacts.util.ImportExportUtil
import com.android.contacts.util.PhoneCapabilityTester
import com.android.contacts.vcard.ExportVCardActivity
import com.teltario.contacts.R

import java.util.ArrayList

// Dialog ids: 35 copy target accounts, 62 copy confirmation, 82 import/export menu,
// 83 export to SIM account picker, 84 vCard export account picker, 85 import from SIM account picker.
class ImportContactsDialogActivity : BaseActivity(), EventListener, CustomAdapterProvider, OnExportImportDialogListener {
    private val TAG: String
    /**
     * List for dialogs 35 and 85; onNewEvent turns a clicked position into an account through its
     * getItem.
     */
    private var accountListAdapter: AccountsListAdapter? = null
    /**
     * List for dialogs 83 and 84; each of those dialogs replaces it when its list is built.
     */
    private var dialogAdapter: AccountsListAdapter? = null
    /**
     * Holds -1 until onCreate reads the extra; 0 means copy and 1 means import, and onCreate
     * finishes for any other value.
     */
    private var dialogTag: Int = 0
    /**
     * Read from the intent in onCreate and defaults to 0; onAccountChosen does nothing unless it
     * is above 0.
     */
    private var longPressContactId: Long = 0
    /** The SIM import's progress dialog to advance and dismiss, and Cancel's flag, which stops the import. */
    var simImportDialog: ProgressDialog? = null
        private set
    @Volatile var isSimImportCancelled = false
        private set

    /**
     * Created on first use, after onCreate has run; every caller calls refreshActivity(this)
     * before performCopyContact.
     */
    private val copySingleContactHandler: CopySingleContactHandler by lazy {
        CopySingleContactHandler.getInstance(this)
    }

    init {
        this.TAG = "ImportContactsDialogActivity"
        this.dialogTag = -1
    }

    /**
     * Returns the list for dialog id i, or null for ids without one, using the dialog theme. For
     * example, i = 83 with the stored title R.string.export_to_sim2 gives index 2 and the NOSIM2
     * filter; any other title gives NOSIM1.
     */
    override fun initCustomAdapter(i: Int): ListAdapter? {
        val resolve = ThemeUtils.resolve(this, IconHelper.getThemeStyle(this))
        val contextThemeWrapper = ContextThemeWrapper(this, resolve)
        if (i == 35) {
            val listFilterAccountWritable = AccountListFilter.ACCOUNTS_CONTACT_WRITABLE
            this.accountListAdapter = AccountsListAdapter(contextThemeWrapper, listFilterAccountWritable, null)
            return this.accountListAdapter
        } else if (i == 82) {
            // Labels stored under key 72 by onImportContactsFromFileAction; their order must match
            // the ids under key 73.
            return ArrayAdapter(
                    contextThemeWrapper,
                    android.R.layout.simple_list_item_1,
                    EventRegistry.getInstance().get(i, 72) as Array<*>)
        } else if (i == 83) {
            val intValue = if ((EventRegistry.getInstance().get(i, 74) as Int) == R.string.export_to_sim2) 2 else 1
            dialogAdapter = AccountsListAdapter(contextThemeWrapper, if (intValue == 2) AccountListFilter.ACCOUNTS_GROUP_WRITABLE_NOSIM2 else AccountListFilter.ACCOUNTS_GROUP_WRITABLE_NOSIM1, null)
            return dialogAdapter
        } else if (i == 84) {
            dialogAdapter = AccountsListAdapter(contextThemeWrapper, AccountListFilter.ACCOUNTS_CONTACT_WRITABLE, null)
            return dialogAdapter
        } else if (i != 85) {
            return null
        } else {
            var listFilterAccountWritable: AccountListFilter?
            when (EventRegistry.getInstance().get(i, 75) as Int) {
                // Titles other than SIM1 and SIM2 fall back to the NOSIM filter.
                R.string.import_from_sim1 -> listFilterAccountWritable = AccountsListAdapter.AccountListFilter.ACCOUNTS_GROUP_WRITABLE_NOSIM1
                R.string.import_from_sim2 -> listFilterAccountWritable = AccountsListAdapter.AccountListFilter.ACCOUNTS_GROUP_WRITABLE_NOSIM2
                else -> listFilterAccountWritable = AccountsListAdapter.AccountListFilter.ACCOUNTS_GROUP_WRITABLE_NOSIM
            }
            accountListAdapter = AccountsListAdapter(contextThemeWrapper, listFilterAccountWritable, null)
            return accountListAdapter
        }
    }

    /**
     * A position of 0 or more is a list click. Dialog 62 takes -1 and -2 as its yes and no
     * buttons. A code of -4 on any handled dialog reaches finish(), while other negative codes
     * return and leave the activity open. Any other tag, including 119 from onCreate, returns
     * without action.
     */
    override fun onNewEvent(i: Int, tag: Int) {
        Log.d(TAG, "onNewEvent(): position = $i, tag = $tag")
        var accountWithDataSet: AccountWithDataSet? = null
        if (tag == 62) {
            if (i == -1 || i == -2) {
                val refreshActivity = copySingleContactHandler.refreshActivity(this)
                accountWithDataSet = EventRegistry.getInstance().get(tag, 54) as AccountWithDataSet
                // The last argument is true only for -1. The account, contact id and flag are read
                // from keys 54 to 56, which onAccountChosen stored.
                refreshActivity.performCopyContact(accountWithDataSet, null, EventRegistry.getInstance().get(tag, 55) as Long, EventRegistry.getInstance().get(tag, 56) as Boolean, i == -1)
            } else if (i != -4) {
                return
            }
        } else if (tag == 35) {
            if (i >= 0) {
                if (accountListAdapter != null) {
                    accountWithDataSet = accountListAdapter!!.getItem(i)
                }
                // A null adapter passes a null account, and the contact stored under key 18 comes
                // from copyContact.
                onAccountChosen(accountWithDataSet, EventRegistry.getInstance().get(tag, 18) as ContactEntry, longPressContactId)
                return
            } else if (i != -4) {
                return
            }
        } else if (tag == 82) {
            if (i >= 0) {
                // Maps position i through the ids under key 73. It passes the next dialog ids (84,
                // 83, 85) and title keys (74, 75), which initCustomAdapter and the branches below
                // read back.
                ImportExportUtil.importExportContacts(EventRegistry.getInstance().get(tag, 73) as Array<Int>, i, this@ImportContactsDialogActivity, this, 84, 83, 74, 85, 75)
                return
            } else if (i != -4) {
                return
            }
        } else if (tag == 83) {
            if (i >= 0) {
                // Must match the derivation in initCustomAdapter so that simIndex agrees with the
                // filter that built dialogAdapter.
                val intValue = if ((EventRegistry.getInstance().get(tag, 74) as Int) == R.string.export_to_sim2) 2 else 1
                if (dialogAdapter != null) {
                    accountWithDataSet = dialogAdapter!!.getItem(i)
                }
                val intent = Intent("asus.intent.action.ASUS_MULTIPLE_PICKER_SIM_EXPORT")
                intent.putExtra("title", EventRegistry.getInstance().get(tag, 74) as Int)
                intent.putExtra("simIndex", intValue)
                // With no account chosen, all three account extras are null.
                intent.putExtra("account_name", if (accountWithDataSet == null) null as String? else accountWithDataSet.name)
                intent.putExtra("account_type", if (accountWithDataSet == null) null as String? else accountWithDataSet.type)
                intent.putExtra("data_set", if (accountWithDataSet == null) null as String? else accountWithDataSet.dataSet)
                ImplicitIntentsUtil.startActivityInApp(this@ImportContactsDialogActivity, intent)
                return
            } else if (i != -4) {
                return
            }
        } else if (tag == 84) {
            if (i >= 0) {
                if (dialogAdapter != null) {
                    accountWithDataSet = dialogAdapter!!.getItem(i)
                }
                val intent = Intent(this, ExportVCardActivity::class.java)
                intent.putExtra("account_name", if (accountWithDataSet == null) null as String? else accountWithDataSet.name)
                intent.putExtra("account_type", if (accountWithDataSet == null) null as String? else accountWithDataSet.type)
                intent.putExtra("data_set", if (accountWithDataSet == null) null as String? else accountWithDataSet.dataSet)
                // Unlike the other branches, this one does not return, so it falls through to
                // finish() after starting the export.
                ImplicitIntentsUtil.startActivityInApp(this, intent)
            } else if (i != -4) {
                return
            }
        } else if (tag != 85) {
            return
        } else {
            if (i >= 0) {
                if (accountListAdapter != null) {
                    accountWithDataSet = accountListAdapter!!.getItem(i)
                }
                AccountSelectionUtil.doImport(this, EventRegistry.getInstance().get(tag, 75) as Int, accountWithDataSet)
                return
            } else if (i != -4) {
                return
            }
        }
        finish()
    }

    /**
     * A negative contact id, or exactly one account, shows a message and closes. Otherwise dialog
     * 35 opens with the entry under key 18 for onNewEvent to pass on.
     */
    private fun copyContact(contactEntry: ContactEntry) {
        if (contactEntry.contactId < 0L) {
            Toast.makeText(this, R.string.asus_copy_fail, 1).show()
            finish()
        } else if (AccountHelper.getInstance(this).getAccounts(true).size == 1) {
            Toast.makeText(this, getString(R.string.asus_one_account_single), Toast.LENGTH_SHORT).show()
            finish()
        } else {
            val chars = getString(R.string.asus_select_account_for_copy_single_contact_title)
            val intArray = intArrayOf(18)
            val values = arrayOfNulls<ContactEntry>(1)
            values[0] = contactEntry
            DialogLauncher.showDialog(chars, null, null, null, null, true, 35, intArray, values, this, PlatformDialogFragment(), fragmentManager)
        }
    }

    /**
     * Copies straight away when the target is the SIM account; otherwise it opens confirmation
     * dialog 62. On some devices the SIM account is matched by name and on others by type. If the
     * id is 0 or less, it returns without finishing.
     */
    private fun onAccountChosen(accountWithDataSet: AccountWithDataSet?, contactEntry: ContactEntry, longPressContactId: Long) {
        this.longPressContactId = longPressContactId
        if (this.longPressContactId <= 0) {
            Log.d(TAG, "onAccountChosen mEntry = null")
            return
        }
        // A contactType of 0 or below gives false.
        val booleanValue = contactEntry.contactType > 0
        val matchesAccount = if (PhoneCapabilityTester.IsAsusDevice()) {
            (if (accountWithDataSet != null) accountWithDataSet.name else null) == SimAccount.SIM_ACCOUNT_NAME
        } else {
            (if (accountWithDataSet != null) accountWithDataSet.type else null) == SimAccount.SIM_ACCOUNT_TYPE
        }
        if (matchesAccount) {
            copySingleContactHandler.refreshActivity(this).performCopyContact(accountWithDataSet, null, this.longPressContactId, booleanValue, true)
            return
        }
        var string: String? = getString(R.string.asuscontacts_verizon_copy_and_keep_original_contact_dialog)
        val title = null
        // Keys 54, 55 and 56 pair with values 0 to 2 and are read back in the tag 62 branch.
        val intArray = intArrayOf(54, 55, 56)
        val values = arrayOfNulls<Any>(3)
        values[0] = accountWithDataSet
        values[1] = java.lang.Long.valueOf(this.longPressContactId)
        values[2] = java.lang.Boolean.valueOf(booleanValue)
        DialogLauncher.showDialog(title, string, getString(android.R.string.yes), getString(android.R.string.no), null as String?, true, 62, intArray, values, this, PlatformDialogFragment(), fragmentManager, true)
    }

    /**
     * ImportExportUtil fills the string resource ids, and each id is then resolved to its label at
     * the same index. Labels go under key 72 for the adapter, and ids under key 73 for the click
     * handler.
     */
    private fun onImportContactsFromFileAction() {
        val stringArr = ArrayList<String>()
        val integerArr = ArrayList<Int>()
        ImportExportUtil.getImportExportDialogItemList(this, resources, integerArr)
        var i = 0
        val length = integerArr.size
        while (i < length) {
            stringArr.add(i, getString(integerArr[i]))
            i++
        }
        val chars = getString(R.string.dialog_import_export)
        val intArray = intArrayOf(72, 73)
        val values = arrayOfNulls<Any>(2)
        values[0] = stringArr.toTypedArray()
        values[1] = integerArr.toTypedArray() as Array<Int>
        DialogLauncher.showDialog(chars, null, null, null, null, true, 82, intArray, values, this, PlatformDialogFragment(), fragmentManager)
    }

    private fun onImportExportAccountChosen(accountWithDataSet: AccountWithDataSet?, i: Int) {
        // Same import call as the tag 85 branch of onNewEvent.
        AccountSelectionUtil.doImport(this, i, accountWithDataSet)
    }

    override fun onCreate(bundle: Bundle?) {
        // Set before super.onCreate so the base class sees it, then the dialog theme is applied.
        mIsActivityNeedSupportTheme = false
        super.onCreate(bundle)
        setTheme(IconHelper.getDialogTheme(this))
        val hasExtra = if (intent != null) intent.hasExtra("dialog_tag") else false
        if (hasExtra) {
            dialogTag = intent.getIntExtra("dialog_tag", -1)
            longPressContactId = intent.getLongExtra("long_press_contat_id", 0)
            if (dialogTag == 0) {
                // Requires a non-null list with at least one ContactEntry; only the first one is
                // used.
                val parcelableArrayListExtra = intent.getParcelableArrayListExtra<Parcelable>("contact_entry")
                copyContact(parcelableArrayListExtra[0] as ContactEntry)
            } else if (dialogTag == 1) {
                onImportContactsFromFileAction()
            } else {
                finish()
            }
        } else {
            finish()
        }
        Log.d(TAG, "hasExtra: $hasExtra, dialogTag: $dialogTag, longPressContactId: $longPressContactId")
        // Registers for every dialog id this class shows, plus 119, even on the paths that already
        // called finish().
        EventRegistry.getInstance().registerListener(this, intArrayOf(35, 62, 82, 83, 84, 85, 119))
    }

    /** The host's file picker answered the import from storage: the picked vCard's contacts go in, and the screen closes. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AccountSelectionUtil.REQUEST_IMPORT_VCARD) {
            // Imports only when the result is RESULT_OK with a non-null Uri, but any result for
            // this request code closes the activity.
            data?.data?.takeIf { resultCode == RESULT_OK }?.let { AccountSelectionUtil.importVCard(this, it) }
            finish()
        }
    }

    override fun setIsCancel(isCancel: Boolean?) {
        // A null argument counts as not cancelled.
        isSimImportCancelled = isCancel == true
    }

    override fun setSimProgressDialog(pd: ProgressDialog?) {
        simImportDialog = pd
    }

    override fun onStart() {
        super.onStart()
        setVisible(true)
    }

    companion object {
        /**
         * The extra names here and the values 0 and 1 match the literals read in onCreate, so
         * changing one side means changing the other.
         */
        const val DIALOG_ACTION = "asus.intent.action.IMPORT_CONTACTS_DIALOG"
        const val EXTRA_DIALOG_ACTION = "dialog_tag"
        const val EXTRA_CONTACT_ENTRY = "contact_entry"
        const val EXTRA_LONG_PRESS_CONTACT_ID = "long_press_contat_id"
        const val ACTION_COPY = 0
        const val ACTION_IMPORT = 1
    }
}
