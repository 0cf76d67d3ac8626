/*
 * A RecyclerView row shown when learning has not started; tapping its button asks the hosting
 * activity to refresh its fragment. create inflates the layout through data binding and wraps it,
 * then bind wires the click.
 */
package app.dashboard.leaderboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.LearningNotStarted
import app.databinding.ItemSelectDashboardLearningNotStartedBinding
import app.utils.onSafeClick

class LearningNotStartedViewHolder(
    private val binding : ItemSelectDashboardLearningNotStartedBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private val layout = R.layout.item_select_dashboard_learning_not_started

        @LayoutRes
        fun getLayoutRes(): Int = layout

        fun create(inflater: LayoutInflater, parent: ViewGroup): LearningNotStartedViewHolder {
            // Passing false leaves adding the inflated view to RecyclerView, which attaches row
            // views itself.
            val binding = DataBindingUtil.inflate<ItemSelectDashboardLearningNotStartedBinding>(inflater, getLayoutRes(), parent, false)
            return LearningNotStartedViewHolder(binding)
        }
    }

    /**
     * The row's context must be a PurchasedCourseActivity, or the cast in the click handler throws
     * ClassCastException.
     */
    fun bind(item: LearningNotStarted) {

        binding.startLearningMb.onSafeClick {
            (itemView.context as PurchasedCourseActivity).refreshFragment()
        }
    }
}
