/*
 * Shows a list that mixes Course and Program items, with changes worked out by LessonDiffCallback.
 * getItemViewType turns each item's class into a layout id taken from the matching holder factory.
 * onCreateViewHolder switches on that same id to pick the factory that builds the holder, so the
 * two must stay in step. onBindViewHolder then chooses the bind call by holder class and casts the
 * item to match.
 */
package app.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.SuggestedCourseViewHolder
import app.select.viewholders.SuggestedProgramViewHolder
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.coursesCategory.Program

class CourseListAdapter(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val screenName: String,
    private val expandPrograms: Boolean
) : ListAdapter<Any, RecyclerView.ViewHolder>(LessonDiffCallback()) {

    /**
     * A Course gives the course factory's layoutId, a Program gives the program factory's
     * layoutRes, and any other item gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        if (position >= 0) {
            val item = getItem(position)
            return when (item) {
                is Course -> SuggestedCourseViewHolder.FACTORY.layoutId
                is Program -> SuggestedProgramViewHolder.FACTORY.layoutRes
                else -> 0
            }
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is SuggestedCourseViewHolder) {
            holder.bind(item as Course)
        } else if (holder is SuggestedProgramViewHolder) {
            // Only program holders receive expandPrograms, which is fixed for the whole adapter.
            holder.bind(item as Program, expandPrograms)
        }
    }

    /**
     * A view type of 0, or any id other than the two factory ids, leaves holder null, and the !!
     * then throws, so only Course and Program items may be submitted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder? = when (viewType) {
            SuggestedCourseViewHolder.FACTORY.layoutId -> {
                // Only course holders get the fragmentManager; both kinds get screenName.
                SuggestedCourseViewHolder.FACTORY.create(inflater, parent, fragmentManager, screenName)
            }
            SuggestedProgramViewHolder.FACTORY.layoutRes -> {
                SuggestedProgramViewHolder.FACTORY.create(inflater, parent, screenName)
            }
            else -> {
                null
            }
        }
        return holder!!
    }

}
