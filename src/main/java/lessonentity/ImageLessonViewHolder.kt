/*
 * Shows the image of a StyleableViewModel row. create inflates the layout without attaching it to
 * the parent. bind gives the model to the binding, sets the image resource when imgRes is present,
 * and then puts a click handler on the image container.
 */
package lessonentity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.masterclassmodule.StyleableViewModel
import bindings.LessonEntitiesSkippedImageviewBinding
import lessons.ui.LessonsExploreViewModel2

class ImageLessonViewHolder(
    context: Context,
    private val binding: LessonEntitiesSkippedImageviewBinding,
    viewModel: LessonsExploreViewModel2?
): RecyclerView.ViewHolder(binding.root){

    /**
     * setOnClickListener also marks the container as clickable, even though this handler has an
     * empty body.
     */
    private fun bindClickListener(model: StyleableViewModel) {
        // taps on the image are consumed without any action
        binding.imageLayout.setOnClickListener { }
    }

    private fun bindImage(model: StyleableViewModel) {
        binding.model = model
        // Without imgRes the ImageView keeps its previous drawable, because nothing resets it
        // here.
        model.imgRes?.let {
            binding.lessonImage.setImageResource(it)
        }

    }

    fun bind(model: StyleableViewModel) {
        bindImage(model)
        bindClickListener(model)
    }

    companion object {

        private val layoutRes = R.layout.lesson_entities_skipped_imageview

        fun layoutResId() = layoutRes

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup,viewModel: LessonsExploreViewModel2?): ImageLessonViewHolder =
            DataBindingUtil.inflate<LessonEntitiesSkippedImageviewBinding>(inflater, layoutResId(), parent, false).let {binding ->
                ImageLessonViewHolder(context,binding,viewModel)
            }

    }

}
