/*
 * Inflates the online-courses row through data binding, and on bind shows the item's course count
 * and label, each as empty text when null.
 */
package app.passes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemCoursesWhatWillYouGetBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.pageScreen.OnlineCoursesX

/** The online courses a pass includes: their count and label. */
class OnlineCourcesHolder(
    private val binding: ItemCoursesWhatWillYouGetBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: OnlineCoursesX) {
        // The count is nullable text on the model and is shown as is, with no number formatting.
        binding.coursesCount.text = item.count.orEmpty()
        binding.coursesText.text = item.text.orEmpty()
    }

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): OnlineCourcesHolder {
            val binding = DataBindingUtil.inflate<ItemCoursesWhatWillYouGetBinding>(inflater, R.layout.item_courses_what_will_you_get, parent, false)
            return OnlineCourcesHolder(binding)
        }
    }
}
