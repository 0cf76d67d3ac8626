/*
 * Shows one enrolled course as a row with its title, progress percentage and logo, and opens that
 * course when the row is tapped. create inflates the row layout through data binding, and bind
 * fills the views and installs a click listener. On a tap, the companion's openCourse builds a
 * PurchasedCourseBundle from the course id and title and starts PurchasedCourseActivity with it.
 */
package app.examscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import bindings.ItemEnrolledCoursesExamScreenBinding
import app.toast.ImageLoader

class EnrolledCourseViewHolder(private val binding: ItemEnrolledCoursesExamScreenBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: EnrolledClassData) {
        bindDetails(data)
        bindClickListener(data)
    }

    private fun bindClickListener(data: EnrolledClassData) {
        // Each bind replaces the previous listener, so a recycled row opens the course it was last
        // bound to.
        binding.root.setOnClickListener { openCourse(data, it) }
    }

    private fun bindDetails(data: EnrolledClassData) {
        binding.apply {
            nameTextView.text = data.classes.titles
            // The same percentage drives both the text and the bar; for example, 40 becomes "40 %"
            // and sets the bar's progress to 40.
            courseProgressTextView.text = "${data.progressPercentage} %"
            progressBar.progress = data.progressPercentage
            // The image is loaded only when a logo is present. With null, the ImageView is
            // cleared.
            val logo = data.classes.courseLogo
            if (logo != null) ImageLoader.load(thumbnailIv, logo) else thumbnailIv.setImageDrawable(null)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): EnrolledCourseViewHolder {
            val binding = DataBindingUtil.inflate<ItemEnrolledCoursesExamScreenBinding>(
                inflater,
                layoutRes,
                parent,
                false
            )

            return EnrolledCourseViewHolder(binding)
        }

        fun getLayoutRes() = layoutRes

        private fun openCourse(item: EnrolledClassData, it: View) {
            // A null course id makes !! throw when the row is tapped, not when it is bound.
            val params = PurchasedCourseBundle(item.classes?._id!!, item.classes.titles)
            PurchasedCourseActivity.LAUNCHER.start(it.context, params)
        }

        @LayoutRes
        @JvmField val layoutRes = R.layout.item_enrolled_courses_exam_screen
    }
}
