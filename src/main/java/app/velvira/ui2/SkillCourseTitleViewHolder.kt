package app.velvira.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.SkillCourseTitleInfo
import com.dornerio.tbapp.R
import databinding.CourseSellingSkillCourseTitleBinding

/**
 * Head row of a skill course page: the title, the rating, the badge and the extra tags. A rating,
 * badge or tag list that is missing hides its line.
 */
class SkillCourseTitleViewHolder(private val binding: CourseSellingSkillCourseTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(info: SkillCourseTitleInfo) {
        binding.titleTv.text = info.title
        binding.ratingTv.text = info.rating
        binding.ratingTv.visibility = if (info.rating.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.bestSellerTv.text = info.bestSeller
        binding.bestSellerTv.visibility = if (info.bestSeller.isBlank()) View.GONE else View.VISIBLE
        val tags = info.extraTags.orEmpty().filter { it.isNotBlank() }
        binding.tagsTv.text = tags.joinToString(" • ")
        binding.tagsTv.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object FACTORY {
        @get:JvmName("layoutResId")
        val layoutRes = R.layout.course_selling_skill_course_title

        fun getLayoutRes() = layoutRes

        /**
         * The callers pass their context, and the enroll dialog's list also inDialog; the row
         * looks the same in both places.
         */
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            context: Context,
            inDialog: Boolean = false
        ): SkillCourseTitleViewHolder {
            val binding = DataBindingUtil.inflate<CourseSellingSkillCourseTitleBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false
            )
            return SkillCourseTitleViewHolder(binding)
        }
    }
}
