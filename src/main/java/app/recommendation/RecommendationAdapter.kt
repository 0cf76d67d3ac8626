/*
 * Shows a list of Course objects through SuggestedCourseViewHolder, and each holder is built with
 * the adapter's fragment manager and screen tag. The list is typed Any, yet binding and both diff
 * checks cast every item to Course, so only Course objects may be submitted.
 */
package app.recommendation

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.SuggestedCourseViewHolder
import com.dornerio.tbapp.models.coursesCategory.Course

/** The premium courses recommended after a test, one course card a row. */
class RecommendationAdapter(
    private val fragmentManager: FragmentManager,
    private val fromScreen: String
) : ListAdapter<Any, RecyclerView.ViewHolder>(RecommendationDiffCallback()) {

    /**
     * Every row has the same type, the factory's layout id, so onCreateViewHolder ignores
     * viewType.
     */
    override fun getItemViewType(position: Int): Int = SuggestedCourseViewHolder.FACTORY.layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SuggestedCourseViewHolder.FACTORY.create(LayoutInflater.from(parent.context), parent, fragmentManager, fromScreen)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SuggestedCourseViewHolder).bind(getItem(position) as Course)
    }

    private class RecommendationDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Two rows are the same course when their _id matches; their contents are then compared
         * with Course's equals.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            (oldItem as Course)._id == (newItem as Course)._id

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
