/*
 * Binds one course entry to a data-bound row: title, logo, optional tag and a start or end date
 * line. The text depends on whether enrollment is over. The tag text is set only when isHome is
 * false. A click on the course image is forwarded to the supplied listener. Instances are made
 * through create, which inflates the course layout.
 */
package velvira

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.toast.ImageLoader
import com.dornerio.tbapp.R
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.velviRa.VelviRaInfo

import bindings.VideoSelectCourseItemBinding

class VelviRaViewHolder constructor(binding: VideoSelectCourseItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val binding: VideoSelectCourseItemBinding = binding

    fun bind(
        onItemClickListener: VelviRaClickListener,
        velviRaInfo: VelviRaInfo,
        isHome: Boolean
    ) {

        binding.courseNameTv.text = velviRaInfo.title
        // The logo is loaded only when present; otherwise the image view keeps whatever it showed
        // before.
        velviRaInfo.courseLogo?.also {
            ImageLoader.loadImage(binding.courseIv, it)
        }
        // Only the image reacts to clicks, not the whole row.
        binding.courseIv.setOnClickListener { onItemClicked(onItemClickListener, it) }
        if (velviRaInfo.isSkillCourse) {
            binding.courseTagTv?.background =
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.skill_academy_background_green_rounded_4dp
                )
            // setPadding takes pixels, so this is 4 px on each side, not 4 dp.
            binding.courseTagTv?.setPadding(4, 4, 4, 4)
        }
        if (velviRaInfo.enrollmentOver.not()) {
            if (!isHome) {
                // liveTag replaces the "{days}" placeholder, matched case-sensitively; for
                // example, "3" fills the days_live_class text with 3.
                velviRaInfo.liveTag?.also {
                    binding.courseTagTv?.text = itemView.context
                        .getString(com.dornerio.tbapp.resource_module.R.string.days_live_class)
                        .replace("{days}", it, false)
                }
            }
            // currTime and startDate are both parsed, and the date line is written only when the
            // current time parses.
            velviRaInfo.startDate?.also { startDate ->
                val currDate = DateUtils3.parseDate(velviRaInfo.currTime)
                val sDate = DateUtils3.parseDate(startDate)
                currDate?.also { curr ->
                    if (curr > sDate)
                        binding.courseDateTv.text = itemView.context
                            .getString(com.dornerio.tbapp.resource_module.R.string.started_on)
                            .replace("{date}", DateUtils2.formatDate(startDate)!!, false)
                    else
                        binding.courseDateTv.text = itemView.context
                            .getString(com.dornerio.tbapp.resource_module.R.string.starts_on)
                            .replace("{date}", DateUtils2.formatDate(startDate)!!, false)
                }
            }
        } else {
            // When enrollment is over, the tag shows the fixed closed text unless on home.
            if (!isHome) {
                binding.courseTagTv?.text = "ENROLLMENT CLOSED"
            }
            // lastEnrollmentDate must be set whenever enrollment is over, or the !! throws.
            binding.courseDateTv?.text = "Ended on " +
                    DateUtils2.formatDate(velviRaInfo.lastEnrollmentDate!!)
        }
    }

    private fun onItemClicked(itemClickListener: VelviRaClickListener, view: View) {
        itemClickListener.onItemClick()
    }

    companion object {
        val layoutRes = R.layout.video_select_course_item
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            context: Context
        ): VelviRaViewHolder {
            // Inflated without attaching to parent, as RecyclerView attaches the row itself.
            val dataBinding = DataBindingUtil.inflate(
                inflater, layoutRes, parent, false
            ) as VideoSelectCourseItemBinding
            return VelviRaViewHolder(dataBinding)
        }
    }
}
