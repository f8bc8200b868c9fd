/*
 * Static helpers for call log rows. They set the SIM, call-type and feature icons, format call
 * times by how recent they are, and check and prune the list of call-recording file paths stored
 * on a call. updateSimInfoState caches SIM state in static flags that updateSimInfoView reads, so
 * the state must be refreshed before the views are drawn. Recording-link support is confirmed
 * through meta-data versions declared by the contacts provider and the sound recorder packages.
 */
package com.android.contacts.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import common.base.ui.theme.IconHelper;
import common.contacts.core.sim.SimManager;
import lib.contacts.common.location.PhoneNumberLocator;
import c.b.e.CallType;
import c.b.e.CallType.CallMode;

import com.teltario.contacts.R;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;

public class CallLogUtil {
	/**
	 * Written only by updateSimInfoState; until it runs, all three stay false and SIM icons show
	 * only for video or audio call modes.
	 */
	public static boolean sIsMultiSimEnable = false;
	public static boolean sIsSim1Exsist = false;
	public static boolean sIsSim2Exsist = false;
	public static final String CALL_RECORDING_FILE = "call_recording_file";
	/**
	 * checkCallRecordingFile examines at most 99 paths, the same limit written there as a literal.
	 */
	public static final int CALL_RECORDING_FILE_MAX_NUM = 99;
	public static final String PACKAGE_NAME_SOUND_RECORDER = "com.teltario.soundrecorder";
	public static final String PACKAGE_NAME_SOUND_RECORDER_CLASS = "com.teltario.soundrecorder.AsusRecordingsManager";
	public static final String EXTRA_KEY_CALL_RECORDING_LINK = "fileslist";
	public static final String PACKAGE_NAME_CONTACTS_PROVIDER = "com.android.providers.contacts";
	public static final String CALL_RECORDING_CHECK_SUPPORT_KEY = "support_call_recording_link_version";
	public static final String INTENT_ACTION_CALL_RECORDING_LINK = "ASUS.SOUNDRECORDER.CALLPLAYING";
	public static String TAG = "CallLogUtil";

	/**
	 * Works out whether the number is the number of SIM 1 or SIM 2 and whether it is a URI/SIP
	 * address, then delegates to the boolean overload.
	 */
	static public void updateSimInfoView(Context context, int simSlot, ImageView simSlotNumberImageView, String number,
			CallType.CallMode videoMode, boolean forceToUpdate) {

		boolean isSimNumber = (SimManager.isSimNumber(context, 1, number) || SimManager.isSimNumber(context, 2, number));
		PhoneNumberLocator numberLocator = new PhoneNumberLocator(context);
		boolean isUri = false;
		if (!TextUtils.isEmpty(number)) {
			String numberString = number.toString();
			isUri = CallUtil.isUriNumber(numberString);
		}
		updateSimInfoView(context, simSlot, simSlotNumberImageView, isSimNumber, isUri, videoMode, forceToUpdate);
	}

	/**
	 * The stored value is colon-separated file paths; a leading "?" marks a path already found
	 * missing. Returns the existing paths, or null for null input. For "a:b" with b gone on
	 * mounted storage, it returns [a] and writes "a:?b" back to the call's row.
	 */
	public static ArrayList checkCallRecordingFile(String callRecordingStr, int callID, Context context) {
		if (callRecordingStr == null) {
			return null;
		}
		String list[] = callRecordingStr.split(":");
		Log.d(TAG, (new StringBuilder()).append("tokens size:").append(list.length).toString());
		boolean isFileChange = false;
		ArrayList fileNames = new ArrayList();
		// Only the first 99 tokens are considered.
		for (int i = 0; i < (list.length < 99 ? list.length : 99); i++) {
			if (list[i].startsWith("?")) {
				continue;
			}
			File recordFile = new File(list[i]);
			if (recordFile.exists()) {
				fileNames.add(list[i]);
			} else {
				String state = Environment.getExternalStorageState(recordFile);
				Log.d(TAG,
						(new StringBuilder()).append("file:").append(list[i]).append(" not exist, path state:")
								.append(state).toString());
				// A path is marked missing only when its storage is mounted, so files on absent
				// storage stay unmarked and are checked again next time.
				if ("mounted".equals(state)) {
					list[i] = (new StringBuilder()).append("?").append(list[i]).toString();
					isFileChange = true;
				}
			}
		}

		if (isFileChange && context != null) {
			// The rebuilt value joins only the first 99 tokens, so any beyond that are not written
			// back.
			int len = list.length < 99 ? list.length : 99;
			String str = null;
			for (int i = 0; i < len; i++)
				if (i == 0)
					str = list[i];
				else
					str = (new StringBuilder()).append(str).append(":").append(list[i]).toString();

			ContentValues values = new ContentValues();
			values.put(CALL_RECORDING_FILE, str);
			// Updates only the call log row whose _id is callID; the count of changed rows is just
			// logged.
			int num = context.getContentResolver().update(android.provider.CallLog.Calls.CONTENT_URI, values,
					(new StringBuilder()).append("_id = ").append(callID).toString(), null);
			Log.d(TAG, (new StringBuilder()).append("update number:").append(num).toString());
		}
		return fileNames;
	}

