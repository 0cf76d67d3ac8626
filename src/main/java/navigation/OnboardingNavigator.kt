package navigation

import android.app.Activity
import android.content.Intent
import com.dornerio.tbapp.LegacyModule
import unnamed.LegacyAppProvider

/** Where the app goes once onboarding is done: the main screen, in place of onboarding. */
object OnboardingNavigator {

    @JvmStatic
    fun navigateNext(activity: Activity) {
        val activityClass = (LegacyModule.application as LegacyAppProvider).getActivityClass()
        val intent = Intent(activity, activityClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
