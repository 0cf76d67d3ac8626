package utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Keeps the deep link a screen was opened with until a screen that can show it is ready, then
 * opens that screen with it. The link is handed on once.
 */
class ActivityRouter {

    companion object {
        private var deepLink: String? = null

        /** Takes [link], or the data of the activity's intent when [link] is null. */
        fun init(link: String?, activity: Activity) {
            deepLink = link ?: activity.intent?.dataString
        }

        fun hasDeepLink(): Boolean = !deepLink.isNullOrEmpty()

        fun getDeepLink(): String = deepLink ?: ""

        /** Starts [target] with the kept link as its data and forgets the link. */
        fun openDeepLink(activity: Activity, target: Class<*>) {
            val link = deepLink ?: return
            deepLink = null
            val intent = Intent(activity, target)
            intent.data = Uri.parse(link)
            activity.startActivity(intent)
        }
    }
}
