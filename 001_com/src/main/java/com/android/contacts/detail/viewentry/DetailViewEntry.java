package com.android.contacts.detail.viewentry;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import lib.contacts.common.Collapsible;
import lib.contacts.common.ContactDataComparator;
import lib.contacts.common.MimetypePriority;
import lib.contacts.common.model.CallDetailData;
import lib.contacts.common.model.account.AccountTypeInfo;
import lib.contacts.common.model.dataitem.ContactDataRow;
import lib.util.common.collect.IteratorUtils;

import com.android.contacts.detail.ContactDetailFragment;
import com.teltario.contacts.R;

import java.util.ArrayList;

/**
 * An entry for showing in detail fragments. It is created from contact data or
 * call detail data. Entries having the same mimetype and data can be collapsed
 * into one entry.
 */
public class DetailViewEntry extends ViewEntry implements Collapsible<DetailViewEntry> {

	/** A short string describing the kind of entry. */
	public String kind;

	/**
	 * The best type label we know of. For example, HOME or WORK or whatever the
	 * contact provider suggested; in the case of a non-custom type.
	 */
	public String typeString;

	/**
	 * -1 means untyped. It is used when the row has no type or reading the type threw.
	 */
	public int type = -1;

	/** The entry data, as displayed to the user. */
	public String data;

	/** The uri that this data came from. */
	public Uri uri;

	/** The mimetype of this entry's data. */
	public String mimetype;

	/**
	 * Collapsing keeps the larger of the two entries' values.
	 */
	public int maxLines = 1;

	public Intent intent;

	public Context context = null;

	/**
	 * Whether this entry is primary.
	 */
	public boolean isPrimary = false;

	/** Int describing secondary action's icon. */
	public int secondaryActionIcon = -1;

	/**
	 * Description for {@link #secondaryActionIcon}, to be used for
	 * {@link View#setContentDescription(CharSequence)}.
	 */
	public int secondaryActionDescription = -1;

	/**
	 * An intent to be launched if {@link #secondaryActionIcon} is selected by
	 * the user. This can be null if no icon is set.
	 */
	public Intent secondaryIntent = null;

	public Intent thirdIntent = null;

	/** The ids that this entry refers to. */
	public ArrayList<Long> ids = new ArrayList<Long>();

	/**
	 * The number of times that this detail entry is collapsed
	 */
	public int collapseCount = 0;

	/** The presence status of this entry. */
	public int presence = -1;
	public int chatCapability = 0;

	public String dbBirthdayData = null;

	/**
	 * Indicates if this entry is in a sub-section
	 */
	public boolean mIsInSubSection = false;

	public AccountTypeInfo accountType = null;

	public boolean isSipcall = false;

	public static final String ID_FOR_SIPCALL = "sip_call_id";
	public String location = null;

