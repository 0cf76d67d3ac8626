package navigation

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onboarding.OnboardingModule

/**
 * Where the app goes once onboarding is done: the main screen, in place of onboarding. The
 * request goes through OnboardingModule.channel, whose collector opens the main screen as after a
 * sign-up (asking for the mobile's OTP while it is not verified).
 */
object OnboardingNavigator {

    @JvmStatic
    fun navigateNext(activity: Activity) {
        CoroutineScope(Dispatchers.Main).launch {
            OnboardingModule.channel.send(activity)
            activity.finish()
        }
    }
}
