/*
 * Shows a five-star rating row for one lesson. bind stores the lesson id, course id and name,
 * clears the stars and attaches click handlers. Tapping a star fills it and every star before it
 * in yellow and records the rating. It then hides the whole row and opens a
 * CommonFeedbackBottomSheet through the given FragmentManager. The feedback extras are built from
 * the values saved by the last bind call, so bind must run before any star is tapped.
 */
package lessons.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.feedback.CommonFeedbackBottomSheet
import bindings.LessonRatingItemBinding
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackBottomSheetExtras
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.models.course.lesson.LessonRatingItem

class LessonRatingViewHolder(
        context: Context,
        val binding: LessonRatingItemBinding,
        private val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by bind and read only when the feedback extras are built; a reused holder keeps the
     * previous item's values until bind replaces them.
     */
    private var lessonId: String? = null
    private var lessonName: String? = null
    private var courseId: String? = null
    /**
     * Last star value tapped, from 1 to 5; it stays 0 until a star is clicked and bind does not
     * reset it.
     */
    private var rating: Int = 0

    companion object {
        @LayoutRes
        val layoutId: Int = R.layout.lesson_rating_item

        fun create(
                context: Context,
                inflater: LayoutInflater,
                parent: ViewGroup,
                fragmentManager: FragmentManager
        ): LessonRatingViewHolder {
            val binding = DataBindingUtil.inflate<LessonRatingItemBinding>(
                    inflater,
                    layoutId,
                    parent,
                    false
            )
            return LessonRatingViewHolder(context, binding, fragmentManager)
        }
    }

    fun bind(lessonRatingItem: LessonRatingItem) {
        lessonId = lessonRatingItem.lessonId
        courseId = lessonRatingItem.courseId
        lessonName = lessonRatingItem.lessonName
        courseId = lessonRatingItem.courseId
        // A recycled holder may have been hidden by an earlier star tap, so the row is made
        // visible again here.
        binding.root.visibility = View.VISIBLE
        // Clearing every filter removes the yellow fill that a previous rating left on a reused
        // row.
        binding.star1.setColorFilter(null)
        binding.star2.setColorFilter(null)
        binding.star3.setColorFilter(null)
        binding.star4.setColorFilter(null)
        binding.star5.setColorFilter(null)
        // Listeners are set on each bind, replacing the ones attached to the same views before.
        setupRatingListeners()
    }

    private fun setupRatingListeners() {
        // The color is looked up once per bind and captured by all five listeners.
        val filledColor = ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.yellow)
        // Each handler fills stars 1 up to its own number and clears the rest; for example, star 3
        // fills star1 to star3 and clears star4 and star5.
        binding.star1.setOnClickListener {

            rating = 1

            binding.star1.setColorFilter(filledColor)
            binding.star2.setColorFilter(null)
            binding.star3.setColorFilter(null)
            binding.star4.setColorFilter(null)
            binding.star5.setColorFilter(null)

            showFeedbackSheet(rating)
        }
        binding.star2.setOnClickListener {

            rating = 2

            binding.star1.setColorFilter(filledColor)
            binding.star2.setColorFilter(filledColor)
            binding.star3.setColorFilter(null)
            binding.star4.setColorFilter(null)
            binding.star5.setColorFilter(null)

            showFeedbackSheet(rating)
        }
        binding.star3.setOnClickListener {

            rating = 3

            binding.star1.setColorFilter(filledColor)
            binding.star2.setColorFilter(filledColor)
            binding.star3.setColorFilter(filledColor)
            binding.star4.setColorFilter(null)
            binding.star5.setColorFilter(null)

            showFeedbackSheet(rating)
        }
        binding.star4.setOnClickListener {

            rating = 4

            binding.star1.setColorFilter(filledColor)
            binding.star2.setColorFilter(filledColor)
            binding.star3.setColorFilter(filledColor)
            binding.star4.setColorFilter(filledColor)
            binding.star5.setColorFilter(null)

            showFeedbackSheet(rating)
        }
        binding.star5.setOnClickListener {

            rating = 5

            binding.star1.setColorFilter(filledColor)
            binding.star2.setColorFilter(filledColor)
            binding.star3.setColorFilter(filledColor)
            binding.star4.setColorFilter(filledColor)
            binding.star5.setColorFilter(filledColor)

            showFeedbackSheet(rating)
        }
    }

    /**
     * The row is hidden first and stays GONE until the next bind makes it visible.
     */
    private fun showFeedbackSheet(rating: Int){
        // open feedback bottom sheet
        hideView()

        val feedbackSheet = buildFeedbackExtras(rating)
        // The tag "feedback_sheet" identifies the sheet within the FragmentManager.
        CommonFeedbackBottomSheet.newInstance(feedbackSheet).show(fragmentManager, "feedback_sheet")
    }

    private fun hideView(){
        // GONE rather than INVISIBLE, so the row takes no space in the list.
        binding.root.visibility = View.GONE
    }

    /**
     * Packs the lesson data and the chosen rating into the extras type that
     * CommonFeedbackBottomSheet.newInstance takes.
     */
    private fun buildFeedbackExtras(rating: Int): CommonFeedbackBottomSheetExtras{
        //pass entity type, entity id, entity name, event source & section
        val commonFeedbackExtras = CommonFeedbackExtras()
        commonFeedbackExtras.entityType = "lessons"
        // The id and name are set only as a pair; if either is null, neither field is assigned
        // here.
        if(lessonId != null && lessonName != null){
            commonFeedbackExtras.entityId = lessonId!!
            commonFeedbackExtras.entityName = lessonName!!
        }
        commonFeedbackExtras.eventSource = "lessons"
        commonFeedbackExtras.section = "lessons"
        commonFeedbackExtras.fromRating = true
        // A null course id is sent as an empty string.
        commonFeedbackExtras.courseId = courseId ?: ""

        val commonFeedbackBottomSheetExtras = CommonFeedbackBottomSheetExtras()
        commonFeedbackBottomSheetExtras.setCommonFeedbackExtras(commonFeedbackExtras)
        commonFeedbackBottomSheetExtras.setRating(rating)

        return commonFeedbackBottomSheetExtras
    }
}
