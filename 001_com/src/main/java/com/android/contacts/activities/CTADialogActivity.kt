/*
 * Gates an entry activity behind a chain of consent dialogs. The static startChecking uses the
 * i1.g_2 checks and the requested permission type to decide which dialog, if any, must appear.
 * When one must, it launches this activity with the caller's intent, class and types as extras.
 * onCreate reads those extras back into fields, shows the matching dialog through DialogLauncher
 * and registers for clicks on the four dialog ids. initCustomView builds each dialog's body, and
 * onNewEvent stores the user's choices in default shared preferences, may chain to another dialog,
 * and relaunches the caller's intent through startContactsActivity before finishing.
 */
package com.android.contacts.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.android.contacts.util.ImplicitIntentsUtil
import com.teltario.contacts.R
import dialog.DialogHelper
import dialog.DialogLauncher
import dialog.EventRegistry
import listeners.DefaultDialogListener
import java.lang.ref.WeakReference

class CTADialogActivity : BaseCompatActivity(), DialogHelper.CustomViewProvider, DialogHelper.EventListener {
    /**
     * Filled from the launch extras in onCreate; startContactsActivity points previousIntent at
     * previousClass when one was passed and relaunches it.
     */
    private var previousIntent: Intent? = null
    private var previousClass: Class<*>? = null
    private var permissionTypes = 0
    private var dialogTypes = 0

