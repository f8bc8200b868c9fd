package com.android.contacts.detail;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import lib.contacts.common.Collapsible;
import lib.contacts.common.model.CallDetailData;
import lib.contacts.common.model.ContactInfo;
import lib.contacts.common.model.account.AccountTypeInfo;
import lib.contacts.common.model.dataitem.ContactDataRow;

import com.android.contacts.ContactPhotoManager;
import com.android.contacts.detail.viewentry.CallDetailViewEntry;
import com.android.contacts.detail.viewentry.CallLogTagViewEntry;
import com.android.contacts.detail.viewentry.DetailViewEntry;
import com.android.contacts.detail.viewentry.HeaderViewEntry;
import com.android.contacts.detail.viewentry.KindTitleViewEntry;
import com.android.contacts.detail.viewentry.PreferSimViewEntry;
import com.android.contacts.detail.viewentry.SeparatorViewEntry;
import com.android.contacts.detail.viewentry.SplitViewEntry;
import com.android.contacts.detail.viewentry.ViewEntry;
import com.android.contacts.detail.viewentry.ViewEntry.DataCategory;
import com.android.contacts.util.ImplicitIntentsUtil;
import com.teltario.contacts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact detail: a contact's data by kind, then the calls with its numbers, as view entries. A click on an
 * entry goes through the {@link Listener}. It remembers whether the storage (media images) permission was denied.
 */
public class ContactDetailFragment extends Fragment implements QueryNumberLocationTask.QueryNumberLocationCallback {
    private static final int COLLAPSED_CALLS = 3;
    private static boolean sDenyStoragePermission;

    /** Takes the intents of clicked entries. */
    public interface Listener {
        void onItemClicked(Intent intent);
    }

    private Listener mListener = this::onItemClicked;
    private Uri mContactUri;
    private long mRawContactId = -1;
    private ContactInfo mContactInfo;
    private boolean mCallsExpanded;
    private final List<ViewEntry> mEntries = new ArrayList<ViewEntry>();
    private final EntryAdapter mAdapter = new EntryAdapter();
    private ImageView mPhotoView;

    public static void setDenyStoragePermission(boolean deny) {
        sDenyStoragePermission = deny;
    }

