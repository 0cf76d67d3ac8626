package app.calnorel

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.AlnoLiaPageRepo
import com.dornerio.tbapp.models.bralara.goalpage.AlnoLia
import com.dornerio.tbapp.models.bralara.goalpage.Goal
import com.dornerio.tbapp.models.misc.ProductPitch
import kotlinx.coroutines.launch

/**
 * The goal a student has just enrolled in, for the screen shown after the payment: the goal with
 * the pitches of what it unlocks, and the plans of the goal the enrollment is for.
 */
class CouponSharedViewModel(val goalId: String) : ViewModel() {

    private val goalRepository = AlnoLiaPageRepo()

    var goal by mutableStateOf<Goal?>(null)
    var subscriptions: List<AlnoLia> by mutableStateOf(arrayListOf())

    fun loadGoalData() {
        viewModelScope.launch {
            goal = try {
                val response = goalRepository.getGoalDetails(goalId)
                if (response.success) {
                    response.data.goal
                } else {
                    Log.e("GOAL_ENROLLMENT_TAG", response.message ?: "No ERROR msg")
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun loadEnrollmentData() {
        viewModelScope.launch {
            subscriptions = try {
                val response = goalRepository.getGoalSubscriptions(goalId)
                if (response.success) {
                    response.data.subscriptions
                } else {
                    Log.e("GOAL_ENROLLMENT_TAG", response.message ?: "No ERROR msg")
                    listOf()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listOf()
            }
        }
    }

    /** What the goal unlocks; null until the goal has loaded. */
    fun getProductPitches(): List<ProductPitch>? = goal?.goalProperties?.pitches
}