	/**
	 * Keeps, in order, the paths that exist on disk; returns null for null input.
	 */
	public static ArrayList getExistedCallRecordingFile(ArrayList callRecordingFile) {
		if (callRecordingFile == null) {
			return null;
		}
		ArrayList fileNames = new ArrayList();
		for (int i = 0; i < callRecordingFile.size(); i++) {
			File recordFile = new File((String) callRecordingFile.get(i));
			if (recordFile.exists())
				fileNames.add(callRecordingFile.get(i));
		}

		return fileNames;
	}

	/**
	 * Returns a new array one longer with toInsert appended; {"a","b"} plus "c" gives
	 * {"a","b","c"}.
	 */
	public static String[] getResizeArray(String src[], String toInsert) {
		String result[] = new String[src.length + 1];
		System.arraycopy(src, 0, result, 0, src.length);
		result[src.length] = toInsert;
		return result;
	}

	/**
	 * Returns the integer meta-data value under metaKey from a system package, or 0 when the
	 * context is null, the package is not found, or the key is absent.
	 */
	public static int getSupportedCallRecordingFileVersion(Context context, String packageName, String metaKey) {
		int result = 0;
		if (context == null) {
			Log.d(TAG, "context is null");
			return 0;
		}
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA | PackageManager.MATCH_SYSTEM_ONLY);
			if (appInfo != null && appInfo.metaData != null)
				result = appInfo.metaData.getInt(metaKey, 0);
			Log.d(TAG, (new StringBuilder()).append(packageName).append("-").append(metaKey).append("=")
					.append(result).toString());
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.d(TAG, (new StringBuilder()).append("e:").append(e.toString()).toString());
		}
		return result;
	}

	/**
	 * Chooses DateUtils flags from the isInSamePeriod code. With a year, only today (0) and the
	 * past week (1) differ; every other code uses the last flag set. Without a year, same year (3)
	 * gets its own flags, while same month (2) and other years (-1) share the default.
	 */
	public static String getTimeFormat(Context context, long date, boolean withYear) {
		long now = System.currentTimeMillis();
		int flags = 0;
		if (withYear) {
			switch (isInSamePeriod(date, now)) {
			case 0:
				flags = 1;
				break;

			case 1:
				flags = 3;
				break;

			default:
				flags = 131089;
				break;
			}
		} else {
			switch (isInSamePeriod(date, now)) {
			case 0:
				flags = 1;
				break;

			case 1:
				flags = 2;
				break;

			case 3:
				flags = 131080;
				break;

			default:
				flags = 131072;
				break;
			}
		}
		return android.text.format.DateUtils.formatDateTime(context, date, flags);
	}

	/**
	 * True when every bit of vtFeature is set in mFeatures; the video bit (1) also requires video
	 * to be enabled on the device. Features 9 with vtFeature 8 gives true.
	 */
	public static boolean hasTheCallFeature(int mFeatures, int vtFeature) {
		if (vtFeature == 1) {
			if (!PhoneCapabilityTester.isVideoFeatureEnabled) {
				return false;
			}
		}
		if ((mFeatures & vtFeature) == vtFeature) {
			return true;
		}
		return false;
	}

	/**
	 * Returns 0 for the same day, 1 for one to seven days earlier, 2 for the same month, 3 for the
	 * same year and -1 for another year. Later dates in the same year never get 1.
	 */
	public static int isInSamePeriod(long compareTime, long currentTime) {
		Time time = new Time();
		time.set(compareTime);
		int compareYear = time.year;
		int compareMonth = time.month;
		int compareMonthDay = time.monthDay;
		int compareYearDay = time.yearDay;
		time.set(currentTime);
		if (compareYear == time.year && compareMonth == time.month && compareMonthDay == time.monthDay)
			return 0;

		GregorianCalendar calendar = new GregorianCalendar();
		if (compareYear == time.year && time.yearDay > compareYearDay && (time.yearDay - compareYearDay) <= 7)
			return 1;
		// Handles a week that crosses New Year. Time.yearDay starts at 0, so Dec 30 of a leap year
		// is 364; with now at day 1 that gives 1 + 366 - 364 = 3, which is within 7 and returns 1.
		if (compareYear == time.year - 1 && time.yearDay < compareYearDay)
			if (calendar.isLeapYear(compareYear)) {
				if (time.yearDay + 366 - compareYearDay <= 7)
					return 1;
			} else if (time.yearDay + 365 - compareYearDay <= 7)
				return 1;
		if (compareYear == time.year && compareMonth == time.month)
			return 2;
		return compareYear != time.year ? -1 : 3;
	}

	/**
	 * Both the contacts provider and the sound recorder must declare a version above 0.
	 */
	public static boolean isSupportedCallRecordingLink(Context context) {
		return getSupportedCallRecordingFileVersion(context, PACKAGE_NAME_CONTACTS_PROVIDER,
				CALL_RECORDING_CHECK_SUPPORT_KEY) > 0
				&& getSupportedCallRecordingFileVersion(context, PACKAGE_NAME_SOUND_RECORDER,
						CALL_RECORDING_CHECK_SUPPORT_KEY) > 0;
	}

	/**
	 * Outgoing calls and types 9 and 21 get the tinted outgoing icon, and blocked calls get the
	 * block icon. Any other type is made INVISIBLE, so it keeps its layout space.
	 */
	static public void setCallTypeIcon(Context context, int ctype, ImageView callTypeIcon) {
		if (context == null || callTypeIcon == null)
			return;

		final int iconcolor = IconHelper.getIconColor(context);
		boolean shouldSetColor = false;
		if (ctype == CallLog.Calls.OUTGOING_TYPE || ctype == 9 || ctype == 21) {
			shouldSetColor = true;
		}
		if (shouldSetColor) {
			callTypeIcon.setImageDrawable(IconHelper.getTintedDrawable(context, R.drawable.asus_contacts_ic_list_phone_call_out,
					iconcolor));
			callTypeIcon.setVisibility(View.VISIBLE);
		} else if (ctype == CallLog.Calls.BLOCKED_TYPE) {
			callTypeIcon
					.setImageDrawable(IconHelper.getTintedDrawable(context, R.drawable.asus_contacts_ic_list_block_call, iconcolor));
			callTypeIcon.setVisibility(View.VISIBLE);
		} else {
			callTypeIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A SIP address goes in as a SipAddress data row, and anything else goes in as the phone
	 * extra. A non-null account is put under the EMAIL insert key.
	 */
	public static void setUpIntent(Intent outcommingCallIntent, String number, String account) {
		if (CallUtil.isUriNumber(number)) {
			// If number is a SIP address, put it in the SIP field.
			ArrayList data = new ArrayList();

			ContentValues values = new ContentValues();
			values.put(ContactsContract.Data.MIMETYPE, SipAddress.CONTENT_ITEM_TYPE);
			values.put(SipAddress.SIP_ADDRESS, number);
			data.add(values);
			outcommingCallIntent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
		} else {
			outcommingCallIntent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
		}

		if (account != null) {
			outcommingCallIntent
					.putExtra(ContactsContract.Intents.Insert.EMAIL, account);
		}
	}

	/**
	 * Feature bit 8 on an incoming or outgoing call, or call type 20 or 21, shows a Wi-Fi icon,
	 * with its video form when bit 1 is set. Otherwise bit 1 shows the video icon unless the mode
	 * is already VIDEO, and the view is hidden with GONE.
	 */
	public static void updateCallFeaturesView(Context context, ImageView featureIcon, int calltype, CallMode videoMode,
			int features) {
		if (context == null || featureIcon == null) {
			Log.w(TAG, "[updateCallFeaturesView] context or view is null, do nothing...");
			return;
		}

		boolean isVoWifi = false;
		if ((hasTheCallFeature(features, 8)
				&& (calltype == CallLog.Calls.OUTGOING_TYPE || calltype == CallLog.Calls.INCOMING_TYPE))
				|| (calltype == 21)
				|| (calltype == 20))
			isVoWifi = true;

		int resId = 0;
		final int iconColor = IconHelper.getIconColor(context);

		if (isVoWifi) {
			if (hasTheCallFeature(features, 1)) {
				resId = R.drawable.asus_contacts_btn_viwifi_call;
			} else {
				resId = R.drawable.asus_contacts_btn_vowifi_call;
			}
			featureIcon.setImageDrawable(IconHelper.getTintedDrawable(context, resId, iconColor));
			featureIcon.setVisibility(View.VISIBLE);
		} else {
			if (hasTheCallFeature(features, 1) && videoMode != CallMode.VIDEO) {
				resId = R.drawable.asus_contacts_btn_video_call;
				featureIcon.setImageDrawable(IconHelper.getTintedDrawable(context, resId, iconColor));
				featureIcon.setVisibility(View.VISIBLE);
			} else {
				featureIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Must run before updateSimInfoView, which reads these flags instead of querying the SIM state
	 * itself.
	 */
	public static void updateSimInfoState(Context context) {
		if (context == null) {
			Log.w(TAG, "[updateSimInfoState] context null, do nothing...");
			return;
		}
		sIsMultiSimEnable = SimManager.isMultiSimEnabled(context);
		sIsSim1Exsist = PhoneCapabilityTester.isSimActive(context, 1);
		sIsSim2Exsist = PhoneCapabilityTester.isSimActive(context, 2);

	}

	public static void updateSimInfoView(Context context, int simSlot, ImageView simSlotNumberImageView,
			boolean isSimNumber, boolean isSipNumber, CallMode videoMode, boolean forceToUpdate) {
		if (context == null || simSlotNumberImageView == null) {
			Log.w(TAG, "[updateSimInfoView] context or view is null, do nothing...");
			return;
		}

		// Icons appear only when multi-SIM is on with both SIMs active, or when the call has a
		// video or audio mode. They are never shown for a SIM's own number or a SIP address.
		boolean showSimNumber = (sIsMultiSimEnable && sIsSim1Exsist && sIsSim2Exsist) || videoMode != CallMode.NONE;
		if (showSimNumber && !isSimNumber && !isSipNumber) {
			boolean shouldSetIcon = false;
			int simNumberIconId = 0;
			// Call mode wins over slot: VIDEO, then AUDIO, then slot 1 or 2. Any other slot sets
			// no icon.
			if (videoMode == CallMode.VIDEO) {
				shouldSetIcon = true;
				simNumberIconId = R.drawable.asus_contacts_ic_list_duo_video_small;
			} else if (videoMode == CallMode.AUDIO) {
				shouldSetIcon = true;
				simNumberIconId = R.drawable.asus_contacts_ic_list_duo_call_small;
			} else if (simSlot == 1) {
				shouldSetIcon = true;
				simNumberIconId = R.drawable.asus_contacts_ic_list_sim1_small;
			} else if (simSlot == 2) {
				shouldSetIcon = true;
				simNumberIconId = R.drawable.asus_contacts_ic_list_sim2_small;
			}
			if (shouldSetIcon) {
				simSlotNumberImageView.setImageDrawable(IconHelper.getTintedDrawable(context, simNumberIconId,
						IconHelper.getIconColor(context)));
				simSlotNumberImageView.setVisibility(View.VISIBLE);
				// The tag records which icon id is currently shown.
				simSlotNumberImageView.setTag(simNumberIconId);
				return;
			}

		}
		// Reached when no icon applies, so the view takes no space.
		simSlotNumberImageView.setVisibility(View.GONE);
		return;
	}

}
