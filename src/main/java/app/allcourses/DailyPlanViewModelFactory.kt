package app.allcourses

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.CoursesTabRepo

class DailyPlanViewModelFactory(
    private val context: Application,
    private val coursesTabRepo: CoursesTabRepo
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is ignored: it always builds DailyPlanViewModel, so request only that class
     * through it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DailyPlanViewModel(context, coursesTabRepo) as T
    }
}
