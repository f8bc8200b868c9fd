/*
 * Shows a list of intents as tappable rows labelled with display names and reports taps back to a
 * host through a Listener. The host passes parallel lists of intents and names, plus one MIME type
 * for the whole list, through setIntents. configureAdapter builds the adapter only once both the
 * intents and the list view exist, so it is called from onCreateView and setIntents, and whichever
 * runs second does the work. Each row tags its primary and alternate action views with that row's
 * intent. The shared click listeners read the intent from the tag and forward it with a
 * secondary-action flag, while clicks on the container itself report onOutsideClick.
 */
package com.android.contacts.quickcontact;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.contacts.R;

import java.util.List;

/**
 * Fragment listing the available actions for business entries
 */
public class QuickBusinessListFragment extends Fragment {
    private ListView mListView;
    private List<String> mDisplayName;
    private List<Intent> mIntents;
    /**
     * Starts as an empty string so it holds a value before setIntents runs; an empty type matches
     * neither the postal nor the phone check in getView.
     */
    private String mItemMineType = "";
    private Listener mListener;
    private RelativeLayout mFragmentContainer;

    public QuickBusinessListFragment() {

        // Keeps this instance, and with it the intents, names and listener, when the activity is
        // recreated; onCreateView then builds new views and configureAdapter reattaches the stored
        // data.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedState) {
        mFragmentContainer = (RelativeLayout) inflater.inflate(R.layout.quickcontact_business_list,
                container, /*attachToRoot =*/ false);
        mListView = (ListView) mFragmentContainer.findViewById(R.id.business_list);
        mListView.setItemsCanFocus(true);
        // Clicks that land on the container rather than on a row reach mOutsideClickListener.
        mFragmentContainer.setOnClickListener(mOutsideClickListener);
        configureAdapter();
        return mFragmentContainer;
    }
    /**
     * Sets the intents that will be shown in the list. This list should be ordered as the list
     * should be shown.
     */
    public void setIntents(List<Intent> intents, List<String> displayName, String mimeType) {
        // getView indexes both lists by the same position, so displayName must be at least as long
        // as intents and in the same order.
        mIntents = intents;
        mDisplayName = displayName;
        mItemMineType = mimeType;
        configureAdapter();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void configureAdapter() {
        // If setIntents runs before the view exists, this returns early and onCreateView builds
        // the adapter later; if the view exists first, it waits for setIntents.
        if (mIntents == null || mListView == null) return;

        // A new adapter replaces the previous one on each call, so the list always shows the most
        // recently set lists.
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {

                return mIntents.size();
            }

            @Override
            public Object getItem(int position) {

                return mIntents.get(position);
            }

            @Override
            public long getItemId(int position) {

                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                final Intent intent = mIntents.get(position);
                final String displayName = mDisplayName.get(position);
                String mimeType = mItemMineType;

                View resultView;
                if (convertView != null) {
                    resultView = convertView;
                } else {
                    final LayoutInflater inflater = getActivity().getLayoutInflater();
                    // The layout is chosen only when a row is first inflated: postal addresses use
                    // the business item layout, and every other type uses the generic item layout.
                    resultView = inflater.inflate(mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE) ?
                            R.layout.quickcontact_business_item_view :
                            R.layout.quickcontact_item_view, parent, /* attachToRoot = */ false);
                }

                final TextView text1 = (TextView) resultView.findViewById(android.R.id.text1);
                final TextView text2 = (TextView) resultView.findViewById(android.R.id.text2);
                final View actionsContainer = resultView.findViewById(R.id.actions_container);
                final ImageView alternateActionButton = (ImageView) resultView.findViewById(
                        R.id.alternate_action_button);
                final View alternateActionButtonContainer = resultView.findViewById(
                        R.id.alternate_action_button_container);
                final ImageView presenceIcon = (ImageView)resultView.findViewById(
                        R.id.presence_icon);

                // The row's intent is stored as the view tag so that one shared listener can tell
                // which row was tapped.
                actionsContainer.setOnClickListener(mPrimaryActionClickListener);
                actionsContainer.setTag(intent);

                alternateActionButton.setOnClickListener(mSecondaryActionClickListener);
                alternateActionButton.setTag(intent);

                // Reset visibility to default; these rows are being re-used.
                alternateActionButton.setVisibility(View.GONE);
                alternateActionButtonContainer.setVisibility(View.GONE);

                // Phone rows get a spoken description built from the display name, for example a
                // call prompt for that name.
                if (mimeType.equals(Phone.CONTENT_ITEM_TYPE)) {
                    text1.setContentDescription(getActivity().getString(
                            R.string.description_call_by_type, displayName));
                }

                text1.setText(displayName);

                // Only text2 is null-checked, since it may be absent from the inflated layout.
                if (text2 != null) text2.setVisibility(View.GONE);
                presenceIcon.setVisibility(View.GONE);
                // Alternate row background colors.
                if (position % 2 == 0) {
                    resultView.setBackgroundColor(getResources().getColor(R.color.business_list_divider));
                    alternateActionButtonContainer.setBackgroundColor(getResources()
                            .getColor(R.color.business_list_divider));
                } else {
                    resultView.setBackgroundColor(getResources().getColor(R.color.business_list_item_press));
                    alternateActionButtonContainer.setBackgroundColor(getResources()
                            .getColor(R.color.business_list_item_press));
                }
                return resultView;
            }
        });
    }

    protected final View.OnClickListener mPrimaryActionClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The tag was set in getView; when no listener is set, the click is ignored.
            final Intent intent = (Intent) view.getTag();
            if (mListener != null) mListener.onItemClicked(intent, /* isSecondaryAction = */ false);
        }
    };

    protected final View.OnClickListener mSecondaryActionClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            final Intent intent = (Intent) view.getTag();
            if (mListener != null) mListener.onItemClicked(intent, /* isSecondaryAction = */ true);
        }
    };

    private final View.OnClickListener mOutsideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mListener != null) mListener.onOutsideClick();
        }
    };

    /**
     * Implemented by the host to handle row taps, with isSecondaryAction true for the alternate
     * button, and taps on the container outside the rows.
     */
    public interface Listener {
        void onItemClicked(Intent intent, boolean isSecondaryAction);
        void onOutsideClick();
    }
}
