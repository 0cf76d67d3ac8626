/*
 * Inflates the completed-lesson row through data binding and fills its name from a
 * LessonCompletedItem. create builds the binding and the holder together, and bind may run many
 * times as RecyclerView reuses the row.
 */
package lessons.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.LessonCompletedItemBinding
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.course.lesson.LessonCompletedItem

class LessonCompletedViewHolder(
    context: Context,
    private val binding: LessonCompletedItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        @LayoutRes
        val layoutId: Int = R.layout.lesson_completed_item

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): LessonCompletedViewHolder {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            val binding = DataBindingUtil.inflate<LessonCompletedItemBinding>(
                inflater,
                layoutId,
                parent,
                false
            )
            return LessonCompletedViewHolder(context, binding)
        }
    }

    /**
     * Only the name text is set, so a reused row changes nothing else.
     */
    fun bind(lessonCompletedItem: LessonCompletedItem) {
        binding.lessonName.text = lessonCompletedItem.lessonName
    }

}