    protected int getLayout() {
        return R.layout.contact_detail_fragment;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** Shows the contact of a contact or lookup URI, or (URI null) of a raw contact id. */
    public void load(Uri contactUri, long rawContactId) {
        mContactUri = contactUri;
        mRawContactId = rawContactId;
        if (getActivity() != null) {
            startLoad();
        }
    }

    public ContactInfo getContactInfo() {
        return mContactInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ListView list = view.findViewById(R.id.contact_detail_list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, v, position, id) -> mAdapter.getItem(position).click(v, mListener));
        mPhotoView = view.findViewById(R.id.small_photo_header);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mContactUri != null || mRawContactId != -1) {
            startLoad();
        }
    }

    private void startLoad() {
        final Context context = getActivity().getApplicationContext();
        final Uri uri = mContactUri;
        final long rawContactId = mRawContactId;
        new AsyncTask<Void, Void, ContactInfo>() {
            @Override
            protected ContactInfo doInBackground(Void... params) {
                return ContactInfo.load(context, uri, rawContactId);
            }

            @Override
            protected void onPostExecute(ContactInfo info) {
                if (getActivity() != null) {
                    setContact(info);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setContact(ContactInfo info) {
        mContactInfo = info;
        if (info == null) {
            getActivity().finish();
            return;
        }
        buildEntries();
        long photoId = 0;
        for (ContactDataRow row : info.rows) {
            if (Photo.CONTENT_ITEM_TYPE.equals(row.getMimeType()) && row.values.get(Photo.PHOTO) != null) {
                photoId = row.values.getAsLong(Photo._ID);
            }
        }
        if (mPhotoView != null) {
            ContactPhotoManager.getInstance(getActivity()).loadThumbnail(mPhotoView, photoId, false);
        }
        for (ViewEntry entry : mEntries) {
            if (entry instanceof DetailViewEntry && Phone.CONTENT_ITEM_TYPE.equals(((DetailViewEntry) entry).mimetype)) {
                new QueryNumberLocationTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        ((DetailViewEntry) entry).data);
            }
        }
    }

    /** Header; per kind a title and its entries, kinds apart; then the calls, the older ones behind a split row. */
    private void buildEntries() {
        Context context = getActivity();
        List<DetailViewEntry> phones = new ArrayList<DetailViewEntry>();
        List<ViewEntry> oldEntries = new ArrayList<ViewEntry>(mEntries);
        mEntries.clear();
        mEntries.add(new HeaderViewEntry());
        for (String kind : AccountTypeInfo.SHOWN_KINDS) {
            List<DetailViewEntry> entries = new ArrayList<DetailViewEntry>();
            for (ContactDataRow row : mContactInfo.rows) {
                if (kind.equals(row.getMimeType()) && !TextUtils.isEmpty(row.getData())) {
                    DetailViewEntry entry = DetailViewEntry.fromValues(context, row, false, 0);
                    entry.intent = intentFor(kind, entry.data);
                    entry.setDataCategory(entry.intent != null ? DataCategory.ACTION : DataCategory.INFO);
                    for (ViewEntry old : oldEntries) {
                        if (old instanceof DetailViewEntry && kind.equals(((DetailViewEntry) old).mimetype)
                                && TextUtils.equals(entry.data, ((DetailViewEntry) old).data)) {
                            entry.location = ((DetailViewEntry) old).location;
                        }
                    }
                    entries.add(entry);
                }
            }
            Collapsible.collapseList(entries);
            if (entries.isEmpty()) {
                continue;
            }
            if (mEntries.size() > 1) {
                mEntries.add(new SeparatorViewEntry());
            }
            mEntries.add(new KindTitleViewEntry(entries.get(0).kind));
            mEntries.addAll(entries);
            if (Phone.CONTENT_ITEM_TYPE.equals(kind)) {
                phones.addAll(entries);
                TelephonyManager tm = context.getSystemService(TelephonyManager.class);
                if (tm != null && tm.getActiveModemCount() > 1) {
                    mEntries.add(PreferSimViewEntry.fromValues(context, mContactInfo));
                }
            }
        }
        List<CallDetailData> calls = mContactInfo.calls;
        if (!calls.isEmpty()) {
            mEntries.add(new SeparatorViewEntry());
            mEntries.add(new CallLogTagViewEntry());
            int shown = mCallsExpanded ? calls.size() : Math.min(calls.size(), COLLAPSED_CALLS);
            for (int i = 0; i < shown; i++) {
                CallDetailData call = calls.get(i);
                String number = call.record.number.toString();
                call.phoneNumberInfo = new CallDetailData.PhoneNumberInfo();
                for (DetailViewEntry phone : phones) {
                    if (PhoneNumberUtils.compare(number, phone.data)) {
                        call.phoneNumberInfo.typeLabel = phone.typeString;
                        call.phoneNumberInfo.location = phone.location;
                    }
                }
                CallDetailViewEntry entry = CallDetailViewEntry.fromValues(call);
                entry.onClickIntent = new Intent(CallDetailViewEntry.INTENT_ACTION_CLICK)
                        .putExtra(CallDetailViewEntry.INTENT_KEY_PHONE_NUMBER, number)
                        .putExtra(CallDetailViewEntry.INTENT_KEY_ITEM_INDEX, i);
                entry.isEnabled = true;
                entry.setDataCategory(DataCategory.CALLS);
                mEntries.add(entry);
            }
            if (shown < calls.size()) {
                SplitViewEntry split = new SplitViewEntry(DataCategory.CALLS);
                split.isEnabled = true;
                mEntries.add(split);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private static Intent intentFor(String kind, String data) {
        if (Phone.CONTENT_ITEM_TYPE.equals(kind)) {
            return new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", data, null));
        } else if (Email.CONTENT_ITEM_TYPE.equals(kind)) {
            return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", data, null));
        } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(kind)) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(data)));
        } else if (Website.CONTENT_ITEM_TYPE.equals(kind)) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(data.contains("://") ? data : "http://" + data));
        }
        return null;
    }

    /** The default listener: expands a split category, calls a call's number, else starts the intent. */
    public void onItemClicked(Intent intent) {
        if (SplitViewEntry.INTENT_ACTION_CLICK.equals(intent.getAction())) {
            if (intent.getIntExtra(SplitViewEntry.INTENT_KEY_DATA_CATEGORY, 0) == DataCategory.CALLS.getValue()) {
                mCallsExpanded = true;
                buildEntries();
            }
        } else if (CallDetailViewEntry.INTENT_ACTION_CLICK.equals(intent.getAction())) {
            String number = intent.getStringExtra(CallDetailViewEntry.INTENT_KEY_PHONE_NUMBER);
            ImplicitIntentsUtil.startActivityOutsideApp(getActivity(),
                    new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)), true);
        } else {
            ImplicitIntentsUtil.startActivityOutsideApp(getActivity(), intent, true);
        }
    }

    @Override
    public void updateLocation(String number, String location) {
        for (ViewEntry entry : mEntries) {
            if (entry instanceof DetailViewEntry && TextUtils.equals(number, ((DetailViewEntry) entry).data)) {
                ((DetailViewEntry) entry).location = location;
            } else if (entry instanceof CallDetailViewEntry) {
                CallDetailData call = ((CallDetailViewEntry) entry).callDetailData;
                if (PhoneNumberUtils.compare(call.record.number.toString(), number)) {
                    call.phoneNumberInfo.location = location;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private class EntryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mEntries.size();
        }

        @Override
        public ViewEntry getItem(int position) {
            return mEntries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return ViewEntry.VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).getViewType();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return getItem(position).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewEntry entry = getItem(position);
            int type = entry.getViewType();
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(
                    type == ViewEntry.VIEW_TYPE_SEPARATOR_ENTRY ? R.layout.contact_detail_separator
                            : R.layout.contact_detail_item, parent, false);
            TextView text1 = view.findViewById(android.R.id.text1);
            TextView text2 = view.findViewById(android.R.id.text2);
            CharSequence first = null, second = null;
            if (entry instanceof DetailViewEntry) {
                DetailViewEntry detail = (DetailViewEntry) entry;
                first = detail.data != null ? detail.data : detail.typeString;
                second = join(detail.data != null ? detail.typeString : null, detail.location);
            } else if (entry instanceof CallDetailViewEntry) {
                CallDetailData call = ((CallDetailViewEntry) entry).callDetailData;
                first = call.record.number;
                second = join(call.phoneNumberInfo.typeLabel, join(call.phoneNumberInfo.location,
                        DateUtils.formatDateTime(getActivity(), call.record.date,
                                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)));
            } else if (entry instanceof HeaderViewEntry) {
                first = mContactInfo.displayName;
            } else if (entry instanceof KindTitleViewEntry) {
                first = ((KindTitleViewEntry) entry).getTitle();
            } else if (entry instanceof CallLogTagViewEntry) {
                first = getString(R.string.detail_calls_title);
            } else if (entry instanceof SplitViewEntry) {
                first = getString(R.string.detail_expand_more);
            }
            if (text1 != null) {
                text1.setText(first);
                text2.setText(second);
                text2.setVisibility(TextUtils.isEmpty(second) ? View.GONE : View.VISIBLE);
            }
            return view;
        }
    }

    private static String join(String a, String b) {
        return TextUtils.isEmpty(a) ? b : TextUtils.isEmpty(b) ? a : a + " · " + b;
    }
}
