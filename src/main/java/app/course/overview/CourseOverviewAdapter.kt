/*
 * Shows a mixed list of course overview rows (a rating row, an instructor profile, description
 * rows) in a RecyclerView, picking the row kind from each item's runtime class. getItemViewType
 * maps an item to a layout id, onCreateViewHolder turns that id into the matching holder, and
 * onBindViewHolder casts the item back to the type that holder binds. The three methods have to
 * keep the same class-to-layout mapping. List updates go through ListAdapter with
 * OverviewDiffCallback.
 */
package app.course.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coursevideo.ClassRatingViewHolder
import coursevideo.DescriptionViewHolder
import coursevideo.OverviewProfileViewHolder
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.courseVideo.AddDescriptionItem
import com.dornerio.tbapp.models.courseVideo.rating.AddRatingItem
import com.dornerio.tbapp.models.stateHandling.course.response.Instructor
import com.dornerio.tbapp.repo.repositories.CourseVideoRepo

class CourseOverviewAdapter(
    context: Context,
    moduleId: String,
    productId: String,
    private val fm: FragmentManager
) : ListAdapter<Any, RecyclerView.ViewHolder>(OverviewDiffCallback()) {

    /**
     * Made public so OverviewItemDecoration can read the item behind a child view by its adapter
     * position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        // Layout resource ids double as view type ids, so onCreateViewHolder can switch on the
        // same values; items of any other class fall back to the description layout.
        return when {
            item is AddRatingItem -> {
                R.layout.class_rating_item
            }
            item is Instructor -> {
                R.layout.overview_profile
            }
            item is AddDescriptionItem -> {
                R.layout.description_item
            }
            else -> {
                R.layout.description_item
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ClassRatingViewHolder -> {
                holder.bind(item as AddRatingItem)
            }
            is OverviewProfileViewHolder -> {
                holder.bind(item as Instructor)
            }
            is DescriptionViewHolder -> {
                holder.bind(item as AddDescriptionItem)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            R.layout.class_rating_item -> {
                // Each rating holder gets a new CourseVideoRepo and the fragment manager handed to
                // this adapter.
                ClassRatingViewHolder.create(
                    inflater,
                    viewGroup,
                    CourseVideoRepo(),
                    fm
                )
            }
            R.layout.overview_profile -> {
                OverviewProfileViewHolder.create(inflater, viewGroup)
            }
            R.layout.description_item -> {
                DescriptionViewHolder.create(inflater, viewGroup)
            }
            else -> {
                // getItemViewType only returns the three layouts above, so this branch is reached
                // only for a view type it never produces.
                throw NullPointerException()
            }
        }
    }

}
