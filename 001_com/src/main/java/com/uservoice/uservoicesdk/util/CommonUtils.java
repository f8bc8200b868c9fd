/*
 * Static helpers used across the SDK. They compare dotted version names numerically, search and
 * remove strings case-insensitively, check that some activity answers an intent, and split strings
 * with trimming. The two showShortToast overloads share one Toast instance, so successive calls
 * update a single toast.
 */
package com.uservoice.uservoicesdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommonUtils {

    private static final String TAG = "CommonUtils";

    /**
     * Shared by both showShortToast overloads; it is created from the application context on first
     * use and afterwards only has its text changed.
     */
    private static Toast mToast;

    /**
     * Compare two version names
     *
     * @param vName1 first version name
     * @param vName2 second version name
     * @return return 1 if vName1 > vName2 or a part is not a number
     *         return -1 if vName1 < vName2
     *         return 0 if vName1 = vName2
     */
    public static int compareVersionNames(String vName1, String vName2) {
        int result = 0;
        int cmp = 0;

        // split takes a regex, so the dot is escaped; parts are compared as integers, so "1.10" is
        // greater than "1.9" and "01" equals "1".
        String[] versionNames1 = vName1.split("\\.");
        String[] versionNames2 = vName2.split("\\.");

        final int minLen = Math.min(versionNames1.length, versionNames2.length);
        // Walks only the shared prefix and stops at the first differing part: "1.2.9" against
        // "1.3" gives -1 at the second part without looking further.
        for (int i = 0; i < minLen; i++) {
            try {
                int vVer1 = Integer.valueOf(versionNames1[i]);
                int vVer2 = Integer.valueOf(versionNames2[i]);
                if (vVer1 < vVer2) {
                    cmp = -1;
                    break;
                } else if (vVer1 > vVer2) {
                    cmp = 1;
                    break;
                }
            } catch (Exception e) {
                LogUtils.w(TAG, "compareVersionNames() - failed for (", vName1, ", ", vName2, ")");
                result = 1;
                return result;
            }
        }

        // When the common parts match, the longer name wins: "1.4" against "1.4.1" gives -1, and
        // equal length with equal parts leaves 0.
        if (cmp != 0) {
            result = cmp;
        } else if (versionNames1.length != versionNames2.length) {
            // e.g. 1.4.1.4
            result = (versionNames1.length > versionNames2.length) ? 1 : -1;
        }

        return result;
    }

    public static boolean containsIgnoreCase(List<String> strList, String compareStr) {
    	for (String str : strList) {
    		if (str.equalsIgnoreCase(compareStr)) {
				return true;
			}
    	}
    	return false;
    }

    public static boolean isActivityFound(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<?> list = packageManager.queryIntentActivities(intent, 32);
        // True when at least one activity resolves the intent; a null result from the query counts
        // as none through isCollectionEmpty.
        return !isCollectionEmpty(list);
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static void removeIgnoreCase(List<String> strList, String compareStr) {
        // Matches are gathered first and removed afterwards because removing from strList inside
        // the for-each would throw ConcurrentModificationException. Every case variant of
        // compareStr is removed.
        List<String> removeList = new ArrayList<String>();
        for (String str : strList) {
            if (str.equalsIgnoreCase(compareStr)) {
                removeList.add(str);
            }
        }
        strList.removeAll(removeList);
    }

	public static void showShortToast(Context context, int resourceId){
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), resourceId, Toast.LENGTH_SHORT);
		} else {
            mToast.setText(resourceId);
		}
		mToast.show();
	}
    
	public static void showShortToast(Context context, String tips){
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), tips, Toast.LENGTH_SHORT);
		} else {
            mToast.setText(tips);
		}
		mToast.show();
	}

    public static List<String> splitAndTrimString(String string, String separator) {
        List<String> resultList = new ArrayList<String>();
        // Null or empty input yields an empty list. The separator is a regex and split drops
        // trailing empty pieces, so "a, b,," with "," gives [a, b].
        if (!TextUtils.isEmpty(string)) {
            String[] array = string.split(separator);
            for (String s : array) {
                resultList.add(s.trim());
            }
        }
        return resultList;
    }
}
