/*
 * Lets ViewModelProvider build DailyPlanItemViewModel with Resources; create ignores modelClass
 * and returns that type for every request.
 */
package app.dailyplan

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DailyPlanViewModelFactory(private val resources: Resources) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (DailyPlanItemViewModel(resources) as T)
}
