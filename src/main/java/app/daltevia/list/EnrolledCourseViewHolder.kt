/*
 * Fills one enrolled-course row with the course logo, title, an optional teacher name and a
 * completion percentage, shown both as text and as a progress bar. The FACTORY companion inflates
 * the data-binding layout without attaching it, because RecyclerView attaches the row itself. bind
 * fills the views and installs a click listener. On a tap, that listener packs the course id and
 * title plus the goal into a PurchasedCourseBundle and sends it with the row's context through
 * SuperChannel.
 */
package app.daltevia.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.ItemEnrolledCoursesBinding
import app.utils.NumberFormatter
import app.utils.UiHelper
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.testbookSelect.response.EnrollDalteViaDetails
import com.dornerio.tbapp.bralara.R
import kotlin.math.abs
import velrivio.SuperChannel

class EnrolledCourseViewHolder(val binding: ItemEnrolledCoursesBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: EnrollDalteViaDetails, goalId: String, goalTitle: String) {
        bindClickListener(item, goalId, goalTitle)
        // A null logo skips the image load, and nothing here clears the image view.
        item.courseLogo?.let {
            val normalizeUrl = UiHelper.normalizeUrl(it)
            UiHelper.loadImage(itemView.context, binding.courseLogoIV, normalizeUrl, null)
        }

        // Percent equals completed divided by total, times 100; for example, 3 of 12 modules gives
        // 25.0. A total of 0 gives 0.0 without dividing, and a null completedModules gives null. A
        // null totalModules makes the !! throw, and the catch turns that into 0.0.
        val totalModules = try {

            if (item.totalModules == 0)
                0.0
            else
                item.completedModules?.let { it.toDouble() / item.totalModules!! * 100 }


        } catch (e: Exception) {
            0.0
        }

        // The formatted value is still numeric, since abs and toInt are applied to it further
        // down.
        val progressPercentage = totalModules?.let { NumberFormatter.format(abs(it)) }

        binding.courseTitleTV.text = item.titles

        // INVISIBLE hides the teacher line but keeps its space in the layout.
        if (item.teacherName == null) {
            binding.teacherNameTV.visibility = View.INVISIBLE
        } else {
            binding.teacherNameTV.visibility = View.VISIBLE
            binding.teacherNameTV.text = "By ${item.teacherName}"
        }

        // A null progress, which comes from null completedModules, shows 0% and an empty bar.
        if (progressPercentage == null || progressPercentage == Double.NaN) {
            binding.progressTV.text = "0%"
            binding.progressBar.progress = 0
        } else {
            binding.progressTV.text = "$progressPercentage%"
            // The bar takes only the integer part, so 66.7 becomes 66.
            binding.progressBar.progress = abs(progressPercentage).toInt()
        }
    }

    // Opens the enrolled course through SuperChannel when the item is clicked
    fun bindClickListener(item: EnrollDalteViaDetails, goalId: String, goalTitle: String) {
        // The bundle is built at tap time from the item captured by the latest bind, and each bind
        // replaces the previous listener.
        binding.root.setOnClickListener {
            val purchasedCourseBundle: PurchasedCourseBundle =
                PurchasedCourseBundle(item.id, item.titles)

            purchasedCourseBundle.goalTitle = goalTitle
            purchasedCourseBundle.goalId = goalId
            purchasedCourseBundle.dalteVia = true

            SuperChannel.sendChannelData(
                Pair(
                    binding.root.context,
                    purchasedCourseBundle
                )
            )
        }
    }

    companion object FACTORY {
        private val LAYOUT_RES = R.layout.item_enrolled_courses

        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): EnrolledCourseViewHolder {
            val binding: ItemEnrolledCoursesBinding =
                DataBindingUtil.inflate(
                    layoutInflater,
                    getLayoutId(),
                    parent,
                    false
                )

            return EnrolledCourseViewHolder(binding)
        }

        fun getLayoutId() = LAYOUT_RES
    }
}
