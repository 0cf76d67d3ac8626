/*
 * Shows a five-star rating row for a course video and opens a feedback bottom sheet when a star is
 * tapped. bind copies the module id, product id and entity name from an AddRatingItem into
 * lateinit fields, then attaches one click listener per star. Each listener records the rating,
 * tints the stars up to the tapped one and calls showFeedbackSheet. That method builds the
 * feedback extras from the stored fields and shows the sheet through the FragmentManager passed in
 * at construction. bind must run before any tap, because the extras read fields that only bind
 * sets.
 */
package coursevideo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import bindings.ClassRatingBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackBottomSheetExtras
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.models.courseVideo.rating.AddRatingItem
import com.dornerio.tbapp.repo.repositories.CourseVideoRepo
import app.feedback.CommonFeedbackBottomSheet

class ClassRatingViewHolder(
    val binding: ClassRatingBinding,
    courseVideoRepo: CourseVideoRepo,
    private val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        @LayoutRes
        fun layout() = R.layout.class_rating_item
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            courseVideoRepo: CourseVideoRepo,
            fragmentManager: FragmentManager
        ): ClassRatingViewHolder {
            // attachToRoot is false, so viewGroup only supplies layout params and RecyclerView
            // attaches the row itself.
            val binding = DataBindingUtil.inflate<ClassRatingBinding>(
                inflater,
                layout(),
                viewGroup,
                false
            )
            return ClassRatingViewHolder(binding, courseVideoRepo, fragmentManager)
        }
    }

    /**
     * These three fields are set only in bind, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var moduleId: String
    private lateinit var produtId: String
    private lateinit var entityName: String
    /**
     * Holds 0 until a star is tapped and 1 to 5 afterwards, taken from whichever star was tapped
     * last.
     */
    var rating: Int = 0

    /**
     * Inside apply, moduleId and entityName are CommonFeedbackExtras properties. The this@
     * qualifier reads the holder's fields instead, since a bare name would assign the property to
     * itself. produtId needs no qualifier because no property of the extras has that name. The
     * category, type and product strings are fixed for every rating row.
     */
    private fun getCommonFeedbackExtras(): CommonFeedbackExtras {
        val feedbackExtras = CommonFeedbackExtras().apply {
            moduleId = this@ClassRatingViewHolder.moduleId
            category = "entities"
            entityType = "Video"
            subType = "Video"
            productType = "Live Courses"
            entityName = this@ClassRatingViewHolder.entityName
            productId = produtId
        }
        return feedbackExtras
    }

    /**
     * The rating is passed as a parameter and copied into the sheet extras. The sheet is added to
     * the held FragmentManager under the tag "feedback_sheet".
     */
    private fun showFeedbackSheet(rating: Int) {
        val bottomSheetExtras = CommonFeedbackBottomSheetExtras()
        bottomSheetExtras.rating = rating
        bottomSheetExtras.commonFeedbackExtras = getCommonFeedbackExtras()
        CommonFeedbackBottomSheet.newInstance(extras = bottomSheetExtras)
            .show(fragmentManager, "feedback_sheet")
    }

    /**
     * The tint colour is resolved once per bind from the resource module. Each listener tints
     * stars 1 to n and clears the rest with a null filter; for example, tapping star 3 tints stars
     * 1 to 3, clears stars 4 and 5 and sets rating to 3.
     */
    private fun bindClickListeners() {
        val colorTint = ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.yellow)
        binding.star1.setOnClickListener {
            rating = 1
            binding.star1.setColorFilter(colorTint)
            binding.star2.setColorFilter(null)
            binding.star3.setColorFilter(null)
            binding.star4.setColorFilter(null)
            binding.star5.setColorFilter(null)
            // show feedback sheet on click
            showFeedbackSheet(rating)
        }
        binding.star2.setOnClickListener {
            rating = 2
            binding.star1.setColorFilter(colorTint)
            binding.star2.setColorFilter(colorTint)
            binding.star3.setColorFilter(null)
            binding.star4.setColorFilter(null)
            binding.star5.setColorFilter(null)
            showFeedbackSheet(rating)
        }
        binding.star3.setOnClickListener {
            rating = 3
            binding.star1.setColorFilter(colorTint)
            binding.star2.setColorFilter(colorTint)
            binding.star3.setColorFilter(colorTint)
            binding.star4.setColorFilter(null)
            binding.star5.setColorFilter(null)
            showFeedbackSheet(rating)
        }
        binding.star4.setOnClickListener {
            rating = 4
            binding.star1.setColorFilter(colorTint)
            binding.star2.setColorFilter(colorTint)
            binding.star3.setColorFilter(colorTint)
            binding.star4.setColorFilter(colorTint)
            binding.star5.setColorFilter(null)
            showFeedbackSheet(rating)
        }
        binding.star5.setOnClickListener {
            rating = 5
            binding.star1.setColorFilter(colorTint)
            binding.star2.setColorFilter(colorTint)
            binding.star3.setColorFilter(colorTint)
            binding.star4.setColorFilter(colorTint)
            binding.star5.setColorFilter(colorTint)
            showFeedbackSheet(rating)
        }
    }

    /**
     * The fields are set before the listeners are attached so that taps read this item's ids.
     * setOnClickListener replaces any earlier listener, so rebinding does not stack listeners.
     */
    fun bind(item: AddRatingItem) {
        moduleId = item.moduleId
        produtId = item.productId
        entityName = item.entityName
        bindClickListeners()
    }
}
