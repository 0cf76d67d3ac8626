/*
 * Presents a similar-course card for a StyleableViewModel. It shows a banner loaded from imageUrl
 * and a styled call-to-action button whose text comes from a string resource with its placeholders
 * filled in. Tapping the details area clicks the button in code, so both tap routes end in
 * onPurchaseClick. That handler opens VelviRaActivity for the model's productId with fromScreen
 * "Lesson". The listeners are made again on each bind and capture that bind's model, so a recycled
 * holder opens the product of its current row.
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
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import bindings.LessonEntitiesSkippedSimilarCourseBinding
import images.loadImage
import lessons.ui.LessonsExploreViewModel2
import styling.applyStyle

class SimilarCourseViewHolder(
    val context: Context,
    val binding: LessonEntitiesSkippedSimilarCourseBinding,
    viewModel: LessonsExploreViewModel2?
): RecyclerView.ViewHolder(binding.root){

    private fun bindClickListeners(model: StyleableViewModel) {
        binding.ctaButton.setOnClickListener {onPurchaseClick(model,this,it)}
        binding.detailsView.setOnClickListener {onDetailsClick(this,it)}

    }

    private fun bindViews(model: StyleableViewModel) {
        binding.model = model
        model.imageUrl?.let {
            // grey_300 is passed to loadImage together with the URL; when imageUrl is null, the
            // banner is left unchanged.
            binding.ivBanner.loadImage(it, com.dornerio.tbapp.resource_module.R.color.grey_300)
        }
        binding.ctaButton.let {similarCourseButton ->
            model.styleId?.let {
                // The style is only applied when styleId is present; otherwise the button keeps
                // the styling it already had.
                similarCourseButton.applyStyle(similarCourseButton.context, LessonStyleResolver.getStyle(it))
            }
            similarCourseButton.gravity = model.gravity

            // fill the lesson count and name placeholders of the string resource
            val text = model.stringId?.let {similarCourseButton.context.getString(LessonStyleResolver.getStringValue(it))}
            val updatedText = text?.replace("{count}",model.lessonCount.toString())
            // For example, the text "See {count} lessons of {name}" with lessonCount 5 and
            // appendString "Yoga" becomes "See 5 lessons of Yoga". With no stringId the button
            // shows an empty string.
            similarCourseButton.text = updatedText?.replace("{name}",model.appendString) ?: ""

        }

    }

    fun bind(model: StyleableViewModel) {
        bindViews(model)
        bindClickListeners(model)
    }

    companion object {

        private val layoutRes = R.layout.lesson_entities_skipped_similar_course

        fun layoutResId() = layoutRes

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup,viewModel: LessonsExploreViewModel2?): SimilarCourseViewHolder =
            DataBindingUtil.inflate<LessonEntitiesSkippedSimilarCourseBinding>(inflater, layoutResId(), parent, false).let {binding ->
                SimilarCourseViewHolder(context,binding,viewModel)
            }

        private fun onDetailsClick(viewHolder: SimilarCourseViewHolder, view: View) {
            // This reuses whatever listener the button holds at that moment, which is the purchase
            // handler from the latest bind.
            viewHolder.binding.ctaButton.performClick()
        }

        private fun onPurchaseClick(
            model: StyleableViewModel,
            viewHolder: SimilarCourseViewHolder,
            view: View
        ) {
            // Without a productId the tap does nothing.
            model.productId?.let {
                VelviRaActivity.startWithDefaults(viewHolder.context, it, fromScreen = "Lesson")
            }
        }


    }

}
