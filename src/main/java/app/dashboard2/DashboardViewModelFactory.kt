/*
 * Builds DashboardViewModel instances for a ViewModelProvider, giving each one the repository and
 * the application this factory holds.
 */
package app.dashboard2

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.DashboardRepository

class DashboardViewModelFactory(
    private val resources: Resources,
    private var application: Application
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Built once per factory, so every view model this factory creates shares the same repository.
     */
    private val repository = DashboardRepository(resources)
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val tbApplication = this.application
        // modelClass is not consulted.
        return DashboardViewModel(repository, tbApplication) as T
    }

}
