/*
 * Hosts a pager with a block-list tab and, unless the caller-ID version check returns 0, a
 * white-list tab, and turns user choices and incoming intents into rows of BlockList.CONTENT_URI.
 * Single numbers and contacts are posted as local handler messages that call BlockListUtils on the
 * handler's thread. Bulk picks from contacts or call logs come back through onActivityResult and
 * go to in-app services, together with a Messenger over that same handler. The handler also pauses
 * and resumes the fragments' auto-refresh and progress dialogs around bulk work. A provider-status
 * listener swaps the pager for an unavailable-contacts fragment whenever the contacts provider
 * reports an abnormal status.
 */
package com.android.contacts.blocklist;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.contacts.R;
import com.android.contacts.activities.TransactionSafeActivity;
import com.android.contacts.asuscallerid.AsusCallerID;
import com.android.contacts.list.ContactsUnavailableFragment;
import com.android.contacts.list.OnContactsUnavailableActionListener;
import com.android.contacts.list.ProviderStatusWatcher;
import com.android.contacts.util.AsusActionBarUtils;
import com.android.contacts.util.PhoneCapabilityTester;

import java.util.ArrayList;
import java.util.List;

public class BlockListMainActivity extends TransactionSafeActivity
        implements ProviderStatusWatcher.ProviderStatusListener {

    /**
     * Whether a bulk add is running. Handler codes 21 and 22 set and clear it, and it is saved
     * under "ProgressDialogIsShow" so onResume can show the dialog again after recreation. onPause
     * hides the dialogs but leaves this flag unchanged.
     */
    private boolean isShowingProgressDialog;
    private boolean mIsFromSms = false;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy. Handler
     * messages check it for null before showing a toast, and the dialog menus pass it as the
     * context of the picker task.
     */
    public static Activity appActivity = null;

    /**
     * Handler created on the activity's thread; every add request posted by the Add methods runs
     * here, one message at a time.
     */
    MyHandler handler = new MyHandler();
    /**
     * Wraps the handler so it can travel in the BLOCKLIST_MESSENGER_EXTRA of each service intent,
     * letting other components post codes to this same handler.
     */
    Messenger mMessenger = new Messenger(handler);

    // true means entering car mode
    private boolean mIsCarMode = false;
    /**
     * Cleared in onCreate when the caller-ID version is 0. The pager is then fixed to one tab, and
     * the tab strip stays hidden, even after the provider status returns to normal.
     */
    private boolean mIsEnableWhiteList = true;
    /**
     * Position of the page selected last; it picks which add menu item is shown and which fragment
     * shows the progress dialog. It starts at 0, the block-list tab.
     */
    private int mAbTabPosition = 0;
    private TextView mAbTab1;
    private TextView mAbTab2;
    private View mAbView;

    SectionsPagerAdapter mSectionsPagerAdapter;

    ViewPager mViewPager;
    TextView mActionbarContainer;

    /**
     * Set once in onCreate, before the adapter exists. With the white list enabled the values are
     * 0, 1 and 2; without it they are 0, -1 and 1, so the adapter offers a single page and no real
     * position equals -1.
     */
    private int TAB_INDEX_BLOCKLIST;
    private int TAB_INDEX_WHITELIST;
    private int TAB_INDEX_COUNT;
    /**
     * Built with this activity while fields initialize. Listener registration happens in onCreate
     * and removal in onDestroy, while start and stop follow onResume and onPause.
     */
    private ProviderStatusWatcher mProviderStatusWatcher = ProviderStatusWatcher.getInstance(this);
    /**
     * Last status acted on; it stays null until the first callback, which makes that first
     * callback always update the views.
     */
    private ProviderStatusWatcher.Status mProviderStatus;
    /**
     * Set either when a restored fragment attaches or when onProviderStatusChange creates one.
     * Either way it is given a listener, and onProviderStatusChange creates it only while this
     * field is null.
     */
    private ContactsUnavailableFragment mContactsUnavailableFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_list_main);
        appActivity = this;

        // Restores the progress flag written by onSaveInstanceState; a fresh launch starts without
        // a running bulk add.
        if (savedInstanceState != null) {
            isShowingProgressDialog = savedInstanceState.getBoolean("ProgressDialogIsShow", false);
        } else {
            isShowingProgressDialog = false;
        }

        // A caller-ID version of 0 turns the white-list tab off; the flag is read further down,
        // where the tab indices are fixed.
        if (AsusCallerID.getCallerIDVersion(appActivity) == 0){
            mIsEnableWhiteList = false;
        }
        // Registered here, before onResume calls start(), so status callbacks can reach this
        // activity from its first resume.
        mProviderStatusWatcher.addListener(this);
        // Tablet and landscape state go into static fields of BlockList; orientation is read
        // before the requested orientation is set below.
        BlockList.mIsPad = BlockListUiUtils.isTablet(this);
        BlockList.mIsLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        ActionBar actionbar = getActionBar();
        // Actionbar configuration
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionbar.setDisplayShowTitleEnabled(true); // enables Application Title
        actionbar.setDisplayShowHomeEnabled(false); // disables Application Icon
        actionbar.setDisplayHomeAsUpEnabled(true); // including the ability to
                                                   // go back/up

        setupActionbarLayout();
        // Phones are locked to portrait unless in car mode. Tablets, and phones in car mode, leave
        // orientation to the system.
        mIsCarMode = PhoneCapabilityTester.isCarMode(getApplicationContext());
        if (!BlockList.mIsPad) {
            if (mIsCarMode) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // The tab strip is hidden in the single-tab case. setupActionbarLayout has already wired
        // both of its tabs, so the second tab keeps its click handler even while hidden.
        mAbView = (View) findViewById(R.id.ActionbarTabView);
        if (!mIsEnableWhiteList) {
            TAB_INDEX_BLOCKLIST = 0;
            TAB_INDEX_WHITELIST = -1;
            TAB_INDEX_COUNT = 1;
            // The title names only the block list when there is a single tab, and both lists when
            // there are two.
            actionbar.setTitle(getString(R.string.blocklist));
            mAbView.setVisibility(View.GONE);
        } else {
            TAB_INDEX_BLOCKLIST = 0;
            TAB_INDEX_WHITELIST = 1;
            TAB_INDEX_COUNT = 2;
            actionbar.setTitle(getString(R.string.blocklist_whitelist));
        }

        // Create the adapter that will return a fragment for each of the tabs.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // Page swipes update the tab highlight and rebuild the menu so the matching add item
        // shows. Tab clicks, wired in setupActionbarLayout, work the other way round by moving the
        // pager.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabSetSelected(position);
                invalidateOptionsMenu();
            }
        });

        mIsFromSms = getIntent().getBooleanExtra("from_sms", false);

        mActionbarContainer = (TextView) findViewById(R.id.FreeRegionView);
        AsusActionBarUtils.updateActionBar(this, mActionbarContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts watching provider status while visible. If a bulk add was running when the
        // activity was last paused or recreated, the current tab's progress dialog is shown again.
        mProviderStatusWatcher.start();
        if (isShowingProgressDialog) {
            this.showProgressDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads.
        outState.putBoolean("ProgressDialogIsShow", isShowingProgressDialog);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops status watching and hides the dialogs but keeps isShowingProgressDialog set, so
        // onResume can show them again. dismissProgressDialog does nothing while either fragment
        // is still loading.
        mProviderStatusWatcher.stop();
        if (isShowingProgressDialog) {
            this.dismissProgressDialog();
        }
    }

    /**
     * The launch intent is processed only once the block-list fragment attaches, so its adds run
     * after the pager has created that tab. Each handled action then rewrites the launch intent's
     * action, so a later attach of a new BlockListFragment finds no add action to repeat.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof BlockListFragment) {
            addToBlockListDatabase(this.getIntent());
        } else if (fragment instanceof ContactsUnavailableFragment) {
            // A restored unavailable-contacts fragment is kept and given a listener, so
            // onProviderStatusChange updates it instead of adding a second one.
            mContactsUnavailableFragment = (ContactsUnavailableFragment)fragment;
            mContactsUnavailableFragment.setOnContactsUnavailableActionListener(
                    new ContactsUnavailableFragmentListener());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents delivered to a running instance go through the same add and delete dispatch as
        // the launch intent.
        super.onNewIntent(intent);
        addToBlockListDatabase(intent);
    }

    /**
     * Dispatches on the intent action, compared ignoring case. ADDCONTACT looks contacts up by the
     * "id" extra, else by exact "name", else by an empty display name, and queues each match.
     * ADDNUMBER and ADDSIPNUMBER queue the "number" extra. DELETECONTACT deletes block-list rows
     * whose contactid equals "id" right away. Adds go through the handler, so they run after this
     * method returns; any other action is ignored.
     */
    private void addToBlockListDatabase(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            Log.d("BlockListMainActivity", "(addToBlockListDatabase) intent == null || intent.getAction() == null");
            return;
        }

        String action = intent.getAction();
        Bundle bd = intent.getExtras();

        if (action.equalsIgnoreCase("com.teltario.app.blocklist.ADDCONTACT")) {
            Cursor cur;
            String name = bd.getString("name");
            String uid = bd.getString("id");

            // The contact id takes priority over the name, and both are matched exactly through
            // selection arguments rather than spliced into the query text.
            if (!TextUtils.isEmpty(uid)) {
                cur = getContentResolver().query(Contacts.CONTENT_URI, null, Contacts._ID + "=?",
                        new String[] {uid}, null);
            } else if (!TextUtils.isEmpty(name)) {
                cur = getContentResolver().query(Contacts.CONTENT_URI, null,
                        Contacts.DISPLAY_NAME + "=?", new String[] {name}, null);
            } else {
                // With neither extra, only contacts whose display name is the empty string match.
                cur = getContentResolver().query(Contacts.CONTENT_URI, null,
                        Contacts.DISPLAY_NAME + "=''", null, null);
            }

            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String lookup = cur.getString(cur.getColumnIndex(Contacts.LOOKUP_KEY));
                String uri = Contacts.CONTENT_URI + "/lookup/" + lookup + "/" + id;
                Uri ContactsUri = Uri.parse(uri);
                long cid = ContentUris.parseId(ContactsUri);

                AddBlockListByContactName(ContactsUri, cid);
            }
            // Changes the action of the activity's own intent so this add is not replayed when
            // onAttachFragment runs again.
            getIntent().setAction("com.teltario.app.blocklist.LAUNCH");
            cur.close();
        } else if (action.equalsIgnoreCase("com.teltario.app.blocklist.ADDNUMBER")) {
            // The raw number is queued unchanged; stripping and validation wait for handler code
            // 3.
            String number = bd.getString("number");

            AddBlockListByNumber(number);
            getIntent().setAction("com.teltario.app.blocklist.LAUNCH");

        } else if (action.equalsIgnoreCase("com.teltario.app.blocklist.DELETECONTACT")) {
            String uid = bd.getString("id");
            if (!TextUtils.isEmpty(uid)) {
                // Deletion skips the handler and shows no toast; an empty id deletes nothing.
                getContentResolver().delete(BlockList.CONTENT_URI, "contactid=?", new String[] {uid});
            }
            getIntent().setAction("com.teltario.app.blocklist.LAUNCH");
        } else if (action.equalsIgnoreCase("com.teltario.app.blocklist.ADDSIPNUMBER")) {
            String number = bd.getString("number");
            // The intent's SIP number is queued without the isSipNumber check that dialog 8
            // applies.
            AddBlockListBySIPNumber(number);
            getIntent().setAction("com.teltario.app.blocklist.LAUNCH");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProviderStatusWatcher.removeListener(this);
        // Drops the handler and the static reference when the activity is destroyed.
        if (handler != null) {
            handler = null;
        }
        if (appActivity != null) {
            appActivity = null;
        }
    }

    /**
     * Queues code 2 with the lookup URI as a string and the contact id. handleMessage parses both
     * back and queries the contact for its current name.
     */
    void AddBlockListByContactName(Uri uri, long contactsID) {
        Message m = new Message();
        m.what = 2;
        Bundle b = new Bundle();
        b.putString("uri", uri.toString());
        b.putLong("contactsid", contactsID);
        m.setData(b);
        handler.sendMessage(m);
    }

    /**
     * Queues code 3. The raw text is stripped and checked only in handleMessage, so an entry with
     * no usable digits reaches the user as an invalid-number toast.
     */
    void AddBlockListByNumber(String number) {
        Message m = new Message();
        m.what = 3;

        Bundle b = new Bundle();
        b.putString("number", number);
        m.setData(b);

        handler.sendMessage(m);
    }

    /**
     * Queues code 18; handleMessage only skips an empty string, so format checks happen before
     * this call, as in dialog 8.
     */
    void AddBlockListBySIPNumber(String number) {
        Message m = new Message();
        m.what = 18;

        Bundle b = new Bundle();
        b.putString("number", number);
        m.setData(b);
        handler.sendMessage(m);
    }

    /**
     * Queues code 83, the white-list counterpart of code 3, with the same stripping in
     * handleMessage.
     */
    void AddWhiteListByPhoneNumber(String number) {
        Message m = new Message();
        m.what = 83;

        Bundle b = new Bundle();
        b.putString("number", number);
        m.setData(b);
        handler.sendMessage(m);
    }

    /**
     * Queues code 84, the white-list counterpart of code 18.
     */
    void AddWhiteListBySIPNumber(String number) {
        Message m = new Message();
        m.what = 84;

        Bundle b = new Bundle();
        b.putString("number", number);
        m.setData(b);
        handler.sendMessage(m);
    }

    /**
     * Builds the dialogs requested through showDialog. Ids 3 and 4 are the add-source menus for
     * the block list and white list, 7 and 9 take a typed phone number, and 8 and 10 take a SIP
     * address. The framework keeps each dialog by id after it is first created, so the edit fields
     * are cleared after every button press to make a reused dialog open empty. Unknown ids return
     * null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        final View blocklistTextEntryView, whitelistTextEntryView;
        final EditText blocklistEditText, whitelistEditText;
        Dialog dialog = null;

        switch (id) {
            case 3: // add to block list
                // When any of the three SKU checks in PhoneCapabilityTester passes, the menu shows
                // only the first three entries of the phone-number array. arraycopy needs that
                // array to hold at least three entries, or it throws.
                if (PhoneCapabilityTester.isCNSku() || PhoneCapabilityTester.isCMCCSku() || PhoneCapabilityTester.isCUCCSku()) {
                    String[] items = getResources().getStringArray(R.array.blocklist_add_alert_menu_phonenumber);
                    String[] newitems = new String[3];
                    System.arraycopy(items, 0, newitems, 0, newitems.length);
                    dialog = new AlertDialog.Builder(BlockListMainActivity.this)
                            .setTitle(getResources().getString(R.string.blocklist_add_blocklist))
                            .setItems(
                                    newitems,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Item 0 collects the contact ids already in the block
                                            // list on a pool thread and then opens the contact
                                            // multi-picker with result code 10. Item 1 opens the
                                            // call-log multi-picker for result 11, and items 2 and
                                            // 3 open dialogs 7 and 8.
                                            if (which == 0) {
                                                new getContactsIDInListAsyncTask(appActivity).executeOnExecutor(
                                                        AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] {0});
                                            } else if (which == 1) {
                                                Intent pickIntent = new Intent(
                                                        "android.intent.action.CALL_LOG_MULTI_PICKER");
                                                pickIntent.putExtra("CALL_LOG_PICKER_MODE", 1);
                                                startActivityForResult(pickIntent, 11);
                                            } else if (which == 2) {
                                                showDialog(7);
                                            } else if (which == 3) {
                                                showDialog(8);
                                            }

                                        }
                                    }).create();
                } else {
                    // Same choices as the branch above, but listing the full block-list entries
                    // array.
                    dialog = new AlertDialog.Builder(BlockListMainActivity.this)
                            .setTitle(getResources().getString(R.string.blocklist_add_blocklist))
                            .setItems(
                                    R.array.blocklist_add_alert_menu_entries_block_list,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == 0) {
                                                new getContactsIDInListAsyncTask(appActivity).executeOnExecutor(
                                                        AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] {0});
                                            } else if (which == 1) {
                                                Intent pickIntent = new Intent(
                                                        "android.intent.action.CALL_LOG_MULTI_PICKER");
                                                pickIntent.putExtra("CALL_LOG_PICKER_MODE", 1);
                                                startActivityForResult(pickIntent, 11);
                                            } else if (which == 2) {
                                                showDialog(7);
                                            } else if (which == 3) {
                                                showDialog(8);
                                            }

                                        }
                                    }).create();
                }
                break;

            case 7: // add a phone number to block list
                // The number layout is inflated without a parent because the AlertDialog hosts it.
                // Its text is read and cleared on OK and cleared on cancel, so the reused dialog
                // starts empty.
                LayoutInflater factory = LayoutInflater.from(BlockListMainActivity.this);
                blocklistTextEntryView = factory.inflate(R.layout.block_list_add_dialog_layout,
                        null);
                blocklistEditText = (EditText) blocklistTextEntryView
                        .findViewById(R.id.AddBlockListEditText);
                blocklistEditText.setText("");
                final AlertDialog addNumberToBlockListAlertDialog = new AlertDialog.Builder(
                        BlockListMainActivity.this)
                        .setTitle(getResources().getString(R.string.blocklist_add_blocklist_input))
                        .setView(blocklistTextEntryView)
                        .setPositiveButton(getResources().getString(android.R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The raw text is queued as typed; stripping and the empty
                                        // check happen in handler code 3.
                                        AddBlockListByNumber(blocklistEditText.getText().toString());
                                        blocklistEditText.setText("");
                                    }
                                })
                        .setNegativeButton(getResources().getString(android.R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        blocklistEditText.setText("");
                                    }
                                }).create();
                dialog = addNumberToBlockListAlertDialog;
                // When the field gains focus, the dialog's window asks for the soft keyboard to
                // stay visible.
                blocklistEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            addNumberToBlockListAlertDialog.getWindow().setSoftInputMode(
                                    LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                });
                break;

            // Uses the layout variant without the number filter so SIP addresses can be typed.
            // Input is trimmed and checked with isSipNumber before it is queued.
            case 8: // add a SIP number to block list
                LayoutInflater factoryindex8 = LayoutInflater.from(this);
                blocklistTextEntryView = factoryindex8.inflate(
                        R.layout.block_list_add_dialog_layout_no_number_filter, null);
                blocklistEditText = (EditText) blocklistTextEntryView
                        .findViewById(R.id.AddBlockListEditText);
                blocklistEditText.setText("");
                final AlertDialog addSIPNumberToBlockListAlertDialog = new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.block_list_confirm_title_add_new_sip_number))
                        .setView(blocklistTextEntryView)
                        .setPositiveButton(getResources().getString(android.R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        String sipnumber = blocklistEditText.getText().toString()
                                                .trim();
                                        // A failed check queues nothing and instead shows a tips
                                        // alert whose OK button only closes it.
                                        if (BlockListUtils.isSipNumber(sipnumber)) {
                                            AddBlockListBySIPNumber(sipnumber);
                                        } else {
                                            AlertDialog.Builder b = new AlertDialog.Builder(
                                                    BlockListMainActivity.this);
                                            b.setTitle(getResources().getString(R.string.blocklist_tips));
                                            b.setMessage(getResources().getString(R.string.block_list_toast_invalid_sip_number));
                                            b.setPositiveButton(getResources().getString(android.R.string.ok),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                            // none
                                                        }
                                                    });
                                            b.create().show();
                                        }
                                        // Cleared on both outcomes, so the reused dialog reopens
                                        // empty even after invalid input.
                                        blocklistEditText.setText("");
                                    }
                                })
                        .setNegativeButton(getResources().getString(android.R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        blocklistEditText.setText("");
                                    }
                                }).create();

                blocklistEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            addSIPNumberToBlockListAlertDialog.getWindow().setSoftInputMode(
                                    LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                });
                dialog = addSIPNumberToBlockListAlertDialog;
                break;

            // White-list version of dialog 7, reusing the block-list layout and input title; OK
            // queues code 83.
            case 9: // add a phone number to white list
                LayoutInflater whitefactory = LayoutInflater.from(BlockListMainActivity.this);

                whitelistTextEntryView = whitefactory.inflate(
                        R.layout.block_list_add_dialog_layout, null);
                whitelistEditText = (EditText) whitelistTextEntryView
                        .findViewById(R.id.AddBlockListEditText);
                whitelistEditText.setText("");
                final AlertDialog addNumberToWhiteListAlertDialog = new AlertDialog.Builder(
                        BlockListMainActivity.this)
                        .setTitle(getResources().getString(R.string.blocklist_add_blocklist_input))
                        .setView(whitelistTextEntryView)
                        .setPositiveButton(getResources().getString(android.R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        AddWhiteListByPhoneNumber(whitelistEditText.getText()
                                                .toString());
                                        whitelistEditText.setText("");
                                    }
                                })
                        .setNegativeButton(getResources().getString(android.R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        whitelistEditText.setText("");
                                    }
                                }).create();
                whitelistEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            addNumberToWhiteListAlertDialog.getWindow().setSoftInputMode(
                                    LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                });
                dialog = addNumberToWhiteListAlertDialog;
                break;

            // White-list version of dialog 8; a valid SIP address queues code 84, and an invalid
            // one shows the same tips alert.
            case 10: // add a SIP number to white list
                LayoutInflater factoryindexB = LayoutInflater.from(this);
                whitelistTextEntryView = factoryindexB.inflate(
                        R.layout.block_list_add_dialog_layout_no_number_filter, null);
                whitelistEditText = (EditText) whitelistTextEntryView
                        .findViewById(R.id.AddBlockListEditText);
                whitelistEditText.setText("");
                final AlertDialog addSIPNumberToWhiteListAlertDialog = new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.block_list_confirm_title_add_new_sip_number))
                        .setView(whitelistTextEntryView)
                        .setPositiveButton(getResources().getString(android.R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        String sipnumber = whitelistEditText.getText().toString()
                                                .trim();
                                        if (BlockListUtils.isSipNumber(sipnumber)) {
                                            AddWhiteListBySIPNumber(sipnumber);
                                        } else {
                                            AlertDialog.Builder b = new AlertDialog.Builder(
                                                    BlockListMainActivity.this);
                                            b.setTitle(getResources().getString(R.string.blocklist_tips));
                                            b.setMessage(getResources().getString(R.string.block_list_toast_invalid_sip_number));
                                            b.setPositiveButton(getResources().getString(android.R.string.ok),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                            // none
                                                        }
                                                    });
                                            b.create().show();
                                        }
                                        whitelistEditText.setText("");
                                    }
                                })
                        .setNegativeButton(getResources().getString(android.R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        whitelistEditText.setText("");
                                    }
                                }).create();

                whitelistEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            addSIPNumberToWhiteListAlertDialog.getWindow().setSoftInputMode(
                                    LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                });
                dialog = addSIPNumberToWhiteListAlertDialog;
                break;

            // White-list source menu. It passes type 1 to the task, so white-listed contact ids
            // are collected and the picker returns result 20. The call-log picker returns result
            // 21, and items 2 and 3 open dialogs 9 and 10.
            case 4: // add to white list
                if (PhoneCapabilityTester.isCNSku() || PhoneCapabilityTester.isCMCCSku() || PhoneCapabilityTester.isCUCCSku()) {
                    String[] items = getResources().getStringArray(R.array.blocklist_add_alert_menu_phonenumber);
                    String[] newitems = new String[3];
                    System.arraycopy(items, 0, newitems, 0, newitems.length);
                    dialog = new AlertDialog.Builder(BlockListMainActivity.this)
                            .setTitle(getResources().getString(R.string.blocklist_add_whitelist))
                            .setItems(
                                    newitems,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == 0) {
                                                new getContactsIDInListAsyncTask(appActivity).executeOnExecutor(
                                                        AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] {1});
                                            } else if (which == 1) {
                                                Intent pickIntent = new Intent(
                                                        "android.intent.action.CALL_LOG_MULTI_PICKER");
                                                pickIntent.putExtra("CALL_LOG_PICKER_MODE", 1);
                                                startActivityForResult(pickIntent, 21);
                                            } else if (which == 2) {
                                                showDialog(9);
                                            } else if (which == 3) {
                                                showDialog(10);
                                            }

                                        }
                                    }).create();
                } else {
                    // Unlike case 3, this branch also uses the phone-number array, but shows all
                    // of its entries.
                    dialog = new AlertDialog.Builder(BlockListMainActivity.this)
                            .setTitle(getResources().getString(R.string.blocklist_add_whitelist))
                            .setItems(
                                    R.array.blocklist_add_alert_menu_phonenumber,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == 0) {
                                                new getContactsIDInListAsyncTask(appActivity).executeOnExecutor(
                                                        AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] {1});
                                            } else if (which == 1) {
                                                Intent pickIntent = new Intent(
                                                        "android.intent.action.CALL_LOG_MULTI_PICKER");
                                                pickIntent.putExtra("CALL_LOG_PICKER_MODE", 1);
                                                startActivityForResult(pickIntent, 21);
                                            } else if (which == 2) {
                                                showDialog(9);
                                            } else if (which == 3) {
                                                showDialog(10);
                                            }

                                        }
                                    }).create();
                }

                break;
        }
        return dialog;
    }

    /**
     * Rebuilt from scratch on every call, which invalidateOptionsMenu triggers on each page
     * change. Clearing first keeps items from piling up across calls.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        menu.clear();

        inflater.inflate(R.menu.blocklist_main, menu);
        MenuItem addBlockListMenuItem = menu.findItem(R.id.MainMenuAddBlockList);
        MenuItem addWhiteListMenuItem = menu.findItem(R.id.MainMenuAddWhiteList);

        // Exactly one add item is shown for the current tab; a position matching neither index
        // leaves both as the menu resource sets them.
        if (mAbTabPosition == TAB_INDEX_BLOCKLIST) {
            addBlockListMenuItem.setVisible(true);
            addWhiteListMenuItem.setVisible(false);
        } else if (mAbTabPosition == TAB_INDEX_WHITELIST) {
            addBlockListMenuItem.setVisible(false);
            addWhiteListMenuItem.setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Each add item opens its source-menu dialog, 3 or 4; other items return false so the
     * framework keeps looking. The Up button is handled earlier, in onMenuItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.MainMenuAddBlockList:
                showDialog(3);
                break;

            case R.id.MainMenuAddWhiteList:
                showDialog(4);
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    /*
     * Below is for multiple selection
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Codes 10 and 20 come from the contact multi-picker started by
        // getContactsIDInListAsyncTask, and 11 and 21 from the call-log picker. Each case hands
        // the picked data to an in-app service, bound to this package by setPackage, together with
        // mMessenger.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ArrayList<String> displayName_array;
            ArrayList<Uri> uri_array;
            Intent intent;
            ArrayList<String> callsNumber_Array;
            ArrayList<String> displayname;
            ArrayList<String> lookupuri;

            switch (requestCode) {
                case 10:
                    // Block List From Contacts
                    displayName_array = data.getStringArrayListExtra("displayname_array");
                    uri_array = data.getParcelableArrayListExtra("uri_array");
                    intent = new Intent(
                            "android.intent.action.ASUS_ADD_CONTACTS_TO_BLOCK_LIST_SERVICE");
                    // The Messenger goes along with the picked lookup URIs, so the handler of this
                    // activity can be reached while the service works.
                    intent.putExtra("BLOCKLIST_MESSENGER_EXTRA", mMessenger);
                    intent.putParcelableArrayListExtra("BLOCKLIST_LOOKUPURI_URI_ARRAY_EXTRA", uri_array);
                    startService(intent.setPackage(getPackageName()));
                    break;

                case 11:
                    // Block List from call logs
                    callsNumber_Array = data.getStringArrayListExtra("callsNumberList");
                    displayname = data.getStringArrayListExtra("displayNameList");
                    lookupuri = data.getStringArrayListExtra("contactsUriList");
                    // Call-log picks carry three parallel lists: numbers, display names and
                    // contact lookup strings, each forwarded under its own extra.
                    intent = new Intent("android.intent.action.ASUS_ADD_CALLLOGS_TO_BLOCK_LIST_SERVICE");
                    intent.putExtra("BLOCKLIST_MESSENGER_EXTRA", mMessenger);
                    intent.putStringArrayListExtra("BLOCKLIST_CALLNUMBER_STRING_ARRAY_EXTRA", callsNumber_Array);
                    intent.putStringArrayListExtra("BLOCKLIST_DISPLAYNAME_STRING_ARRAY_EXTRA", displayname);
                    intent.putStringArrayListExtra("BLOCKLIST_LOOKUPURI_STRING_ARRAY_EXTRA", lookupuri);
                    startService(intent.setPackage(getPackageName()));
                    break;

                case 20:
                    // White List From Contacts
                    displayName_array = data.getStringArrayListExtra("displayname_array");
                    uri_array = data.getParcelableArrayListExtra("uri_array");
                    intent = new Intent("android.intent.action.ASUS_ADD_CONTACTS_TO_WHITE_LIST_SERVICE");
                    intent.putExtra("BLOCKLIST_MESSENGER_EXTRA", mMessenger);
                    intent.putParcelableArrayListExtra("BLOCKLIST_LOOKUPURI_URI_ARRAY_EXTRA", uri_array);
                    startService(intent.setPackage(getPackageName()));

                    break;

                case 21:
                    // White List from call logs
                    callsNumber_Array = data.getStringArrayListExtra("callsNumberList");
                    displayname = data.getStringArrayListExtra("displayNameList");
                    lookupuri = data.getStringArrayListExtra("contactsUriList");
                    intent = new Intent("android.intent.action.ASUS_ADD_CALLLOGS_TO_WHITE_LIST_SERVICE");
                    intent.putExtra("BLOCKLIST_MESSENGER_EXTRA", mMessenger);
                    intent.putStringArrayListExtra("BLOCKLIST_CALLNUMBER_STRING_ARRAY_EXTRA", callsNumber_Array);
                    intent.putStringArrayListExtra("BLOCKLIST_DISPLAYNAME_STRING_ARRAY_EXTRA", displayname);
                    intent.putStringArrayListExtra("BLOCKLIST_LOOKUPURI_STRING_ARRAY_EXTRA", lookupuri);
                    startService(intent.setPackage(getPackageName()));
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + item id, and the
     * default item id is the position, so this finds the block-list page. It returns null until
     * the pager has created that page.
     */
    private BlockListFragment getBlockListFragment() {
        BlockListFragment b = (BlockListFragment) this.getFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.pager + ":" + TAB_INDEX_BLOCKLIST);
        return b;
    }

    /**
     * Same lookup for the white-list page. With the white list disabled the index is -1, no page
     * has that tag, and null is returned.
     */
    private WhiteListFragment getWhiteListFragment() {
        WhiteListFragment b = (WhiteListFragment) this.getFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.pager + ":" + TAB_INDEX_WHITELIST);
        return b;
    }

    private BlockListHistoryFragment getBlockListHistoryFragment() {
        BlockListHistoryFragment b = null;
        return b;
    }

    private BlockListMessageFragment getBlockListMessageFragment() {
        BlockListMessageFragment b = null;
        return b;
    }

    /**
     * Handles the action-bar Up button by finishing the activity. Other items take the default
     * path, which forwards options items to onOptionsItemSelected.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;

            default:
                handled = super.onMenuItemSelected(featureId, item);
                break;
        }
        return handled;
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the primary sections of the app.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The adapter calls this only when no fragment with the page's tag exists yet, so a
         * fragment restored by the fragment manager is reused rather than replaced. Any position
         * other than the two tab indices throws.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment fragment;

            if (position == TAB_INDEX_BLOCKLIST) {
                fragment = new BlockListFragment();
            } else if (position == TAB_INDEX_WHITELIST) {
                fragment = new WhiteListFragment();
            } else {
                throw new IllegalStateException("No fragment at position " + position);
            }

            return fragment;
        }
        /**
         * Returns TAB_INDEX_COUNT, 1 or 2, fixed in onCreate before the adapter is set.
         */
        @Override
        public int getCount() {
            return TAB_INDEX_COUNT;
        }

    }

    /**
     * Runs each queued add on the activity's thread and reports through toasts. Codes 2, 3, 18, 83
     * and 84 are posted by the Add methods of this class. Codes 19 to 22, 82, 85 and 86 are not
     * posted anywhere in this class and can come only through mMessenger or the handler field.
     * Codes 19, 20, 85 and 86 carry just a "result" boolean that picks the success or failure
     * toast.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            getBlockListFragment();

            long cId;
            switch (msg.what) {
                // Rereads the contact through its lookup URI to get the current display name, then
                // stores the name, the id and the lookup key taken from path segment 2. Only
                // success shows a toast.
                case 2: // add a contact to block list
                    Bundle bundle = msg.getData();
                    String uri = bundle.getString("uri");
                    cId = bundle.getLong("contactsid");

                    Uri contactDataUri = Uri.parse(uri);
                    // An empty URI string stops here, before the path-segment lookup.
                    if (contactDataUri.toString().isEmpty() || uri.isEmpty()) {
                        break;
                    }
                    List<String> pathSegments = contactDataUri.getPathSegments();
                    String lookupKey = pathSegments.get(2);
                    boolean resultValue = false;

                    Cursor c = getContentResolver().query(contactDataUri, null, null, null, null);
                    if (c.moveToFirst()) {

                        String contactDisplayName = c.getString(c
                                .getColumnIndex(Contacts.DISPLAY_NAME));
                        resultValue = BlockListUtils.addBlockListByContacts(
                                appActivity, contactDisplayName, String.valueOf(cId), lookupKey);
                    }
                    if (c != null) {
                        c.close();
                    }

                    if (resultValue) {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_success_to_added),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                // Example: "555-123 4567" loses its separators to become "5551234567" before the
                // caller-ID strip. If the result is empty, the invalid-number toast shows and
                // nothing is stored.
                case 3: // add a phone number to block list
                    String number = msg.getData().getString("number");
                    String stripnumber = PhoneNumberUtils.stripSeparators(number);
                    stripnumber = AsusCallerID.stripPhoneNumber(stripnumber);
                    if (TextUtils.isEmpty(stripnumber)) {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_invalid_phone_number),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }

                    // A false return from BlockListUtils shows the failed-to-add toast.
                    if (BlockListUtils.addBlockedListByPhoneNumber(appActivity, stripnumber)) {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_success_to_added),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_failed_to_added),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // An empty SIP string is skipped without any toast.
                case 18: // add a SIP number to block list
                    String sipnumber = msg.getData().getString("number");
                    if (!sipnumber.isEmpty()) {
                        if (BlockListUtils.addBlockedListBySIPNumber(appActivity, sipnumber)) {
                            if (appActivity != null) {
                                Toast.makeText(appActivity,
                                        getResources().getString(R.string.block_list_toast_success_to_added),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (appActivity != null) {
                                Toast.makeText(appActivity,
                                        getResources().getString(R.string.block_list_toast_failed_to_added),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;

                // Start of a bulk add: auto-refresh is paused on whichever tab fragments exist,
                // and the flag is set so onResume can show the dialog again.
                case 21:
                    // stopAutoRefresh when show progress dialog
                    if (getBlockListFragment() != null) {
                        getBlockListFragment().setBlockListAutoRefresh(false);
                    }
                    if (getWhiteListFragment() != null) {
                        getWhiteListFragment().setWhiteListAutoRefresh(false);
                    }
                    isShowingProgressDialog = true;
                    BlockListMainActivity.this.showProgressDialog();
                    break;

                // End of a bulk add: refresh resumes and each existing list reloads. The dialog is
                // dismissed here only when neither fragment exists, because dismissProgressDialog
                // waits until neither fragment reports loading.
                case 22:
                    // startAutoRefresh when finish add action
                    isShowingProgressDialog = false;
                    if (getBlockListFragment() != null) {
                        getBlockListFragment().setBlockListAutoRefresh(true);
                        getBlockListFragment().loadBlockList();
                    }
                    if (getWhiteListFragment() != null) {
                        getWhiteListFragment().setWhiteListAutoRefresh(true);
                        getWhiteListFragment().loadWhiteList();
                    }
                    if (getBlockListFragment() == null && getWhiteListFragment() == null) {
                        dismissProgressDialog();
                    }
                    break;

                // Codes 19 and 20 show the same success or failure toast, chosen by the "result"
                // boolean with false as its default.
                case 19: // block list add result
                    Bundle b3 = msg.getData();
                    boolean isSuccess = b3.getBoolean("result", false);
                    if (isSuccess) {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_success_to_added),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_failed_to_added),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                case 20: // block list add result
                    Bundle b4 = msg.getData();
                    boolean isSuccess4 = b4.getBoolean("result", false);

                    if (isSuccess4) {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_success_to_added),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_failed_to_added),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                // White-list results use the white-list success text and the shared failure text.
                case 85: // white list add result
                    Bundle b8 = msg.getData();
                    boolean isSuccess8 = b8.getBoolean("result", false);
                    if (isSuccess8) {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.blocklist_add_whitelist_success),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_failed_to_added),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;

                case 86: // white list add result
                    Bundle b9 = msg.getData();
                    boolean isSuccess9 = b9.getBoolean("result", false);
                    if (isSuccess9) {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.blocklist_add_whitelist_success),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_failed_to_added),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;

                // Unlike code 2, the display name and lookup key arrive ready in the message, so
                // no contact query is made.
                case 82: // add a contact to white list
                    Bundle b10 = msg.getData();
                    long cId2 = b10.getLong("contactsid");
                    String lookupkey = b10.getString("lookupkey");
                    String displayname = b10.getString("displayname");

                    if (BlockListUtils
                            .addWhiteListByContacts(appActivity, displayname, String.valueOf(cId2),
                                    lookupkey)) {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.blocklist_add_whitelist_success),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_failed_to_added),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                // Same stripping and empty check as code 3, stored with addWhiteListByPhoneNumber
                // and reported with the white-list success text.
                case 83: // add a phone number to white list
                    String phoneNumber = msg.getData().getString("number");
                    String stripphoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);
                    stripphoneNumber = AsusCallerID.stripPhoneNumber(stripphoneNumber);
                    if (TextUtils.isEmpty(stripphoneNumber)) {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_invalid_phone_number),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }

                    if (BlockListUtils.addWhiteListByPhoneNumber(appActivity, stripphoneNumber)) {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.blocklist_add_whitelist_success),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (appActivity != null) {
                            Toast.makeText(appActivity,
                                    getResources().getString(R.string.block_list_toast_failed_to_added),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;

                // White-list counterpart of code 18; an empty string is skipped silently.
                case 84: // add a SIP number to white list
                    String sipNumber = msg.getData().getString("number");
                    if (!sipNumber.isEmpty()) {
                        if (BlockListUtils.addWhiteListBySIPNumber(appActivity, sipNumber)) {
                            if (appActivity != null) {
                                Toast.makeText(appActivity,
                                        getResources().getString(R.string.blocklist_add_whitelist_success),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (appActivity != null) {
                                Toast.makeText(appActivity,
                                        getResources().getString(R.string.block_list_toast_failed_to_added),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Records the page and highlights its tab. Positions other than 0 and 1 update only
     * mAbTabPosition.
     */
    private void tabSetSelected(int position) {
        mAbTabPosition = position;
        switch (position) {
            case 0:
                mAbTab1.setSelected(true);
                mAbTab2.setSelected(false);
                break;
            case 1:
                mAbTab1.setSelected(false);
                mAbTab2.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the first tab selected to match the pager's first page, and moves the pager without
     * animation on a tab click. This runs before onCreate sets the TAB_INDEX values, but the click
     * handlers read them only when a tab is clicked.
     */
    private void setupActionbarLayout() {
        mAbTab1 = (TextView) findViewById(R.id.ActionTab1);
        mAbTab2 = (TextView) findViewById(R.id.ActionTab2);
        // init
        mAbTab1.setSelected(true);
        mAbTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(TAB_INDEX_BLOCKLIST, false);
            }
        });
        mAbTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(TAB_INDEX_WHITELIST, false);
            }
        });
    }

    /**
     * Acts only on the first call or when the status value differs from the one handled last.
     * Status values 0 and 4 show the pager, show the tab strip when the white list is enabled, and
     * reload the lists. Any other value pauses loading, hides the pager and strip, and shows the
     * unavailable-contacts fragment with the new status.
     */
    @Override
    public void onProviderStatusChange() {
        ProviderStatusWatcher.Status providerStatus = mProviderStatusWatcher.getProviderStatus();
        Log.d("BlockListMainActivity", "onProviderStatusChange status = " + providerStatus.status);
        if (mProviderStatus == null || providerStatus.status != mProviderStatus.status) {
            mProviderStatus = providerStatus;

            final View contactsUnavailableView = findViewById(R.id.contacts_unavailable_view);
            if (mProviderStatus.status == 0
                    || mProviderStatus.status == 4) {
                Log.d("BlockListMainActivity", "onProviderStatusChange status = normal");
                if (contactsUnavailableView != null) {
                    contactsUnavailableView.setVisibility(View.GONE);
                }
                if (mAbView != null && mIsEnableWhiteList) {
                    mAbView.setVisibility(View.VISIBLE);
                }
                if (mViewPager != null) {
                    mViewPager.setVisibility(View.VISIBLE);
                }
                // Each fragment's adapter is refreshed before its list reloads; pages the pager
                // has not created yet are skipped.
                if (getBlockListFragment() != null
                        && getBlockListFragment().getAdapter() != null) {
                    getBlockListFragment().getAdapter().notifyDataSetChanged();
                }
                if (getBlockListFragment() != null) {
                    getBlockListFragment().loadBlockList();
                }
                if (getWhiteListFragment() != null
                        && getWhiteListFragment().getAdapter() != null) {
                    getWhiteListFragment().getAdapter().notifyDataSetChanged();
                }
                if (getWhiteListFragment() != null) {
                    getWhiteListFragment().loadWhiteList();
                }
                if (getBlockListHistoryFragment() != null) {
                    getBlockListHistoryFragment().loadBlockCallLog();
                }
                if (getBlockListMessageFragment() != null) {
                    getBlockListMessageFragment().loadBlockMessage();
                }
            } else {
                Log.d("BlockListMainActivity", "onProviderStatusChange status = abnormal");
                // pause blocklist fragment loadBlockList async task
                if (getBlockListFragment() != null) {
                    getBlockListFragment().pauseLoadBlockList();
                }
                if (getWhiteListFragment() != null) {
                    getWhiteListFragment().pauseLoadWhiteList();
                }

                if (getBlockListHistoryFragment() != null) {
                    getBlockListHistoryFragment().pauseLoadBlockCallLog();
                }
                if (getBlockListMessageFragment() != null) {
                    getBlockListMessageFragment().pauseLoadBlockMessage();
                }
                if (mAbView != null) {
                    mAbView.setVisibility(View.GONE);
                }
                if (mViewPager != null) {
                    mViewPager.setVisibility(View.GONE);
                }
                // Created and added at most once per activity instance. commitAllowingStateLoss
                // lets the transaction go through even when the callback arrives after
                // onSaveInstanceState, where commit would throw.
                if (mContactsUnavailableFragment == null) {
                    mContactsUnavailableFragment = new ContactsUnavailableFragment();
                    mContactsUnavailableFragment.setOnContactsUnavailableActionListener(
                            new ContactsUnavailableFragmentListener());

                    getFragmentManager().beginTransaction().replace(R.id.contacts_unavailable_view,
                            mContactsUnavailableFragment).commitAllowingStateLoss();
                }
                // Updated on every abnormal status change, whether the fragment was restored or
                // created just above.
                mContactsUnavailableFragment.updateStatus(mProviderStatus);

                if (contactsUnavailableView != null) {
                    contactsUnavailableView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Installed on the unavailable-contacts fragment from both onAttachFragment and
     * onProviderStatusChange. Every action callback is empty, so that fragment's actions start
     * nothing in this activity.
     */
    private class ContactsUnavailableFragmentListener
            implements OnContactsUnavailableActionListener {
        @Override
        public void onCreateNewContactAction() {
            // Nothing to do here.
        }

        @Override
        public void onAddAccountAction() {
            // Nothing to do here.
        }

        @Override
        public void onImportContactsFromFileAction() {
            // Nothing
        }

        @Override
        public void onFreeInternalStorageAction() {
            // Nothing
        }
    }

    /**
     * True while either existing fragment reports that it is loading; a fragment not yet created
     * counts as not loading.
     */
    private boolean isBlockAndWhiteListLoading() {
        boolean isBlockFragmentLoading = false;
        boolean isWhiteFragmentLoading = false;
        if (getBlockListFragment() != null) {
            isBlockFragmentLoading = getBlockListFragment().getBlockListIsLoading();
        }
        if (getWhiteListFragment() != null) {
            isWhiteFragmentLoading = getWhiteListFragment().getWhiteListIsLoading();
        }
        return isBlockFragmentLoading || isWhiteFragmentLoading;
    }

    /**
     * Does nothing while either list is loading, so a dialog shown for a bulk add stays up during
     * the reloads started by code 22. When both are idle, it asks each existing fragment to
     * dismiss its dialog, whichever tab showed it.
     */
    public void dismissProgressDialog() {
        if (!isBlockAndWhiteListLoading()) {
            Log.d("BlockListMainActivity", "dismissProgressDialog dismiss");
            if (getBlockListFragment() != null) {
                getBlockListFragment().dismissProgressDialog();
            }
            if (getWhiteListFragment() != null) {
                getWhiteListFragment().dismissProgressDialog();
            }
        }
    }

    /**
     * Only the current tab's fragment shows the dialog; if that fragment has not been created yet,
     * nothing is shown.
     */
    public void showProgressDialog() {
        if (mAbTabPosition == TAB_INDEX_BLOCKLIST) {
            if (getBlockListFragment() != null) {
                Log.d("BlockListMainActivity", "getBlockListFragment showProgressDialog");
                getBlockListFragment().showProgressDialog();
            }
        } else if (mAbTabPosition == TAB_INDEX_WHITELIST) {
            if (getWhiteListFragment() != null) {
                Log.d("BlockListMainActivity", "getWhiteListFragment showProgressDialog");
                getWhiteListFragment().showProgressDialog();
            }
        }
    }

    /**
     * Runs the block-list query on a pool thread, then on the main thread opens the contact
     * multi-picker with the collected ids under "list_member" and the request code chosen by the
     * type. The context is cast to Activity, so it must be one; callers pass appActivity.
     */
    private class getContactsIDInListAsyncTask extends AsyncTask<Integer, Void, Void> {
        private Context mContext;
        private int activityResultCode;
        /**
         * Callers pass only 0 or 1. For any other type this array stays null and
         * activityResultCode keeps its default of 0.
         */
        long[] contactsIDArray = null;

        public getContactsIDInListAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected Void doInBackground(Integer... params) {
            getContactsIDInList(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The picker receives the ids already on the chosen list; its result comes back to
            // onActivityResult under code 10 or 20.
            Intent i = new Intent("android.intent.action.ASUS_MULTIPLE_PICKER_ADDTOBLOCKLIST");
            i.putExtra("list_member", contactsIDArray);
            ((Activity) mContext).startActivityForResult(i, activityResultCode);
        }

        /**
         * Type 0 selects rows whose numbertype is not 2 and type 1 rows whose numbertype is 2,
         * both limited to rows with a contact id. The matching result codes 10 and 20 tell
         * onActivityResult which service to start. Example: three matching rows give a
         * three-element array filled in cursor order, and a null cursor gives an empty array.
         */
        public void getContactsIDInList(Integer type) {
            String selection;
            if (type == 0) {
                selection = "numbertype <> 2 AND contactid IS NOT NULL";
                activityResultCode = 10;
            } else if (type == 1) {
                selection = "numbertype == 2 AND contactid IS NOT NULL";
                activityResultCode = 20;
            } else {
                return;
            }
            Cursor contactsIdCursor = mContext.getContentResolver().query(
                    BlockList.CONTENT_URI, new String[] {
                        "contactid"
                    }, selection, null, null);
            if (contactsIdCursor != null) {
                try {
                    // Sized from getCount, so the loop writes exactly one slot per row and cannot
                    // run past the end.
                    contactsIDArray = new long[contactsIdCursor.getCount()];
                    int i = 0;
                    if (contactsIdCursor.moveToFirst()) {
                        while (!contactsIdCursor.isAfterLast()) {
                            contactsIDArray[i++] = contactsIdCursor.getLong(0);
                            contactsIdCursor.moveToNext();
                        }
                    }
                } finally {
                    // Closed in finally, so the cursor is released even if reading a row throws.
                    contactsIdCursor.close();
                }
            } else {
                contactsIDArray = new long[0];
            }
        }

    }
}
