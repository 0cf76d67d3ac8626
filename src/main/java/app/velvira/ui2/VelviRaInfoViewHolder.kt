package app.velvira.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.VelviRaInfo
import com.dornerio.tbapp.select.R
import databinding.CourseSellingDialogVideoBinding

/**
 * Head row of a course page: its title, short description, start date, duration, teaching
 * language and rating. A value the course lacks hides its line.
 */
class VelviRaInfoViewHolder(private val binding: CourseSellingDialogVideoBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(info: VelviRaInfo) {
        binding.titleTv.text = info.titles
        showText(binding.shortDescriptionTv, info.shortDescription)
        showText(binding.startDateTv, info.startDate)
        showText(binding.durationTv, info.duration)
        showText(binding.languageTv, info.dayByDayLang)
        showText(binding.ratingTv, info.rating)
    }

    private fun showText(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    companion object FACTORY {
        val layoutId = R.layout.course_selling_dialog_video

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): VelviRaInfoViewHolder {
            val binding = DataBindingUtil.inflate<CourseSellingDialogVideoBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return VelviRaInfoViewHolder(binding)
        }
    }
}
