/*
 * Looks up the DashboardViewModel scoped to the given activity, supplying a factory built from the
 * activity's resources and the application. The factory is used only when the activity has no
 * instance yet; later lookups return the existing one.
 */
package app.dashboard2

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

class DashboardViewModelProvider {
    companion object {
        fun get(activity: FragmentActivity, application: Application): DashboardViewModel {
            val resources = activity.resources
            val viewModelProvider = ViewModelProviders.of(
                activity,
                DashboardViewModelFactory(resources, application)
            )
            return viewModelProvider.get(DashboardViewModel::class.java)
        }

        /**
         * Same as get, so it reuses an existing instance rather than forcing a new one.
         */
        fun create(activity: FragmentActivity, application: Application): DashboardViewModel =
            get(activity, application)
    }
}
