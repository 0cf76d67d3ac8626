/*
 * Binds a reviews header row. The title comes from a string resource id on the item, two text
 * fields are copied straight from it, and up to three avatar images are loaded with Glide into
 * fixed slots. The number of image URLs decides how many slots are shown. A factory in the
 * companion inflates the data-binding layout without attaching it to the parent, since
 * RecyclerView attaches item views itself.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.ImageUtils
import com.bumptech.glide.Glide
import com.dornerio.tbapp.models.velviRa.CourseStudentsReviewsTitleItem
import com.dornerio.tbapp.select.R
import databinding.ItemCourseStudentReviewsTitleBinding

class CourseReviewsTitleViewHolder(
    val binding: ItemCourseStudentReviewsTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * item.title is used as a string resource id, so it must name a valid resource or getString
     * throws.
     */
    fun bind(item: CourseStudentsReviewsTitleItem) {
        binding.resourceTitleTextview.text = binding.root.context.getString(item.title)
        binding.studentCount.text = item.ratingText
        binding.averageRating.text = item.averageRatingText
        val images = item.images
        // A null list skips the whole block, leaving the avatar views with whatever visibility and
        // image they had before.
        if (images != null) {
            // The count decides how many slots are filled. For example, two URLs fill avatar1 and
            // avatar2 and hide avatar3, while zero or more than three URLs hide all three slots
            // rather than show a partial set.
            when (images.size) {
                1 -> {
                    // Each entry is cast to String, so a non-string element throws. The URL goes
                    // through ImageUtils.withHttpScheme before loading, and the avatar placeholder
                    // shows until the image arrives or if loading fails.
                    Glide.with(binding.root.context)
                        .load(ImageUtils.withHttpScheme(images[0] as String))
                        .placeholder(com.dornerio.tbapp.resource_module.R.drawable.ic_course_user_avatar)
                        .into(binding.avatar1)
                    binding.avatar1.visibility = View.VISIBLE
                    binding.avatar2.visibility = View.GONE
                    binding.avatar3.visibility = View.GONE
                }
                2 -> {
                    Glide.with(binding.root.context)
                        .load(ImageUtils.withHttpScheme(images[0] as String))
                        .placeholder(com.dornerio.tbapp.resource_module.R.drawable.ic_course_user_avatar)
                        .into(binding.avatar1)
                    Glide.with(binding.root.context)
                        .load(ImageUtils.withHttpScheme(images[1] as String))
                        .placeholder(com.dornerio.tbapp.resource_module.R.drawable.ic_course_user_avatar)
                        .into(binding.avatar2)
                    binding.avatar1.visibility = View.VISIBLE
                    binding.avatar2.visibility = View.VISIBLE
                    binding.avatar3.visibility = View.GONE
                }
                3 -> {
                    Glide.with(binding.root.context)
                        .load(ImageUtils.withHttpScheme(images[0] as String))
                        .placeholder(com.dornerio.tbapp.resource_module.R.drawable.ic_course_user_avatar)
                        .into(binding.avatar1)
                    Glide.with(binding.root.context)
                        .load(ImageUtils.withHttpScheme(images[1] as String))
                        .placeholder(com.dornerio.tbapp.resource_module.R.drawable.ic_course_user_avatar)
                        .into(binding.avatar2)
                    Glide.with(binding.root.context)
                        .load(ImageUtils.withHttpScheme(images[2] as String))
                        .placeholder(com.dornerio.tbapp.resource_module.R.drawable.ic_course_user_avatar)
                        .into(binding.avatar3)
                    binding.avatar1.visibility = View.VISIBLE
                    binding.avatar2.visibility = View.VISIBLE
                    binding.avatar3.visibility = View.VISIBLE
                }
                else -> {
                    binding.avatar1.visibility = View.GONE
                    binding.avatar2.visibility = View.GONE
                    binding.avatar3.visibility = View.GONE
                }
            }
        }
    }

    companion object FACTORY {
        val layoutRes: Int = R.layout.item_course_student_reviews_title
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): CourseReviewsTitleViewHolder {
            val binding: ItemCourseStudentReviewsTitleBinding =
                DataBindingUtil.inflate(inflater, layoutRes, viewGroup, false)
            return CourseReviewsTitleViewHolder(binding)
        }
    }
}
