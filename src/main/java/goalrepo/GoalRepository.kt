package goalrepo

import com.dornerio.tbapp.models.bralara.goalpage.GoalSubData
import com.dornerio.tbapp.prefs.MySharedPreferences

/**
 * The student's goal subscriptions as kept on the device.
 */
class GoalRepository {

    fun getSubscribedGoals(): List<GoalSubData> = MySharedPreferences.getGoalSubsList() ?: emptyList()

    fun saveSubscribedGoals(goalSubs: List<GoalSubData>) {
        MySharedPreferences.saveGoalSubs(ArrayList(goalSubs))
    }
}
