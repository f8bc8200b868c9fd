/*
 * Builds a dialog menu with a store-page entry, an optional user-feedback entry and an about
 * entry, and sends each tap to the matching screen. The caller sets the tab with setArg before the
 * dialog is created. That tab is saved across recreation and decides whether the feedback entry
 * appears. The inner adapter draws each row with an icon and an optional red dot. The click
 * handler clears the same red-point keys that the adapter reads.
 */
package com.teltario.contacts.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.contacts.activities.AboutContactsAppActivity;
import com.android.contacts.activities.DialtactsActivity;
import com.android.contacts.userfeedback.FeedbackUtils;
import com.android.contacts.util.AsusRedPointNotificationDualPanelHelper;
import com.android.contacts.util.AsusRedPointNotificationHelper;

import java.util.ArrayList;

public class MoreMenuItemFragment extends DialogFragment {
    public static final int TAB_ALLCONTACT;
    public static final int TAB_DIALER;
    public static final String TAG;
    /**
     * Tab index the menu was opened for. It stays -1 until setArg or saved state sets it, and a
     * value equal to neither tab constant gives the two-entry list.
     */
    private int tagPosistion;

    /**
     * Draws the list the dialog shows, turning each row position into an icon and a red-point key
     * in getView.
     */
    public class RedPointListItemAdapter extends ArrayAdapter<String> {
        private Context mContext;
        private ArrayList<String> mItems;

        public RedPointListItemAdapter(Context context, int layoutResourceId, ArrayList<String> items) {
            super(context, layoutResourceId, items);
            this.mContext = context;
            this.mItems = items;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            LayoutInflater layoutInflator = MoreMenuItemFragment.this.getActivity().getLayoutInflater();
            View row = convertView;
            // Inflates a row only when no recycled view is passed in. Its three child views are
            // cached in a holder stored as the row's tag, so later calls skip the lookups.
            if (row == null) {
                row = layoutInflator.inflate(2130968887, parent, false);
                holder = new ItemViewHolder();
                holder.itemText = row.findViewById(2131690276);
                holder.redPoint = row.findViewById(2131690277);
                holder.infoView = row.findViewById(2131690275);
                row.setTag(holder);
            } else {
                holder = (ItemViewHolder) row.getTag();
            }
            holder.itemText.setText(this.mItems.get(position));
            boolean needShowRedPoint = false;
            // With only two items, position 1 is the about entry, so it is sent to case 2. For
            // example, size 2 and position 1 gives case 2, while size 3 and position 1 gives case
            // 1, the feedback row, which never shows a dot.
            switch (position == 1 && this.mItems.size() < 3 ? 2 : position) {
                case 0:
                    needShowRedPoint = AsusRedPointNotificationDualPanelHelper.getInstance().isNeedShowRedPoint(this.mContext, 10);
                    holder.infoView.setBackgroundResource(2130837623);
                    break;
                case 1:
                    holder.infoView.setBackgroundResource(2130837624);
                    break;
                case 2:
                    needShowRedPoint = AsusRedPointNotificationDualPanelHelper.getInstance().isNeedShowRedPoint(this.mContext, 9);
                    holder.infoView.setBackgroundResource(2130837622);
                    break;
            }
            // Visibility is set in both directions because a recycled row may still carry the
            // previous row's dot.
            if (needShowRedPoint) {
                holder.redPoint.setVisibility(View.VISIBLE);
            } else {
                holder.redPoint.setVisibility(View.GONE);
            }
            return row;
        }
    }

    static class ItemViewHolder {
        ImageView infoView;
        TextView itemText;
        ImageView redPoint;

        ItemViewHolder() {
        }
    }

    static {
        // Tab indices are copied from the activity so onCreateDialog can compare the stored tab
        // against them.
        TAG = MoreMenuItemFragment.class.getSimpleName();
        TAB_DIALER = DialtactsActivity.TAB_INDEX_DIALER;
        TAB_ALLCONTACT = DialtactsActivity.TAB_INDEX_ALLCONTACTS;
    }

    public MoreMenuItemFragment() {
        this.tagPosistion = -1;
    }

    /**
     * Must be called before the dialog is created. A value restored from saved state replaces it.
     */
    public void setArg(int tabPosition) {
        this.tagPosistion = tabPosition;
    }

