/*
 * Fills one student testimonial card. The name and quote are copied unchanged, and a details line
 * is assembled from rank, exam and exam year. The photo is loaded through ImageUtils after its
 * address passes through withHttpScheme.
 */
package app.select.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.supergroup.superGroupCategoryPageDetails.StudentTestimonial
import com.dornerio.tbapp.select.R
import app.utils.ImageUtils
import databinding.TbselectSelectionsAtTestbookItemBinding

class TestimonialViewHolder(context: Context, private val binding: TbselectSelectionsAtTestbookItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {

        @LayoutRes
        val layoutRes: Int = R.layout.zennonix_selections_at_testbook_item

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): TestimonialViewHolder {
            val binding: TbselectSelectionsAtTestbookItemBinding = DataBindingUtil.inflate(inflater, layoutRes, parent, false)
            return TestimonialViewHolder(context, binding)
        }
    }

    fun bind(studentTestimonial: StudentTestimonial) {
        binding.nameTv.text = studentTestimonial.name
        binding.testimonialTv.text = studentTestimonial.testimonial
        // The details line joins rank, exam and year in that order with a bar separator. Only
        // fields that contain a non-whitespace character are included, so a rank and a year with a
        // blank exam give rank | year.
        val additionalDetails = StringBuilder()
        if (studentTestimonial.rank.isNotEmpty() && !studentTestimonial.rank.isBlank()) {
            additionalDetails.append(studentTestimonial.rank)
        }
        if (studentTestimonial.exam.isNotEmpty() && !studentTestimonial.exam.isBlank()) {
            // The separator is written only when something comes before it, so the line never
            // starts with a bar.
            if (additionalDetails.isNotEmpty()) {
                additionalDetails.append(" | ${studentTestimonial.exam}")
            } else {
                additionalDetails.append(studentTestimonial.exam)
            }
        }
        if (studentTestimonial.examYear.isNotEmpty() && !studentTestimonial.examYear.isBlank()) {
            if (additionalDetails.isNotEmpty()) {
                additionalDetails.append(" | ${studentTestimonial.examYear}")
            } else {
                additionalDetails.append(studentTestimonial.examYear)
            }
        }
        // This is assigned even when empty, so a recycled row never keeps the previous student's
        // details.
        binding.detailsTv.text = additionalDetails.toString()
        ImageUtils.loadImage(
            binding.root.context,
            binding.studentProfilePhotoIv,
            ImageUtils.withHttpScheme(studentTestimonial.image)
        )
    }
}
