/*
 * Shows a list of Any items as course cards. Items that are not Course are left unbound, and the
 * diff matches courses by _id.
 */
package app.home.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.home.viewholders.CourseViewHolder
import com.dornerio.tbapp.models.coursesCategory.Course

/**
 * The horizontal row of popular (premium) classes: one course card a class.
 */
class PopularClassesAdapter(private val context: Context) :
    ListAdapter<Any, CourseViewHolder>(PopularClassDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder =
        CourseViewHolder.create(LayoutInflater.from(context), parent)

    /**
     * A non-Course item is not bound, so its holder keeps what it showed before.
     */
    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        (getItem(position) as? Course)?.let { holder.bind(it) }
    }

    private class PopularClassDiff : DiffUtil.ItemCallback<Any>() {
        /**
         * Courses match when their _id is equal; other items match only if they are the same
         * object.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            if (oldItem is Course && newItem is Course) oldItem._id == newItem._id else oldItem === newItem

        /**
         * Compares contents with the items' own equals; the lint warning about this is suppressed.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