	/**
	 * Creates a DetailViewEntry for data fields. Expects a ContactDataRow.
	 * {@param isDirectory} {@param directoryId} are used to build the currect
	 * uri for directory contacts. Set these 0/false if you are not sure.
	 */
	public static DetailViewEntry fromValues(Context context, ContactDataRow contactData, boolean isDirectory, long directoryId) {
		final DetailViewEntry entry = new DetailViewEntry();
		// The row must contain Data._ID; a missing value unboxes null and throws.
		entry.id = contactData.values.getAsLong(ContactsContract.Data._ID);
		entry.context = context;
		entry.uri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, entry.id);
		// Directory contacts get the directory id as a query parameter, for example
		// ".../data/42?directory=3".
		if (isDirectory)
			entry.uri = entry.uri.buildUpon().appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY, String.valueOf(directoryId)).build();
		entry.mimetype = contactData.getMimeType();
		entry.kind = getKindLabel(contactData);
		String mData = contactData.getData();
		entry.data = mData;

		if (contactData.hasType()) {
			try {
				// Any exception while reading the type or its label falls through to the untyped
				// result: type -1 and an empty typeString.
				entry.type = contactData.getType();
				// Stays empty when no attribute of the account type matches this type.
				entry.typeString = "";
				for (AccountTypeInfo.AccountTypeAttribute attribute : contactData.getAccountTypeInfo().attributes)
					if (attribute.type == entry.type) {
						final String attributeColumn = attribute.labelColumn;
						// An attribute with a label column reads a custom label from the row.
						// Otherwise its fixed label resource is used.
						entry.typeString = (attributeColumn == null) ? context.getString(attribute.labelResId) : contactData.values.getAsString(attributeColumn);
						break;
					}
				return entry;
			} catch (Exception e) {
				entry.type = -1;
			}
		}

		entry.typeString = "";
		return entry;
	}

	public static DetailViewEntry fromCallDetail(Context context, CallDetailData callDetailData) {
		final DetailViewEntry entry = new DetailViewEntry();

		entry.id = callDetailData.record.callId;
		entry.context = context;
		entry.uri = callDetailData.record.uri;
		// Call details use the phone mimetype, so shouldCollapseWith compares them as phone
		// numbers against phone entries.
		entry.mimetype = "vnd.android.cursor.item/phone_v2";
		entry.kind = context.getString(R.string.unknown);
		entry.data = callDetailData.record.number.toString();
		entry.type = -1;
		// A type label is kept only for a known number that is neither voicemail nor private.
		// Otherwise it is null.
		entry.typeString = callDetailData.phoneNumberInfo != null && !callDetailData.phoneNumberInfo.isUnknown() && !callDetailData.isVoicemail(context) && !callDetailData.isPrivateNumber(context) ? callDetailData.phoneNumberInfo.typeLabel : null;
		// fallbackLocation is used only when there is no phone number info at all.
		entry.location = callDetailData.phoneNumberInfo != null ? callDetailData.phoneNumberInfo.location : callDetailData.fallbackLocation;

		return entry;
	}

	// Returns the label of the data kind, or an empty string if it has none
	private static String getKindLabel(ContactDataRow contactData) {
		final int labelResId = contactData.getAccountTypeInfo().labelResId;
		// Both -1 and 0 mean the kind has no label resource.
		return labelResId == -1 || labelResId == 0 ? "" : contactData.accountContext.resources.getString(labelResId);
	}

	/**
	 * Determine if the given entry can be collapsed into this entry.
	 */
	@Override
	public boolean shouldCollapseWith(DetailViewEntry entry) {
		if (entry == null) {
			return false;
		}

		// The comparator's data match and both intent matches must pass before the finer checks
		// below.
		if (!ContactDataComparator.isSameData(mimetype, data, entry.mimetype, entry.data))
			return false;

		if (!ContactDataComparator.areIntentsEqual(intent, entry.intent))
			return false;
		if (!ContactDataComparator.areIntentsEqual(secondaryIntent, entry.secondaryIntent))
			return false;

		final String mimetype = this.mimetype;
		final String data = this.data;
		final int type = this.type;
		final String mimetypeEntry = entry.mimetype;
		final String dataEntry = entry.data;
		final int typeEntry = entry.type;

		boolean isSameMimetypeAndData = false;
		if (TextUtils.equals(mimetype, mimetypeEntry)) {
			// Events with the same date but a different type, such as a birthday and an
			// anniversary, stay separate.
			if (TextUtils.equals("vnd.android.cursor.item/contact_event", mimetype))
				isSameMimetypeAndData = TextUtils.equals(data, dataEntry) && type == typeEntry;
			else
				isSameMimetypeAndData = TextUtils.equals(data, dataEntry);
			// Same <Mime, Data> will become one entry
			if (!isSameMimetypeAndData) {

				// Phone numbers may still match when the data strings differ
				if (data == null || dataEntry == null)
					return false;

				// Only phone numbers get the looser number comparison. Other mimetypes with
				// different data strings never collapse.
				if (TextUtils.equals("vnd.android.cursor.item/phone_v2", mimetype)) {
					isSameMimetypeAndData = ContactDataComparator.isSamePhoneNumber(data, dataEntry);
				}
			}
		}
		// Entries with different mimetypes never collapse.
		return isSameMimetypeAndData;
	}

	/**
	 * Collapse the given entry into this entry.
	 */
	@Override
	public boolean collapseWith(DetailViewEntry entry) {
		if (!shouldCollapseWith(entry)) {
			return false;
		}

		// A lower priority value wins. If this entry scores 3 and the other 1, this entry takes
		// the other's type, kind and typeString.
		int thisPrecedenceForGroup = MimetypePriority.getPriority(mimetype, type);
		int thatPrecedenceForGroup = MimetypePriority.getPriority(entry.mimetype, entry.type);

		if (thisPrecedenceForGroup > thatPrecedenceForGroup) {
			type = entry.type;
			kind = entry.kind;
			typeString = entry.typeString;
		}

		maxLines = Math.max(maxLines, entry.maxLines);

		// Keeps whichever presence has the higher precedence.
		if (ContactsContract.StatusUpdates.getPresencePrecedence(presence) < ContactsContract.StatusUpdates.getPresencePrecedence(entry.presence)) {
			presence = entry.presence;
		}

		// The merged entry is primary if either entry was.
		isPrimary |= entry.isPrimary;

		// Only the other entry's own id is recorded; ids the other entry had collected are not
		// copied.
		ids.add(entry.getId());
		collapseCount++;
		return true;
	}

	@Override
	public void click(View v, ContactDetailFragment.Listener listener) {
		if (listener != null && intent != null) {
			listener.onItemClicked(intent);
		}
	}

	@Override
	public String toString() {
		String uriString = uri == null ? "(null)" : uri.toString();
		StringBuilder result = new StringBuilder().append("== DetailViewEntry ==\n").append("  type: ").append(type).append("\n").append("  kind: ").append(kind).append("\n").append("  typeString: ").append(typeString).append("\n").append("  data: ").append(data).append("\n").append("  uri: ").append(uriString).append("\n").append("  maxLines: ").append(maxLines).append("\n").append("  mimetype: ").append(mimetype).append("\n").append("  isPrimary: ").append(isPrimary ? "true" : "false").append("\n").append("  secondaryActionIcon: ").append(secondaryActionIcon).append("\n").append("  secondaryActionDescription: ").append(secondaryActionDescription).append("\n");

		if (intent == null) {
			result.append("  intent: (null)\n");
		} else {
			result.append("  intent: ").append(intent.toString()).append("\n");
		}

		if (secondaryIntent == null) {
			result.append("  secondaryIntent: (null)\n");
		} else {
			result.append("  secondaryIntent: ").append(secondaryIntent.toString()).append("\n");
		}

		if (thirdIntent == null) {
			result.append("  thirdIntent: (null)\n");
		} else {
			result.append("  thirdIntent: ").append(thirdIntent.toString()).append("\n");
		}
		result.append("  ids: ").append(IteratorUtils.join(ids.iterator())).append("\n").append("  collapseCount: ").append(collapseCount).append("\n").append("  presence: ").append(presence).append("\n").append("  chatCapability: ").append(chatCapability).append("\n").append("  mIsInSubsection: ").append(mIsInSubSection ? "true" : "false").append("\n");

		return result.toString();
	}

	public DetailViewEntry() {
		super(ViewEntry.VIEW_TYPE_DETAIL_ENTRY);
		// Detail entries start enabled; the base class defaults isEnabled to false.
		isEnabled = true;
	}

	public void setPresence(int presence) {
		this.presence = presence;
	}
}
