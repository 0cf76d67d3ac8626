/*
 * Shows a CourseName row with a purchase-success line and a course title, both copied straight
 * from the item. The companion create inflates course_name_item without attaching it to the
 * parent, and the adapter calls bind for each item.
 */
package app.coursescreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.coursebinding.CourseNameItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.coursescreenanimation.CourseName

class CourseNameViewHolder(private val binding: CourseNameItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): CourseNameViewHolder {
            val binding: CourseNameItemBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.course_name_item,
                parent,
                false)
            return CourseNameViewHolder(binding)
        }
    }

    /**
     * Both texts are set on every call, so a recycled row never keeps the previous item's text.
     */
    fun bind(courseName: CourseName) {
        binding.purchaseSuccessText.text = courseName.purchaseSuccess
        binding.courseTitleText.text = courseName.title
    }
}