    public void onSaveInstanceState(Bundle outState) {
        // Saves the tab so a recreated fragment rebuilds the same list and the same click mapping.
        outState.putInt("KEY_TABPOSITION", this.tagPosistion);
        super.onSaveInstanceState(outState);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean isShowUserVoice = false;
        int listItemCount = 2;
        if (savedInstanceState != null) {
            // The current value is the default, so a bundle without the key keeps whatever setArg
            // set.
            this.tagPosistion = savedInstanceState.getInt("KEY_TABPOSITION", this.tagPosistion);
        }
        // Feedback support is checked only for the two known tabs. Any other tab keeps two items.
        if (this.tagPosistion == TAB_DIALER) {
            isShowUserVoice = FeedbackUtils.isSupportPhoneUserVoice(getActivity());
            if (isShowUserVoice) {
                listItemCount = 3;
            }
        } else if (this.tagPosistion == TAB_ALLCONTACT) {
            isShowUserVoice = FeedbackUtils.isSupportContactsUserVoice(getActivity());
            if (isShowUserVoice) {
                listItemCount = 3;
            }
        }
        // Order matters because the adapter and the click handler both identify entries by index:
        // the store entry is first and the about entry is last.
        ArrayList<String> mItems = new ArrayList<>();
        mItems.add(getActivity().getResources().getString(2131363308));
        if (isShowUserVoice) {
            mItems.add(getActivity().getResources().getString(2131363281));
        }
        mItems.add(getActivity().getResources().getString(2131363262));
        RedPointListItemAdapter mAdapter = new RedPointListItemAdapter(getActivity(), 2130968888, mItems);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getResources().getString(2131363307));
        // Three items means the user voice entry sits at position 1
        final boolean hasUserVoiceItem = listItemCount > 2;
        // The listener uses the final hasUserVoiceItem captured here to decide what index 1 means,
        // instead of querying support again.
        builder.setAdapter(mAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    String packageName = MoreMenuItemFragment.this.getActivity().getPackageName();
                    try {
                        // Tries the store app URI first. If no activity handles it, the web URL
                        // for the same package is opened instead.
                        MoreMenuItemFragment.this.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        MoreMenuItemFragment.this.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    } catch (Exception e) {
                        Log.d(MoreMenuItemFragment.TAG, "Go to google play error: " + e.toString());
                        Toast.makeText(MoreMenuItemFragment.this.getActivity(), "Sorry, failed to open. Please try again later.", 0).show();
                    }
                    // Red points are cleared whether or not a launch succeeded, and key 10 is the
                    // one the adapter reads for row 0.
                    AsusRedPointNotificationHelper.getInstance().disableRedPoint(MoreMenuItemFragment.this.getActivity(), 11);
                    AsusRedPointNotificationDualPanelHelper.getInstance().disableRedPoint(MoreMenuItemFragment.this.getActivity(), 10);
                } else if (which == 1) {
                    // Without the feedback entry, index 1 is the about entry, so this repeats the
                    // about branch below.
                    if (!hasUserVoiceItem) {
                        Intent intent = new Intent(MoreMenuItemFragment.this.getActivity(), AboutContactsAppActivity.class);
                        MoreMenuItemFragment.this.getActivity().startActivity(intent);
                        AsusRedPointNotificationHelper.getInstance().disableRedPoint(MoreMenuItemFragment.this.getActivity(), 1);
                        AsusRedPointNotificationDualPanelHelper.getInstance().disableRedPoint(MoreMenuItemFragment.this.getActivity(), 9);
                    } else if (MoreMenuItemFragment.this.tagPosistion == MoreMenuItemFragment.TAB_DIALER) {
                        FeedbackUtils.launchPhoneUserVoice(MoreMenuItemFragment.this.getActivity());
                    } else {
                        FeedbackUtils.launchContactsUserVoice(MoreMenuItemFragment.this.getActivity());
                    }
                } else {
                    // Reached for index 2, which with three items is the about entry.
                    Intent intent = new Intent(MoreMenuItemFragment.this.getActivity(), AboutContactsAppActivity.class);
                    MoreMenuItemFragment.this.getActivity().startActivity(intent);
                    AsusRedPointNotificationHelper.getInstance().disableRedPoint(MoreMenuItemFragment.this.getActivity(), 1);
                    AsusRedPointNotificationDualPanelHelper.getInstance().disableRedPoint(MoreMenuItemFragment.this.getActivity(), 9);
                }
            }
        });
        AlertDialog mDialog = builder.create();
        // Touches outside the dialog do not dismiss it.
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }
}
