/*
 * Shows Course entries in SuggestedCourseViewHolder cards. It inflates item_suggested_course
 * through data binding and passes the FragmentManager and screen name to each holder, with
 * SuggestedCourseDiffCallback deciding updates.
 */
package app.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.SuggestedCourseViewHolder
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.select.R
import databinding.ItemSuggestedCourseBinding

class SuggestedCourseAdapter(context: Context, private val fragmentManager: FragmentManager, private val fromScreen: String)
    :
    ListAdapter<Any, RecyclerView.ViewHolder>(SuggestedCourseDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // The position >= 0 check keeps getItem from being called with -1, such as the NO_POSITION
        // that SuggestedCourseItemDecoration can pass in. For that case 0 is returned instead.
        return if (position >= 0 && getItem(position) is Course)
            SuggestedCourseViewHolder.FACTORY.layoutId
        else
            0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The entry is still cast to Course, so a non-Course entry bound to this holder throws
        // ClassCastException.
        if (holder is SuggestedCourseViewHolder) {
            holder.bind(item as Course)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Type 0, from a non-Course entry or a negative position, reaches the null branch, and the
        // !! then throws NullPointerException.
        return when (viewType) {
            SuggestedCourseViewHolder.FACTORY.layoutId -> {
                // attachToParent is false because RecyclerView adds the item view to the parent
                // itself.
                val binding = DataBindingUtil.inflate<ItemSuggestedCourseBinding>(layoutInflater,
                    R.layout.item_suggested_course, parent, false)
                SuggestedCourseViewHolder(binding, fragmentManager, fromScreen)
            }
            else -> null
        }!!
    }
}
