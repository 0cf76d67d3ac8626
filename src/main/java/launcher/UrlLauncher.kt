package launcher

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/** Opens a web address in the app that handles it (usually the browser). */
object UrlLauncher {
    private const val TAG = "UrlLauncher"

    /** An empty address, or one no installed app can open, is ignored. */
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "no app to open $url", e)
        }
    }
}
