/*
 * Renders a LessonCompleted entry as a title, a description and an optional image in a data-bound
 * layout. create inflates the layout without attaching it to the parent, and bind fills the views;
 * no click handling is set.
 */
package lessonentity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonCompleted
import bindings.LessonEntitiesCompletedBinding

class CompletedLessonViewHolder(
    private val binding: LessonEntitiesCompletedBinding
): RecyclerView.ViewHolder(binding.root){



    fun bind(lessonCompleted: LessonCompleted) {
        binding.tvTitle.text =lessonCompleted.title
        binding.tvDescription.text = lessonCompleted.description
        // With a null image the ImageView is not touched, so it keeps whatever drawable it showed
        // before this bind.
        lessonCompleted.image?.let {
            binding.ivImage.setImageResource(it)
        }
    }

    companion object {

        private var layoutRes = R.layout.lesson_entities_completed

        fun layoutResId() = layoutRes

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): CompletedLessonViewHolder =
            DataBindingUtil.inflate<LessonEntitiesCompletedBinding>(inflater, layoutResId(), parent, false).let {binding ->
                CompletedLessonViewHolder(binding)
            }


    }

}
