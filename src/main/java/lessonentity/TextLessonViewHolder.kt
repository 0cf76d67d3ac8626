/*
 * Shows a styled text row for a StyleableViewModel. bindText applies the resolved style and
 * gravity, sets new LinearLayout params, fills the placeholder text, and shows or hides the
 * optional vertical highlighter. Then bindClickListener wires taps on the text container. A tap
 * only passes a fixed message to the optional LessonsExploreViewModel2 through setMessage.
 */
package lessonentity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.masterclassmodule.StyleableViewModel
import bindings.LessonEntitiesSkippedTextviewBinding
import lessons.ui.LessonsExploreViewModel2
import styling.applyStyle

class TextLessonViewHolder(
    context: Context,
    private val binding: LessonEntitiesSkippedTextviewBinding,
    val listener: LessonsExploreViewModel2?
): RecyclerView.ViewHolder(binding.root){

    private fun bindClickListener(model: StyleableViewModel) {
        binding.textLayout.setOnClickListener {onTextClick(this,it)}
    }


    private fun bindText(model: StyleableViewModel) {
        binding.textView.let {textView ->
            model.styleId?.let {
                textView.applyStyle(textView.context,LessonStyleResolver.getStyle(it))
            }
            textView.gravity = model.gravity
            // The params replace any earlier ones on each bind and are LinearLayout.LayoutParams,
            // so they assume the TextView's parent is a LinearLayout.
            textView.layoutParams = createLayoutParams(model.gravity)
            // fill the lesson count and name placeholders of the string resource
            val text = model.stringId?.let {textView.context.getString(LessonStyleResolver.getStringValue(it))}
            val updatedText = text?.replace("{count}",model.lessonCount.toString())
            // For example, "Start {count} lessons in {name}" with lessonCount 3 and appendString
            // "Yoga" becomes "Start 3 lessons in Yoga". With no stringId the text is empty.
            textView.text = updatedText?.replace("{name}",model.appendString) ?: ""

        }
        if(model.showVerticalHighlighter){
            // verticalHighlighter is nullable in the binding, so on a layout without it both
            // branches do nothing.
            binding.verticalHighlighter?.visibility =View.VISIBLE
        }else {
            binding.verticalHighlighter?.visibility = View.GONE
        }

    }


    /**
     * Width and height wrap their content, and weight 1 lets the view take a share of the parent's
     * leftover space. layout_gravity copies the model's gravity, so the view and its text line up
     * the same way.
     */
    private fun createLayoutParams(gravity: Int): ViewGroup.LayoutParams =
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            weight = 1f
            this.gravity = gravity
        }

    fun bind(model: StyleableViewModel) {
        bindText(model)
        bindClickListener(model)
    }

    companion object {

        private val layoutRes = R.layout.lesson_entities_skipped_textview

        fun layoutResId() = layoutRes

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup,viewModel: LessonsExploreViewModel2?): TextLessonViewHolder =
            DataBindingUtil.inflate<LessonEntitiesSkippedTextviewBinding>(inflater, layoutResId(), parent, false).let {binding ->
                TextLessonViewHolder(context,binding,viewModel)
            }

        private fun onTextClick(viewHolder: TextLessonViewHolder, view: View) {
            // With a null listener the tap has no effect.
            viewHolder.listener?.setMessage("WillCompleteLater")
        }
    }

}
