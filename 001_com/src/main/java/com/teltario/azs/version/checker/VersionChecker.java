package com.teltario.azs.version.checker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

//______________________________________________________________________________________
public class VersionChecker {
	private static final String TAG = "VersionChecker";
	private static final boolean DEBUG = true;
	//______________________________________________________________________________________
	private static final int 	MAJOR_VERSION_CODE 	= 2;
	private static final int 	MINOR_VERSION_CODE 	= 100;
	/**
	 * Packs major and minor into one int as major*1000+minor, here 2*1000+100 = 2100. The minor
	 * part must stay below 1000 or it spills into the major.
	 */
	private static final int 	VERSION_CODE 		= MAJOR_VERSION_CODE * 1000 + MINOR_VERSION_CODE;
	private static final int 	JAR_RELEASE_DATE 	= 150113;
	/**
	 * Dotted name of four fields: major, minor, a fixed 0, then JAR_RELEASE_DATE.
	 */
	private static final String VERSION_NAME 		= String.format("%d.%d.%d.%d", MAJOR_VERSION_CODE, MINOR_VERSION_CODE, 0, JAR_RELEASE_DATE);
	//______________________________________________________________________________________
	@Deprecated
	public static final String	AZCS_PACKAGE 		= "com.teltario.server.azs";
	@Deprecated
	public static final String	AZCS_FEATURE 		= "asus.software.azs";
	
	final private static String			VC_PREF								= "azs_vc_pref";
	final private static String			VC_PREF_JAR_MAJOR_VERSION_CODE		= "jar_major_version_code";
	final private static String			VC_PREF_IS_DIALOG_HIDDEN_KEY		= "is_dailog_hidden";
	final private static String			MARKET_HEAD							= "market://details?id=";
	final public static String			AZS_PACKAGE							= "com.teltario.server.azs";
	final public static String			AZS_FEATURE							= "asus.software.azs";
	final public static String			CFS_PACKAGE							= "com.teltario.service.cloudstorage";
	final public static String			SNM_PACKAGE							= "com.teltario.server.snm";
	final private static String			SERVICE_PKG_NAME					= "com.teltario.server.snm.SocialNetworkManagerService";
	@Deprecated
	private static boolean	isDialogHidden						= false;
	
	private static final boolean	MODE_READ							= true;
	private static final boolean	MODE_WRITE							= false;
	
	/**
	 * Callback for the buttons of the version dialog.
	 */
	public interface OnDialogEventListener {
		public void onPositiveClick(int versionStatus);
		public void onNagativeClick(int versionStatus);
	}
	
	public static class VERSION_STATUS {
		// Status of version check
		
		/** AZS package not found.
		 * 	
		 * Together with {@link VERSION_STATUS#CLIENT_NOT_SUPPORT} and {@link VERSION_STATUS#SERVER_NOT_SUPPORT},
		 * this state pops up a dialog.
		 * 
		 * {@link VERSION_STATUS#MATCH}, {@link VERSION_STATUS#COMPATABLE} and {@link VERSION_STATUS#DEVICE_NOT_SUPPORT}
		 * will not popup dialog because these states will not call for update.
		 */
		public static final int APK_NOT_FOUND = 0;
		
		/**
		 * API call expected and responded by AZS by exactly same version.
		 */
		public static final int MATCH = 1;
		
		/**
		 * API call expected and responded by AZS with compatible version(no update required).
		 */
		public static final int COMPATABLE = 2;
		
		/**
		 * Client side do not support compatible AZS services, needs to update client APK.
		 * 
		 * Will pop up dialog if popupVersionResult() called.
		 */
		public static final int CLIENT_NOT_SUPPORT = 3;
		
		/**
		 * AZS do not support requested service(compatible), needs to update AZS APK.
		 * 
		 * Will pop up dialog if popupVersionResult() called.
		 */
		public static final int SERVER_NOT_SUPPORT = 4;
		
		/**
		 * Device is not supported by AZS, no dialog will popup.
		 */
		public static final int DEVICE_NOT_SUPPORT = 5;
	}
	
	//__________________________________________________________________________
	public static String getAZSPackageName() {
		return AZCS_PACKAGE;
	}
	
