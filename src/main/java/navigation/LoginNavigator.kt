package navigation

import android.app.Activity
import android.content.Intent
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ui.v2.login.activity.LoginActivityV2

/** Sends a signed-out user to login from a screen that needs an account. */
object LoginNavigator {

    /**
     * The link the screen was opened with is kept as the pending deep link, so the dashboard
     * opens it once the user has logged in.
     */
    @JvmStatic
    fun openLogin(link: String?, activity: Activity) {
        if (!link.isNullOrEmpty()) {
            MySharedPreferences.setPendingDeepLink(link)
        }
        activity.startActivity(Intent(activity, LoginActivityV2::class.java))
    }
}
