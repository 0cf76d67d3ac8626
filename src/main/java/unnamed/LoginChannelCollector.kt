/*
 * Collects LoginModule events, and for each (context, payload) pair whose first element is a
 * Context, schedules workers through TestNavigator and then opens the dashboard or onboarding
 * depending on whether the student has targets. Events that are not pairs are ignored.
 */
package unnamed

import android.content.Context
import android.util.Pair
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.models.misc.Student
import com.dornerio.tbapp.onboarding.versionC.OnboardingActivity
import app.login.LoginModule

// After login, opens the dashboard for students with targets, otherwise onboarding.
suspend fun LoginChannelCollector() {
    LoginModule.getEvents().collect { event ->
        if (event is Pair<*, *>) {
            val packet = event
            val context = packet.first
            val payload = packet.second
            if (context is Context) {
                TestNavigator.scheduleWorkers(context)
                // The payload is cast without a check, so this path expects a Student, and the
                // workers are already scheduled before the cast runs.
                val student = payload as Student
                if (student.hasTargets()) {
                    DashboardActivity.startForSignup(context)
                } else {
                    OnboardingActivity.start(
                        context,
                        clearActivityStack = true,
                    )
                }
            }
        }
    }
}
