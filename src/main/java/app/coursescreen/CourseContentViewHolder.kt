/*
 * Shows one CourseContent item in a RecyclerView row built from free_course_content_item, with a
 * partly bold text and an image. The companion create inflates the binding without attaching it to
 * the parent, which leaves attaching the row to RecyclerView. The adapter calls bind for each item
 * to fill the text and image views.
 */
package app.coursescreen

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.coursebinding.FreeCourseContentItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.coursescreenanimation.CourseContent

class CourseContentViewHolder(private val binding: FreeCourseContentItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): CourseContentViewHolder {
            val binding: FreeCourseContentItemBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.free_course_content_item,
                parent,
                false)
            return CourseContentViewHolder(binding)
        }
    }

    /**
     * For "Live+ classes", indexOf gives 4, so "Live+" is bold and " classes" is appended plain.
     * With no "+", indexOf gives -1, so the bold part is empty and all the text is plain.
     */
    fun bind(courseContent: CourseContent) {
        // Text up to and including the first "+" is bold, the rest is plain
        val first = SpannableStringBuilder(courseContent.content.substring(0,courseContent.content.indexOf("+") + 1)).apply {
            this.setSpan(StyleSpan(Typeface.BOLD), 0, this.length , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.contentText.text = first.append(courseContent.content.substring(courseContent.content.indexOf("+") + 1))
        // img is used as a drawable resource id and is resolved against the row view's context.
        binding.contentImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, courseContent.img))

    }
}