    companion object {
        private const val TAG = "CTADialogActivity"

        private const val PREVIOUS_ACTIVITY_INTENT = "previous_activity_intent"
        private const val PREVIOUS_ACTIVITY_CLASS = "previous_activity_class"
        private const val PERMISSION_TYPES = "permission_types"
        private const val DIALOG_TYPES = "dialog_types"

        /**
         * Set only in the media case, so onNewEvent can finish the caller once the media dialog is
         * accepted; being weak, it does not keep a destroyed activity alive, and get() then yields
         * null.
         */
        private var mActivityWeakRef: WeakReference<Activity>? = null

        /**
         * Same as the four-argument form with no permission required.
         */
        fun startChecking(activity: Activity, previousIntent: Intent, previousClass: Class<*>?): Boolean {
            return startChecking(activity, previousIntent, previousClass, 0)
        }

        /**
         * Starts the CTA checker when a CTA dialog still has to be shown.
         *
         * @param activity The current activity
         * @param previousIntent The previous activity's intent
         * @param previousClass The previous activity's class which will be equal to the intent
         * @param permissionTypes 1 : Camera required
         *                        2 : Media required
         *                        3 : Caller's data uri is passed on
         *                        0 : No permission required
         * @return true: CTA checker is running, pass process to CTA checker
         *         false: CTA check has passed, keep current process
         */
        fun startChecking(
            activity: Activity,
            previousIntent: Intent,
            previousClass: Class<*>?,
            permissionTypes: Int
        ): Boolean {
            // Both early exits return false, so the caller carries on and no dialog activity is
            // started.
            if (!i1.g_2.g()) {
                return false
            }

            if (i1.g_2.e(activity)) {
                return false
            }

            // dialogTypes:
            // 0: 1st cta
            // 1: camera permission
            // 2: media permission
            // 4: 2nd cta
            var dialogTypes = 0
            // When this returns false, dialogTypes stays 0 and the first dialog is shown whatever
            // permissionTypes is. Otherwise a dialog is chosen only in the cases below: for
            // example, permissionTypes 1 with i1.g_2.b returning true and i1.g_2.d returning false
            // yields dialogTypes 1, while permissionTypes 3 in this branch returns false.
            if (i1.g_2.a(activity)) {
                if (!i1.g_2.b(activity)) {
                    // No network permission + CTA has passed = Show cta_2nd_dialog
                    dialogTypes = 4
                } else if (permissionTypes == 1) {
                    // No camera permission + CTA has passed = Show permission camera dialog
                    if (!i1.g_2.d(activity)) {
                        dialogTypes = 1
                    } else {
                        Log.d(TAG, "CTA checker: Permission allow")
                        return false
                    }
                } else if (permissionTypes == 2) {
                    // No media permission + CTA has passed = Show permission media dialog
                    if (!i1.g_2.f(activity)) {
                        dialogTypes = 2
                    } else {
                        Log.d(TAG, "CTA checker: Permission allow")
                        return false
                    }
                } else {
                    Log.d(TAG, "CTA checker: Permission allow")
                    return false
                }
            }

            Log.d(TAG, "CTA fail, start checking")

            val intent = Intent(activity, CTADialogActivity::class.java)
            intent.putExtra(PREVIOUS_ACTIVITY_INTENT, previousIntent)
            intent.putExtra(PERMISSION_TYPES, permissionTypes)
            intent.putExtra(DIALOG_TYPES, dialogTypes)
            if (previousClass != null) {
                intent.putExtra(PREVIOUS_ACTIVITY_CLASS, previousClass)
            }
            // FORWARD_RESULT hands the caller's result target on to this activity, so a result
            // owed to the caller's own starter still has a destination after the caller finishes
            // below.
            intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT or Intent.FLAG_ACTIVITY_NO_ANIMATION
            // Pass the caller's data uri on, with read access
            val uri = activity.intent.data
            // Only type 3 passes the caller's uri on, and the read grant goes with it so this
            // activity can open it.
            if (uri != null && permissionTypes == 3) {
                intent.setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            activity.startActivity(intent)
            // For type 2 the caller stays beneath the dialog and is finished from onNewEvent only
            // when dialog 183 is accepted; a declined media dialog leaves it running.
            if (permissionTypes != 2) {
                activity.finish()
            } else {
                // Will finish the activity after user accept the cta_media_dialog
                mActivityWeakRef = WeakReference<Activity>(activity)
            }
            return true
        }
    }

    // Returns false only when this activity holds read access to the intent's data uri
    private fun checkUriPermissionGranted(intent: Intent) : Boolean {
        // With no data uri there is nothing to forward, so returning true keeps
        // startContactsActivity from adding a grant flag.
        if (intent.data == null) {
            return true
        }
        // Checks whether the pid and uid of the current binder call hold read access to the uri.
        val permission = checkUriPermission(intent.data,
            Binder.getCallingPid(), Binder.getCallingUid(),
            Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return true
        }
        return false
    }

    private fun createCta1stDialog() {
        Log.d(TAG, "CTA 1st checker: Permission disallow")
        // The id 163 ties this dialog to its body in initCustomView and to its click handling in
        // onNewEvent; the other dialogs use 181, 182 and 183 in the same way.
        DialogLauncher.showDialog(getString(R.string.new_cta_dialog_title), null, getString(R.string.cta_positive),
            getString(R.string.cta_negative), false, 163, null, null,
            this, DefaultDialogListener(), supportFragmentManager, true)
    }

    private fun createCta2ndDialog() {
        Log.d(TAG, "CTA 2nd checker: Permission disallow")
        DialogLauncher.showDialog(getString(R.string.new_cta_2nd_dialog_title), null, getString(R.string.cta_positive),
            getString(R.string.cta_negative), false, 181, null, null,
            this, DefaultDialogListener(), supportFragmentManager, true)
    }

    private fun createCtaCameraDialog() {
        Log.d(TAG, "CTA Camera checker: Permission disallow")
        DialogLauncher.showDialog(getString(R.string.new_cta_dialog_title), null, getString(R.string.cta_positive), getString(R.string.cta_negative), false,
            182, null, null, this, DefaultDialogListener(), supportFragmentManager, true)
    }

    private fun createCtaMediaDialog() {
        Log.d(TAG, "CTA Media checker: Permission disallow")
        DialogLauncher.showDialog(getString(R.string.new_cta_dialog_title), null, getString(R.string.cta_positive), getString(R.string.cta_negative), false,
            183, null, null, this, DefaultDialogListener(), supportFragmentManager)
    }

    private fun getQuotationText(): CharSequence {
        val securityTitle = getString(R.string.cta2023_security_activity_title)
        val cta2023QuotationText =
            getString(R.string.cta2023_dialog_quotation_text, securityTitle)
        val builder = SpannableString(cta2023QuotationText)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val intent = Intent(applicationContext, CtaSecurityActivity::class.java)
                Log.d(TAG, "onClick(): $intent")
                ImplicitIntentsUtil.startActivityOutsideApp(applicationContext, intent, false)
            }
        }

