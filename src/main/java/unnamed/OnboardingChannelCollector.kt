/*
 * Opens the dashboard in signup mode once for each context received from OnboardingModule.channel.
 */
package unnamed

import android.content.Context
import com.dornerio.tbapp.android.DashboardActivity
import onboarding.OnboardingModule

class OnboardingChannelCollector {
    suspend fun collect() {
        for (context in OnboardingModule.channel) {
            DashboardActivity.startForSignup(context as Context)
        }
    }
}
