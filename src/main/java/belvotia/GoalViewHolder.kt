/*
 * Shows one goal as a selectable row in a RecyclerView list and handles taps on it. The Factory
 * inflates the row layout through data binding and wraps it in a holder. bind then checks the row
 * when its goal id equals the view model's goalId and wires up the row click. A tap does three
 * things in order: it hands the goal id to the view model, sends an analytics event if the goal
 * has a title, and posts an EventTellaNiaItemClicked carrying the goal on the default EventBus.
 */
package belvotia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import attributes.GoalEventAttributes
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.GoalEvent
import com.dornerio.tbapp.base_bralara.R
import com.dornerio.tbapp.models.events.bralara.EventTellaNiaItemClicked
import com.dornerio.tbapp.models.bralara.goalpage.Goal
import tbsuperbinding.LayoutGoalsBottomSheetItemBinding
import de.greenrobot.event.EventBus
import app.jalvoza.TellaNiaViewModel

class GoalViewHolder(val binding: LayoutGoalsBottomSheetItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The checked state is set again on every bind, so a recycled row does not keep the previous
     * goal's check.
     */
    fun bind(goalResponseData: Goal,model : TellaNiaViewModel) {

        // select this item only when it holds the model's current goal
        binding.goalSelector.isChecked = goalResponseData.goalId == model.goalId

        binding.goalTitle.text = goalResponseData.goalProperties?.title
        binding.goalItem.setOnClickListener {
            onGoalClicked(this,model,goalResponseData,it)
        }
    }

    private fun onGoalClicked(goalViewHolder: GoalViewHolder,model : TellaNiaViewModel,goalResponseData: Goal, view: View){

        // Runs the selector's own click handling as if the user had tapped it, so the selector
        // reacts even though the tap landed on the row.
        goalViewHolder.binding.goalSelector.performClick()


        // hand the selected goal id to the view model
        model.postSelectedGoal(goalResponseData.goalId)

        // Analytics
        goalResponseData.goalProperties?.title?.let {
            // The title is used as both the goal name and the label, and the value is fixed at
            // "0". A goal with no title sends no analytics event.
            trackGoalChanged(it, "GoalChanged",
                it, "0", view.context)
        }

        EventBus.getDefault().post(EventTellaNiaItemClicked(goalResponseData))

    }

    private fun trackGoalChanged(goalName: String, action: String, label: String, value: String, context: Context) {
        val event = GoalEventAttributes()
        event.setAction(action)
        event.setLabel(label)
        // For a title "SSC" the category is "ZalteTiaExam~SSC".
        event.setCategory("ZalteTiaExam~" + goalName)
        event.setEnrollStatus("UnEnrolled")
        event.setValue(value)
        Analytics.trackEvent(GoalEvent(event), context)
    }

    companion object Factory {

        val layoutRes: Int = R.layout.layout_goals_bottom_sheet_item

        fun create(inflater: LayoutInflater, parent: ViewGroup): GoalViewHolder {
            val binding = DataBindingUtil.inflate<LayoutGoalsBottomSheetItemBinding>(
                inflater,
                layoutRes ,
                parent,
                false
            )
            return GoalViewHolder(binding)
        }
    }


}