	@Deprecated
	private static void accessPreferences(Context context, boolean mode) {
		if (context != null) {
			Context appContext = context.getApplicationContext();
			SharedPreferences preference = appContext.getSharedPreferences(VC_PREF, Context.MODE_PRIVATE);
			
			if (preference != null) {
				if (mode == MODE_READ) {
					int jarVersion = preference.getInt(VC_PREF_JAR_MAJOR_VERSION_CODE, MAJOR_VERSION_CODE);
					// A flag saved under a different major version is ignored and reads as false.
					// With no stored version the current major is assumed, so a first read gives
					// the stored flag or false.
					if (jarVersion == MAJOR_VERSION_CODE) {
						// Read preference only if major version code is matched
						isDialogHidden = preference.getBoolean(VC_PREF_IS_DIALOG_HIDDEN_KEY, false);
					} else {
						isDialogHidden = false;
					}
					if (DEBUG) Log.d(TAG, "accessPreferences(READ) - majorVersionCode = "+jarVersion+", isDialogHidden = "+isDialogHidden);
				} else {
					// Write to preferences
					SharedPreferences.Editor editor = preference.edit();
					editor.putBoolean(VC_PREF_IS_DIALOG_HIDDEN_KEY, isDialogHidden);
					// Store the major version with the flag so a later read can tell whether the
					// flag belongs to this major.
					editor.putInt(VC_PREF_JAR_MAJOR_VERSION_CODE, MAJOR_VERSION_CODE);
					editor.commit();
					if (DEBUG) Log.d(TAG, "accessPreferences(WRITE) - majorVersionCode = "+MAJOR_VERSION_CODE+", isDialogHidden = "+isDialogHidden);
				}
			}
		}
	}
	
	/**
	 * Check version of AZS and popup result.
	 * @param context Context = context of activity.
	 * @param listener OnDialogEventListener. NullAble 
	 * @return int, the version state shown
	 */
	public static int checkVersionAndPopupDialog(Context context,
			final OnDialogEventListener listener) {
				// Returns the status from checkVersion, or 0 when the context is null or not an
				// Activity.
				return popupVersionResult(context, checkVersion(context), listener);
			}

	/**
	 * Check version of AZS and popup result. No listener is used.
	 * @param context Context = context of activity.
	 */
	public static void checkVersionAndPopupDialog(Context context) {
		checkVersionAndPopupDialog(context, null);
	}

