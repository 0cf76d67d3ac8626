/*
 * Shows one button for a StyleableViewModel row in a RecyclerView. create inflates the data-bound
 * layout without attaching it to the parent. bind then sets the binding model, the button label
 * and gravity, and the click handler, in that order. A tap only calls startLoading on the optional
 * LessonsExploreViewModel2, so with a null listener the button does nothing.
 */
package lessonentity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.masterclassmodule.StyleableViewModel
import bindings.LessonEntitiesSkippedButtonBinding
import lessons.ui.LessonsExploreViewModel2

class ButtonLessonViewHolder(
    context: Context,
    private val binding: LessonEntitiesSkippedButtonBinding,
    val listener: LessonsExploreViewModel2?
): RecyclerView.ViewHolder(binding.root){

    private fun bindClickListener(model: StyleableViewModel) {
        // Inside this lambda, this is the holder, which the companion's private handler needs in
        // order to reach listener.
        binding.button.setOnClickListener { onButtonClick(this,it) }
    }


    private fun bindButton(model: StyleableViewModel) {
        binding.button.let {button ->
            val text = model.stringId?.let {button.context.getString(LessonStyleResolver.getStringValue(it))}
            // With a null stringId the text is null, so the button shows no label.
            button.text =  text
            button.gravity = model.gravity
        }
    }

    fun bind(model: StyleableViewModel) {
        binding.model = model
        bindButton(model)
        bindClickListener(model)
    }

    companion object {

        private var layoutRes = R.layout.lesson_entities_skipped_button

        fun layoutResId() = layoutRes

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup,viewModel: LessonsExploreViewModel2?): ButtonLessonViewHolder =
            DataBindingUtil.inflate<LessonEntitiesSkippedButtonBinding>(inflater, layoutResId(), parent, false).let {binding ->
                ButtonLessonViewHolder(context,binding,viewModel)
            }

        private fun onButtonClick(viewHolder: ButtonLessonViewHolder, view: View) {
            viewHolder.listener?.startLoading()
        }


    }

}
