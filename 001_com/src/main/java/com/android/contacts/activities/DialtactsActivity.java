package com.android.contacts.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.contacts.airview.ActionbarHintPopupWindow;
import com.android.contacts.interactions.AsusMultipleDeleteDialogFragment;
import com.android.contacts.list.AsusVipGroupFragment;
import com.android.contacts.preference.ContactSettingsPreferenceActivity;
import com.teltario.contacts.R;
import com.teltario.contacts.settings.MoreMenuItemFragment;

/**
 * The launcher: the app's tabbed home screen.
 */
public class DialtactsActivity extends AppCompatActivity
        implements AsusMultipleDeleteDialogFragment.OnAsusProgressDialogListener {
    public static final int TAB_INDEX_DIALER = 0;
    public static final int TAB_INDEX_ALLCONTACTS = 1;
    public static final int TAB_INDEX_VIP = 2;

    /** The tab shown now. */
    public static int mTabPosition = TAB_INDEX_DIALER;

    /** Told when its tab page is shown or hidden. */
    public interface ViewPagerVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private static final int MENU_MORE = 1;
    private static final int MENU_SETTINGS = 2;
    private static final String TAG_VIP = "vip";

    /** The tab page shown: the VIP group, unless the tab editor hid it. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout pager = new FrameLayout(this);
        pager.setId(android.R.id.tabcontent);
        setContentView(pager);
        // The birthday notification's tap (BDReceiver) names the contact to show.
        if (savedInstanceState == null && getIntent().hasExtra(ContactDetailActivity.EXTRA_RAW_CONTACT_ID)) {
            startActivity(new Intent(this, ContactDetailActivity.class).putExtras(getIntent()));
        }
        if (savedInstanceState == null && PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(AsusDialtactTabEditorActivity.PREF_TAB_SHOWN + TAB_INDEX_VIP, true)) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.tabcontent, new AsusVipGroupFragment(), TAG_VIP).commitNow();
        }
        AsusVipGroupFragment vip = getVipFragment();
        if (vip != null) {
            mTabPosition = TAB_INDEX_VIP;
            vip.setListener(new AsusVipGroupFragment.Listener() {
                @Override
                public void onContactSelected(Uri contactUri) {
                    startActivity(new Intent(Intent.ACTION_VIEW, contactUri));
                }

                @Override
                public void onContactSelected(Uri contactUri, String name) {
                    onContactSelected(contactUri);
                }
            });
        }
    }

    /** The VIP tab is shown: its page loads. */
    @Override
    protected void onResume() {
        super.onResume();
        AsusVipGroupFragment vip = getVipFragment();
        if (vip != null && mTabPosition == TAB_INDEX_VIP) {
            vip.onVisibilityChanged(true);
        }
    }

    /** The VIP tab's progress dialog (saving a group ringtone): the tab closes it when done. */
    @Override
    public void setProgressDialog(ProgressDialog progressDialog) {
        AsusVipGroupFragment vip = getVipFragment();
        if (vip != null) {
            vip.setProgressDialog(progressDialog);
        }
    }

    public AsusVipGroupFragment getVipFragment() {
        return (AsusVipGroupFragment) getFragmentManager().findFragmentByTag(TAG_VIP);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_MORE, Menu.NONE, R.string.more_menu_title);
        menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, R.string.contact_browse_menu_settings)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    /** "More" opens the more menu of the tab shown; "Settings" the settings hub. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MORE) {
            MoreMenuItemFragment more = new MoreMenuItemFragment();
            more.setArg(mTabPosition);
            more.show(getFragmentManager(), MoreMenuItemFragment.TAG);
            return true;
        } else if (item.getItemId() == MENU_SETTINGS) {
            startActivity(new Intent(this, ContactSettingsPreferenceActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the hint in the popup below the action bar button while a pointer hovers over it. */
    public static void setActionbarHoverHint(View view, String hint, final ActionbarHintPopupWindow popup) {
        TextView text = new TextView(view.getContext());
        text.setText(hint);
        text.setTextColor(Color.WHITE);
        popup.setContentView(text);
        popup.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        view.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    popup.showAtDropDown(v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    popup.dismiss();
                }
                return false;
            }
        });
    }
}
