/*
 * Holds a goal selection in LiveData for the screens that share this view model. It also posts a
 * chosen goal id to the repository as the current active goal and reports failures to Crashlytics.
 */
package app.educators

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.SuperCommonRepo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import velrivio.GoalEnrollmentException

class EducatorsSharedViewModel : ViewModel() {
    val goalSelection = MutableLiveData<Pair<String, String>>()
    val goalRepository = SuperCommonRepo()

    fun selectGoal(goalName: String, goalId: String) {
        // The pair stores goalId first and goalName second, the reverse of the parameter order.
        goalSelection.value = Pair(goalId, goalName)
    }

    fun postSelectedGoal(goalId: String) {
        viewModelScope.launch {
            try {
                goalRepository.postSelectedGoal(goalId, "currentActiveGoal")
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures are printed and recorded but never rethrown, and a null localized
                // message becomes an empty string.
                FirebaseCrashlytics.getInstance().recordException(
                    GoalEnrollmentException(e.localizedMessage ?: "", "IndividualEducatorPage")
                )
            }
        }
    }
}
