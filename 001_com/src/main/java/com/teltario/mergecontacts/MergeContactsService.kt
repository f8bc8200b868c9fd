/*
 * Runs contact-merge checks either as queued background work or directly on the calling thread,
 * and reports the outcome through an optional ResultReceiver. enqueueWork wraps the caller's
 * listener in a receiver stored on the intent. It then queues the job when called on the main
 * thread, or calls processMergeContacts at once otherwise, and onHandleWork later calls that same
 * method on the job's thread. processMergeContacts picks the work by intent action. A full check
 * also asks the contacts provider for name and number duplicates, then either opens a confirmation
 * screen or stores a preference flag for the next launch.
 */
package com.teltario.mergecontacts

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import androidx.core.app.JobIntentService
import com.teltario.common.MergeContactsUtils

class MergeContactsService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        Launcher.processMergeContacts(applicationContext, intent)
    }

    companion object Launcher {
        fun enqueue(context: Context, intent: Intent) {
            enqueueWork(context, intent, null)
        }

        fun enqueueWork(context: Context, intent: Intent, callBack: MergeContactsResultReceiver.OnResultListener?) {
            Log.d("MergeContactsService", "[enqueueWork] callBack = $callBack")

            if (callBack != null) {
                // A Handler on the main looper makes the listener callback run on the main thread,
                // whichever thread sends the result.
                val resultReceiver = MergeContactsResultReceiver(Handler(context.getMainLooper()))
                resultReceiver.setListener(callBack)
                intent.putExtra("extra_result_receiver", resultReceiver)
            }

            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.d("MergeContactsService", "[enqueueWork] process at main thread")
                // JobIntentService requires every enqueue for this service to use the same job ID,
                // here 8787.
                JobIntentService.enqueueWork(context.applicationContext, MergeContactsService::class.java, 8787, intent)
            } else {
                Log.d("MergeContactsService", "[enqueueWork] process at worker thread")
                // Off the main thread the work runs synchronously, so the caller blocks until
                // processing and the result send finish.
                processMergeContacts(context.applicationContext, intent)
            }
        }

        fun processMergeContacts(appContext: Context, intent: Intent) {
            // Null when enqueued without a callback; the outcome is then only logged.
            val resultReceiver = intent.getParcelableExtra<ResultReceiver>("extra_result_receiver")
            Log.d("MergeContactsService", "[processMergeContacts] action = ${intent.action}")
            var bundle: Bundle? = null
            // Any other action leaves bundle null, so a receiver gets result code 1 with a null
            // bundle.
            when(intent.action) {
                "asus.intent.action.AUTO_MERGE_CONTACTS_CHECKING" -> bundle = MergeContactsUtils.mergeContacts(appContext, intent, true)
                "asus.intent.action.FULL_MERGE_CONTACTS_CHECKING" -> {
                    bundle = MergeContactsUtils.mergeContacts(appContext, intent, true)
                    val baseUri = Uri.parse("content://com.android.contacts")
                    val nameUri = Uri.withAppendedPath(baseUri, "merge_contacts_by_name")
                    val numberUri = Uri.withAppendedPath(baseUri, "merge_contacts_by_number")
                    var isValidForAskUserToMerge = false
                    var cursor: Cursor? = null
                    val resolver = appContext.contentResolver
                    // Passed as the selection arguments of both queries, not as a projection.
                    val projection: Array<String?> = MergeContactsUtils.getMergeSelectionArgs(appContext)
                    try {
                        cursor = resolver.query(nameUri, null, null, projection, null)
                        Log.d("MergeContactsUtils", "same name cursor has " + cursor?.count + " results")
                        // A null cursor counts as -1 rows and is skipped. Either query can set the
                        // flag on its own, so one hit by name or by number is enough.
                        if (cursor?.count ?: -1 > 0) {
                                if (MergeContactsUtils.hasMergeableContacts(appContext, cursor, true)) {
                                    isValidForAskUserToMerge = true
                                }
                        }
                        // The first cursor is closed before the variable is reused; the finally
                        // block only closes whichever cursor the variable holds last.
                        cursor?.close()
                        cursor = resolver.query(numberUri, null, null, projection, null)
                        Log.d("MergeContactsUtils", "same number cursor has " + cursor?.count + " results")
                        if (cursor?.count ?: -1 > 0) {
                            if (MergeContactsUtils.hasMergeableContacts(appContext, cursor, false)) {
                                isValidForAskUserToMerge = true
                            }
                        }
                    } catch (ex: IllegalArgumentException) {
                        isValidForAskUserToMerge = false
                        Log.w("MergeContactsUtils", "Not support merge contacts... $ex")
                    } catch (ex: Exception) {
                        isValidForAskUserToMerge = false
                        Log.e("MergeContactsUtils", "fail to check manully merge contacts due to $ex")
                    } finally {
                        cursor?.close()
                    }
                    if (isValidForAskUserToMerge) {
                        // When the caller reports an activity callback, the decision goes back in
                        // the bundle instead of launching anything here.
                        if (intent.getBooleanExtra("extra_activity_callback_exist", false)) {
                            Log.d("MergeContactsService", "start activity for merging contacts" +
                                    " after new activity triggered")
                            bundle.putBoolean("extra_activity_callback_exist", true)
                        } else {
                            val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                            val foregroundApplication = ArrayList<ActivityManager.RunningAppProcessInfo>()
                            // Collects processes at foreground importance; only the first
                            // collected entry is checked below.
                            for (appProcess in am.runningAppProcesses) {
                                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                    foregroundApplication.add(appProcess)
                                }
                            }

                            var shouldPopupDialog = false
                            if (foregroundApplication.size <= 0) {
                                Log.w("MergeContactsUtils", "foregroundApplication size is odd, return false")
                            } else {
                                Log.d("MergeContactsUtils", "Foreground application: ${foregroundApplication.map { it.processName }}")
                                // The dialog is shown only when that first foreground process is
                                // the contacts or the dialer app.
                                shouldPopupDialog = TextUtils.equals("com.teltario.contacts", foregroundApplication[0].processName)
                                        || TextUtils.equals("com.teltario.dialer", foregroundApplication[0].processName)
                            }
                            if (shouldPopupDialog) {
                                Log.d("MergeContactsService", "start activity for merging contacts")
                                val newIntent = Intent("asus.intent.action.AUTO_MERGE_CONTACTS_COMFIRM").apply {
                                    // NEW_TASK is needed because the activity is started from the
                                    // application context, not from an activity.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                appContext.startActivity(newIntent)
                            } else {
                                Log.d("MergeContactsService", "keep the records for next time launching")
                                // The stored flag lets a later app launch ask the user instead.
                                PreferenceManager.getDefaultSharedPreferences(appContext)
                                        .edit()
                                        .putBoolean("pref_key_ask_when_launch_app", true)
                                        .apply()
                            }
                        }
                    }
                }
            }

            // A missing bundle or count gives -1 and so result code 1; a merged count of 3 gives
            // code 0.
            val returnVal = bundle?.getInt("bundle_result_merged_count") ?: -1
            // Result code 1 when nothing was merged, 0 otherwise
            resultReceiver?.send(
                    if (returnVal <= 0) 1 else 0,
                    bundle) ?: run {
                Log.d("MergeContactsService", "resultReceiver is null")
            }
        }
    }
}
