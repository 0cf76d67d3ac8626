/*
 * Builds DashboardLocationViewModel with a new StudentLocationRepository, casting it to whatever
 * type is requested.
 */
package dashboard.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.StudentLocationRepository

class DashboardLocationViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repo = StudentLocationRepository()
        return DashboardLocationViewModel(repo) as T
    }
}
