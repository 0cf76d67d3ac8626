/*
 * Lists untyped items as review cards built from a data-binding layout, and only Testimonial items
 * are written into a card. Diffing keys Testimonials on the student name and compares name plus
 * text for content. Any other pair is compared with equals.
 */
package course.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.Testimonial
import com.dornerio.tbapp.select.R
import databinding.TbselectStudentReviewsItemBinding

/**
 * The students' reviews of a course, one card each with the student's name and review.
 * fromScreen names the screen that shows the list.
 */
class StudentReviewsAdapter(
    private val context: Context,
    private val fromScreen: String
) : ListAdapter<Any?, StudentReviewsAdapter.ReviewViewHolder>(ReviewItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val binding: TbselectStudentReviewsItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.zennonix_student_reviews_item, parent, false
        )
        return ReviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val item = getItem(position)
        // Items of other types leave the card empty.
        if (item is Testimonial) {
            holder.bind(item)
        }
    }

    class ReviewViewHolder(private val binding: TbselectStudentReviewsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(testimonial: Testimonial) {
            // A null name or review text is shown as empty.
            binding.nameTv.text = testimonial.name.orEmpty()
            binding.testimonialTv.text = testimonial.testimonial.orEmpty()
        }
    }

    /** Reviews are the same while their student and text are. */
    private class ReviewItemCallback : DiffUtil.ItemCallback<Any?>() {
        /**
         * Name alone marks identity. Old ("N", "Good") and new ("N", "Great") count as the same
         * item, so DiffUtil goes on to areContentsTheSame and rebinds that row in place instead of
         * replacing it.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is Testimonial && newItem is Testimonial) {
                return oldItem.name == newItem.name
            }
            // Non-Testimonial items, or a Testimonial paired with another type, fall back to
            // equals.
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is Testimonial && newItem is Testimonial) {
                return oldItem.name == newItem.name && oldItem.testimonial == newItem.testimonial
            }
            return oldItem == newItem
        }
    }
}
