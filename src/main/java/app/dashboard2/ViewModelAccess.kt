/*
 * Fetches the DashboardLocationViewModel scoped to the fragment's host activity, so every view
 * hosted by the same activity gets one shared instance.
 */
package app.dashboard2

import androidx.lifecycle.ViewModelProviders
import com.dornerio.tbapp.android.DashboardView
import dashboard.location.DashboardLocationViewModel
import dashboard.location.DashboardLocationViewModelFactory

class ViewModelAccess {

    companion object {
        fun getViewModel(fragment: DashboardView?): DashboardLocationViewModel {
            val viewModel = fragment?.let {
                ViewModelProviders.of(
                    it.getHostActivity(),
                    DashboardLocationViewModelFactory()
                ).get(DashboardLocationViewModel::class.java)
            }

            // A null fragment makes let return null, which becomes an Exception with the message
            // Invalid Activity.
            return viewModel ?: throw Exception("Invalid Activity")
        }

        /** The location model that the dashboard's cards share, as getViewModel gives it. */
        fun getDashboardSharedViewModel(view: DashboardView): DashboardLocationViewModel = getViewModel(view)
    }
}
