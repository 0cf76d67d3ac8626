/*
 * Shows a list of student testimonials, one card per item, diffed by object identity.
 */
package app.feed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.TestimonialViewHolder
import com.dornerio.tbapp.models.supergroup.superGroupCategoryPageDetails.StudentTestimonial

/**
 * The row of student testimonials of the select screens: one TestimonialViewHolder card per
 * StudentTestimonial.
 */
class TestimonialsAdapter(private val context: Context) :
    ListAdapter<Any, RecyclerView.ViewHolder>(TestimonialDiffCallback()) {

    /**
     * Every position has the same view type, so any holder can be reused for any row.
     */
    override fun getItemViewType(position: Int): Int = TestimonialViewHolder.layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TestimonialViewHolder.create(context, LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Items that are not StudentTestimonial are left unbound.
        if (holder is TestimonialViewHolder && item is StudentTestimonial) {
            holder.bind(item)
        }
    }

    private class TestimonialDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Identity, not equality: submitting a new list of equal but freshly built testimonials
         * treats each one as removed and added again.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem === newItem

        /**
         * Reached only for the same object, so it compares that object with itself.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
