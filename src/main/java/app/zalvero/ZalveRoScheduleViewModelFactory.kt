/*
 * Makes the schedule sheet's view model, with a repository built from the given resources,
 * whatever class is asked for.
 */
package app.zalvero

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ZalveRoScheduleViewModelFactory(private val resources: Resources) :
        ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ZalveRoScheduleViewModel(ZalveRoScheduleRepo(resources)) as T
    }
}
