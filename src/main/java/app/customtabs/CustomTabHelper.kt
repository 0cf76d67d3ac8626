/*
 * Opens a URL in a Chrome custom tab, after first checking that Chrome is installed and enabled.
 * The companion's openUrl does the work. isChromeInstalled decides whether to launch, and it may
 * send the user to Chrome's settings page. showToast tells the user what is missing.
 */
package app.customtabs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentManager
import me.drakeet.support.toast.ToastCompat

/**
 * Opens links in a Chrome custom tab. A screen that keeps one builds it with its context and
 * fragment manager and opens a card's source link with [openUrl].
 */
class CustomTabHelper(
    private val context: Context? = null,
    private val fragmentManager: FragmentManager? = null
) {

    /** Opens the source link of the note [noteId] in a custom tab from this helper's context. */
    fun openUrl(url: String, noteId: String) {
        // Delegates to the companion with this helper's context, so a helper built without a
        // context does nothing.
        Companion.openUrl(context, url)
    }

    companion object {

        fun openUrl(context: Context?, url: String) {
            // A null context makes the whole call do nothing, with no toast.
            context?.let {
                val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
                if (isChromeInstalled(context)) {
                    // Pinning the package keeps any other browser from taking the link. If Chrome
                    // still cannot handle the intent, the ActivityNotFoundException is swallowed
                    // and nothing is shown.
                    customTabsIntent.intent.setPackage("com.android.chrome")
                    try {
                        customTabsIntent.launchUrl(it, Uri.parse(url))
                    } catch (ex: ActivityNotFoundException) {
                    }
                } else {
                    // This is also reached after isChromeInstalled has shown its own enable
                    // message, so a disabled Chrome produces both toasts.
                    showToast(it, "Please install and enable Chrome on your phone")
                }
            }
        }

        private fun isChromeInstalled(context: Context?): Boolean {
            context?.run {
                val PACKAGE_NAME = "com.android.chrome"
                val pm = this.packageManager
                // getPackageInfo throws when Chrome is absent, and the catch below turns that into
                // false.
                try {
                    // check if app is  installed
                    if (pm.getPackageInfo(PACKAGE_NAME, 0) != null) {
                        // check if app is enabled
                        val ai = pm.getApplicationInfo(PACKAGE_NAME, 0)
                        val isEnabled = ai.enabled
                        if (isEnabled) {
                            // enabled
                            return true
                        } else {
                            // disabled
                            if (!(context as Activity).isFinishing) {
                                // This runs only for an Activity that is not finishing: it shows
                                // the toast, opens Chrome's app details screen in settings and
                                // still returns false. A context that is not an Activity makes the
                                // cast throw, and the catch turns that into false with no toast.
                                showToast(this, "Please enable Chrome on your phone")
                                val intent = Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", PACKAGE_NAME, null)
                                )
                                ContextCompat.startActivity(this, intent, null)
                            }
                        }
                    }
                } catch (ignored: Exception) {
                    // not installed
                }
                return false
            }

            return false
        }

        private fun showToast(context: Context, message: String) {
            // Only on API 25 does the toast go through ToastCompat, which reports a failure to
            // attach the toast window to the listener; the listener only logs the message. All
            // other API levels use a plain Toast.
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastCompat.makeText(
                    context,
                    message,
                    Toast.LENGTH_SHORT
                ).setBadTokenListener { toast -> logToastFailure(message, toast) }.show()
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }

        private fun logToastFailure(message: String, toast: Toast) {
            // Only the message text is logged, under the tag "failed toast".
            Log.e("failed toast", message)
        }
    }
}