        // The span covers the first occurrence of the title inside the formatted text: if the text
        // were "See Security now" and the title "Security", it would run from 4 to 12. Tapping it
        // opens CtaSecurityActivity outside the app.
        builder.setSpan(
                    clickableSpan,
                    cta2023QuotationText.indexOf(securityTitle),
                    cta2023QuotationText.indexOf(securityTitle) + securityTitle.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    private fun startContactsActivity() {
        // Setting the class makes the relaunched intent explicit for the stored class, replacing
        // any component it already named.
        previousClass?.let {
            previousIntent?.setClass(this, it)
        }

        previousIntent?.let {
            // Assigning flags replaces all of the relaunched intent's existing flags with these
            // two.
            it.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT or Intent.FLAG_ACTIVITY_NO_ANIMATION
            // A read grant is added again only when this activity itself holds read access to the
            // uri, as checkUriPermissionGranted returns false just in that case.
            if (!checkUriPermissionGranted(it)) {
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            Log.d(TAG, "restart activity, previousIntent = $it")
            startActivity(it)
            // Passing 0 for both animations suppresses the transition, in line with
            // FLAG_ACTIVITY_NO_ANIMATION.
            overridePendingTransition(0, 0)
        } ?: let {
            Log.w(TAG, "previousIntent is null, do nothing")
        }
    }

    override fun initCustomView(dialogId: Int): View? {
        val view: View
        val content: TextView
        val contentTextID: Int
        // Ids 163 and 181 use the main layout with only body text, while 182 and 183 use the
        // permission layout, which also fills a subtitle. Any other id returns null before any
        // view is built.
        when (dialogId) {
            163 -> {
                view = layoutInflater.inflate(R.layout.cta_permission_main_dialog, null)
                content = view.findViewById(R.id.content)
                contentTextID = R.string.new_cta_1st_content_permission_content
            }

            181 -> {
                view = layoutInflater.inflate(R.layout.cta_permission_main_dialog, null)
                content = view.findViewById(R.id.content)
                contentTextID = R.string.new_cta_2nd_content_permission_content
            }

            182 -> {
                view = layoutInflater.inflate(R.layout.cta_permission_dialog, null)
                val subtitle: TextView = view.findViewById(R.id.subtitle)
                subtitle.text = getString(R.string.cta_camera_subtitle)
                content = view.findViewById(R.id.content)
                contentTextID = R.string.cta_camera_content
            }

            183 -> {
                view = layoutInflater.inflate(R.layout.cta_permission_dialog, null)
                val subtitle: TextView = view.findViewById(R.id.subtitle)
                subtitle.text = getString(R.string.cta_media_subtitle)
                content = view.findViewById(R.id.content)
                contentTextID = R.string.cta_media_content
            }

            else -> return null
        }
        // Each layout used here must contain content and quotationText views, because both results
        // are used directly as non-null TextViews.
        content.text = getString(contentTextID)
        val quotationText = view.findViewById<TextView>(R.id.quotationText)
        quotationText.text = getQuotationText()
        // LinkMovementMethod is what makes the ClickableSpan from getQuotationText respond to
        // taps.
        quotationText.movementMethod = LinkMovementMethod.getInstance()

        return view
    }

    public override fun onCreate(bundle: Bundle?) {
        // The window feature has to be requested before super.onCreate sets up the window.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(bundle)
        previousIntent = intent.extras?.get(PREVIOUS_ACTIVITY_INTENT) as Intent?
        previousClass = intent.extras?.get(PREVIOUS_ACTIVITY_CLASS) as Class<*>?
        permissionTypes = intent.extras?.get(PERMISSION_TYPES) as Int
        // startChecking always puts both integer extras, so these casts depend on the activity
        // being launched through it.
        dialogTypes = intent.extras?.get(DIALOG_TYPES) as Int
        // dialogTypes 0, 4, 1 and 2 map to the first, second, camera and media dialogs; any other
        // value shows nothing.
        when (dialogTypes) {
            0 -> createCta1stDialog()
            4 -> createCta2ndDialog()
            1 -> createCtaCameraDialog()
            2 -> createCtaMediaDialog()
        }

        // Registering for all four ids lets onNewEvent also receive clicks from dialogs shown
        // later in the chain, such as the second dialog after the first is declined.
        EventRegistry.getInstance().registerListener(this, intArrayOf(163, 181, 182, 183))
    }

    /**
     * A button other than positive or negative returns at once and leaves this activity open.
     * Every other path for a known id reaches finish() below, except the two that chain to another
     * dialog.
     */
    override fun onNewEvent(which: Int, dialogId: Int) {
        when (dialogId) {
            163 -> {
                val privated = PreferenceManager.getDefaultSharedPreferences(this)
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return
                    }
                    // Accepting the first dialog writes true for all the dialog keys and the
                    // network permission at once, then relaunches the caller.
                    i1.g_2.a = true
                    privated.edit().putBoolean("cta_checker_AsusContacts", true).apply()
                    privated.edit().putBoolean("cta_2nd_dialog_AsusContacts", true).apply()
                    privated.edit().putBoolean("cta_camera_dialog_AsusContacts", true).apply()
                    privated.edit().putBoolean("cta_media_dialog_AsusContacts", true).apply()
                    privated.edit().putBoolean("cta_1st_dialog_clicked_AsusContacts", true).apply()
                    privated.edit().putBoolean("cta_network_permission", true).apply()
                    startContactsActivity()
                } else {
                    // Declining records the click and a denied network permission, then chains to
                    // the second dialog; returning here skips finish() so that this activity can
                    // host it.
                    privated.edit().putBoolean("cta_1st_dialog_clicked_AsusContacts", true).apply()
                    privated.edit().putBoolean("cta_network_permission", false).apply()
                    i1.g_2.a = false
                    createCta2ndDialog()
                    return
                }
            }
            181 -> {
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return
                    }
                    i1.g_2.a = true
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cta_2nd_dialog_AsusContacts", true).apply()
                    // If the camera was requested and i1.g_2.d(this) returns false, the camera
                    // dialog follows. Otherwise the caller is relaunched. Declining the second
                    // dialog only finishes, without relaunching.
                    if (permissionTypes == 1 && !i1.g_2.d(this)) {
                        createCtaCameraDialog()
                        return
                    }
                    startContactsActivity()
                }
            }
            182 -> {
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return
                    }
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cta_camera_dialog_AsusContacts", true).apply()
                    startContactsActivity()
                }
            }
            183 -> {
                val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return
                    }
                    preferences.edit().putBoolean("cta_media_dialog_AsusContacts", true).apply()
                    // Finishes the caller that startChecking kept for the media case, then
                    // relaunches its intent.
                    mActivityWeakRef?.get()?.finish()
                    startContactsActivity()
                } else {
                    // Declining stores false and finishes this activity without relaunching, while
                    // the caller stays open.
                    preferences.edit().putBoolean("cta_media_dialog_AsusContacts", false).apply()
                }
            }
            else -> return
        }
        finish()
    }

    override fun onStart() {
        super.onStart()
        setVisible(true)
    }
}