	/**
	 * Get update intent for AZS.
	 * @return an Intent
	 */
	public static Intent getAZSUpdateIntent() {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(MARKET_HEAD + AZS_PACKAGE));
		return i;
	}
	
	/**
	 * Get update intent for the client package.
	 * @return an Intent
	 */
	public static Intent getClientUpdateIntent(String clientPackage) {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(MARKET_HEAD + clientPackage));
		return i;
	}
	
	/**
	 * Check version of AZS package on device.
	 * @param context Context = context of activity.
	 * @return int, 0 = AZS not found, 1 = Exact matched, 2 = compatible, 3 = client needs to be updated, 4 = AZS needs to be updated, 5 = device not supported
	 */
	public static int checkVersion(Context context) {
		int state = VERSION_STATUS.APK_NOT_FOUND;
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			// Without the AZS system feature the device is reported unsupported before any package
			// lookup.
			if (isAZSFeatureExist(context) == true) {
				if (pm != null) {
					// Check AZS 
					PackageInfo azsPkgInfo = getPackageInfoFromPkgName(pm, AZS_PACKAGE);
					
					// Check if client APK needs to be updated
					PackageInfo clientPkgInfo = getPackageInfoFromPkgName(pm, context.getPackageName());
					// If either the AZS package or this app's own package info is missing, the
					// state stays APK_NOT_FOUND.
					if ((azsPkgInfo != null) && (clientPkgInfo != null)) {
						state = isVersionMatch(azsPkgInfo);
					}
				}
			} else {
				state = VERSION_STATUS.DEVICE_NOT_SUPPORT;
			}
		}
		
		return state;
	}
	
	private static PackageInfo getPackageInfoFromPkgName(PackageManager pm, String targetPkgName) {
		PackageInfo result = null;
		if (pm != null) {
			try {
				// Returns null when the package is not installed; the exception is only logged.
				result = pm.getPackageInfo(targetPkgName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Check if AZS version is matched or not.
	 * @param azsPkgInfo PackageInfo
	 * @return int, 1 = Exact matched, 2 = compatible(no update), 3 = client apk needs to be updated, 4 = AZS needs to be updated
	 */
	private static int isVersionMatch(PackageInfo azsPkgInfo) {
		int result = VERSION_STATUS.COMPATABLE;
		
		int targetCode = azsPkgInfo.versionCode;
		
		// Reverses the major*1000+minor packing: versionCode 2105 gives major 2 and minor 105.
		int targetMajor = targetCode / 1000;
		int targetMinor = targetCode - targetMajor * 1000;
		
		if (DEBUG) {
			Log.d(TAG, "AZS package = "+azsPkgInfo.packageName+", versionName = "+azsPkgInfo.versionName
					+", versionCode = "+targetCode+", MajorCode = "+targetMajor+", MinorCode = "+targetMinor);
			Log.d(TAG, "Client version code = "+VERSION_CODE);
			Log.d(TAG, "Client version name = "+VERSION_NAME);
		}
		
		// Compare versionCode (major version only)
		if (targetMajor > MAJOR_VERSION_CODE) {
			result = VERSION_STATUS.CLIENT_NOT_SUPPORT;
		} else if (MAJOR_VERSION_CODE > targetMajor) {
			result = VERSION_STATUS.SERVER_NOT_SUPPORT;
		} else if (MAJOR_VERSION_CODE == targetMajor) {
			if (targetMinor == MINOR_VERSION_CODE) {
				result = VERSION_STATUS.MATCH;
			} else {
				result = VERSION_STATUS.COMPATABLE;
			}
		} else {
			result = VERSION_STATUS.APK_NOT_FOUND;
		}
		
		return result;
	}
	
	private static int getAZSStringId(Resources azsResources, String stringRes) {
		if (azsResources != null && stringRes != null) {
			// getIdentifier looks the name up in the AZS package and returns 0 when absent, which
			// callers treat as not found.
			return azsResources.getIdentifier(stringRes, "string", AZCS_PACKAGE);
		}
		
		return 0;
	}
	
	public static int popupVersionResult(Context context, int versionState) {
		return popupVersionResult(context, versionState, null);
	}
	
	
	/**
	 * Popup a dialog for the given version state if it calls for an update.
	 * @param context Context should be activity context.
	 * @param versionState state returned by checkVersion()
	 * @param listener OnDialogEventListener. NullAble
	 * @return the version state, 0 if the context is not usable
	 */
	public static int popupVersionResult(Context context, int versionState, 
			OnDialogEventListener listener) {
				if (context != null) {
					Resources r = context.getResources();
					if (context instanceof Activity) {
						
						// Find AZS Resources first
						String alertTitle = null;
						String alertMsg = null;
						// The app label fills the format placeholder of the update messages.
						String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
						Resources azsResources = getAZSResources(context);
						switch (versionState) {
							case VERSION_STATUS.MATCH:
							case VERSION_STATUS.COMPATABLE:
							break;
							case VERSION_STATUS.CLIENT_NOT_SUPPORT:
								alertTitle = getStringFromRes(r, azsResources, "alert_title_update", R.string.alert_title_update);
								alertMsg = String.format(getStringFromRes(r, azsResources, "alert_msg_client_update", R.string.alert_msg_client_update), appName);
							break;
							case VERSION_STATUS.SERVER_NOT_SUPPORT:
								alertTitle = getStringFromRes(r, azsResources, "alert_title_update", R.string.alert_title_update);
								alertMsg = String.format(getStringFromRes(r, azsResources, "alert_msg_azs_update", R.string.alert_msg_azs_update), appName);
							break;
							case VERSION_STATUS.APK_NOT_FOUND:
								alertTitle = getStringFromRes(r, azsResources, "alert_title", R.string.alert_title);
								alertMsg = getStringFromRes(r, azsResources, "alert_msg_not_found", R.string.alert_msg_not_found);
							break;
							default:
							break;
						} // end of switch
						
						// Only these three states show a dialog. MATCH, COMPATABLE,
						// DEVICE_NOT_SUPPORT and unknown values return without one.
						if ((versionState == VERSION_STATUS.APK_NOT_FOUND) 
								|| (versionState == VERSION_STATUS.CLIENT_NOT_SUPPORT)
								|| (versionState == VERSION_STATUS.SERVER_NOT_SUPPORT) ) {
									
									View layout = View.inflate(context, R.layout.azs_vc_dialog, null);
									if (layout != null) {
										TextView tv = (TextView)layout.findViewById(R.id.tv);
										if (tv != null) tv.setText(alertMsg);
										// The listener may be null; the click handler then does
										// nothing. The dialog is not cancelable, so it closes only
										// through its buttons.
										DialogClickListener clickListener = new DialogClickListener(listener, versionState);
										
										// Generate dialog
										AlertDialog dialog = new AlertDialog.Builder(context)
											.setTitle(alertTitle)
											.setView(layout)
											.setPositiveButton(android.R.string.ok, clickListener)
											.setNegativeButton(android.R.string.cancel, clickListener)
											.setCancelable(false)
											.show();
									}
								}
					} else {
						if (DEBUG) Log.d(TAG, "Wrong context: Activity context is required.");
						// 0 is also the value of APK_NOT_FOUND, so the return alone does not tell
						// a wrong context from a missing AZS.
						versionState = 0;
					}
				} else 
					versionState = 0;
				
				return versionState;
			}

	/**
	 * getStringFromRes
	 * @param r Resources of client
	 * @param azsResources Resources of AZS. Priority over client.
	 * @param strName Name of String of resources
	 * @param stringId ID for local Recource
	 * @return resolved string
	 */
	private static String getStringFromRes(Resources r, Resources azsResources, String strName, int stringId) {
		// Resources
		if (azsResources == null) {
			if (DEBUG) Log.w(TAG, "AZS Resources not found, use local Recources");
			if (r == null) {
				if (DEBUG) Log.e(TAG, "local Recources not found.");
				return null;
			}
		}
		
		String result = null;
		// Try AZS first
		if (strName != null) {
			// With null azsResources the ID lookup gives 0, so the local string is used.
			int azs_vc_id = getAZSStringId(azsResources, strName);
			if (azs_vc_id > 0) {
				result = azsResources.getString(azs_vc_id);
				if (result != null) {
					return result;
				}
			}
		}
		
		// If no result from AZS, then local
		result = r.getString(stringId);
		// Placeholder used when the local lookup gives null.
		if (result == null) result = new String("NONE");
		return result;
	}
	
	private static Resources getAZSResources(Context context) {
		Resources result = null;
		// Find in AZS first
		PackageManager pm = context.getPackageManager();
		try {
			Resources r = pm.getResourcesForApplication(getAZSPackageName());
			if (r != null) {
				// AZS resources are used only if they hold a non-empty vc_version string.
				// Otherwise null is returned and callers fall back to local strings.
				int alertTitleId = getAZSStringId(r, "vc_version");
				if (alertTitleId > 0) {
					String alertTitle = r.getString(alertTitleId);
					if (alertTitle != null && alertTitle.length() > 0) {
						result = r;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			if (DEBUG) Log.e(TAG, "AZS not found.");
		}
		
		return result;
	}
	
	/**
	 * Check if current device is supported by ASUS or not(verified by AZS feature)
	 * @param context Context
	 * @return boolean, true = supported.
	 */
	public static boolean isAZSFeatureExist(Context context) {
		boolean isFeatureExist = false;
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			FeatureInfo[] infos = pm.getSystemAvailableFeatures();
			if (infos != null && infos.length > 0) {
				for (FeatureInfo i : infos) {
					if (i != null && i.name != null) {
						// Matches any system feature whose name is contained in AZCS_FEATURE, the
						// exact name included.
						if (AZCS_FEATURE.contains(i.name)) {
							if (DEBUG) Log.d(TAG, "Got software feature = "+i.name);
							isFeatureExist = true;
							break;
						}
					}
				}
			}
		}
		return isFeatureExist;
	}
	
	@Deprecated
	public static boolean isAZCSFeatureExist(Context context) {
		return isAZSFeatureExist(context);
	}
	
	public static String getCFSPackage(Context context) {
		String result = null;
		// A device with the AZS feature always uses the AZS package. Otherwise the standalone
		// package is used only if its service is present and enabled, else null.
		if (isAZSFeatureExist(context) == true) {
			result = AZS_PACKAGE;
		} else {
			if (isServiceExist(context, CFS_PACKAGE) == true) {
				result = CFS_PACKAGE;
			}
		}
		return result;
	}
	
	public static String getSNSPackage(Context context) {
		String result = null;
		if (isAZSFeatureExist(context) == true) {
			result = AZS_PACKAGE;
		} else {
			if (isServiceExist(context, SNM_PACKAGE) == true) {
				result = SNM_PACKAGE;
			}
		}
		return result;
	}
	
	private static boolean isServiceExist(Context context, String servicePkg) {
		boolean isServiceExist = false;
		
		if (servicePkg != null && context != null) {
			try {
				// The service class name is fixed, so the same class is looked up in whichever
				// package is passed.
				ServiceInfo i = context.getPackageManager()
						.getServiceInfo(new ComponentName(servicePkg, SERVICE_PKG_NAME), 
								PackageManager.GET_META_DATA);
				if (i != null) {
					// The service must exist and the package must not be disabled.
					if (isEnable(context.getPackageManager().getApplicationEnabledSetting(servicePkg)) == true) {
						isServiceExist = true;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return isServiceExist;
	}
	
	private static boolean isEnable(int pkgState) {
		boolean isEnabled = false;
		switch(pkgState) {
			case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
				isEnabled = true;
				break;
			// DEFAULT means the manifest setting applies and is treated as enabled.
			// Disabled-by-user and any other state count as disabled.
			case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
				isEnabled = true;
				break;
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
				isEnabled = false;
				break;
			default:
				isEnabled = false;
				break;
		}
		return isEnabled;
	}
	
	// ********************************************************************************************************
}
