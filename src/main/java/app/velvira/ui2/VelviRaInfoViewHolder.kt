/*
 * Fills a course head row from a VelviRaInfo. bind sets the title directly and sends every other
 * value through showText, which hides any line whose text is null or blank. startText builds the
 * start line from two dates parsed by DateUtils2, and DateUtils2.formatDuration builds the
 * duration.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.velviRa.VelviRaInfo
import com.dornerio.tbapp.select.R
import databinding.CourseSellingDialogVideoBinding

/**
 * Head row of a course page: its title, short description, start date ("Starts on 05 Jan 2027",
 * "Started on …" once the server's time is past it), duration (a day count, "360 days"), teaching
 * language and rating. A value the course lacks hides its line.
 */
class VelviRaInfoViewHolder(private val binding: CourseSellingDialogVideoBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(info: VelviRaInfo) {
        binding.titleTv.text = info.titles
        showText(binding.shortDescriptionTv, info.shortDescription)
        showText(binding.startDateTv, startText(info))
        // duration is a string, and a value that is not a whole number or is 0 or less gives null
        // and hides the line; "abc" and "0" both do this.
        showText(binding.durationTv, info.duration?.toLongOrNull()?.takeIf { it > 0 }
            ?.let { DateUtils2.formatDuration(it, itemView.context) })
        showText(binding.languageTv, info.dayByDayLang)
        showText(binding.ratingTv, info.rating)
    }

    private fun startText(info: VelviRaInfo): String? {
        // A missing or unparsable start date returns null, which hides the start line.
        val start = DateUtils2.parseDate(info.startDate) ?: return null
        // The course counts as started only when currTime parses and is after the start; a missing
        // currTime keeps the "starts on" wording.
        val started = DateUtils2.parseDate(info.currTime)?.after(start) == true
        return itemView.context.getString(
            if (started) com.dornerio.tbapp.resource_module.R.string.started_on
            else com.dornerio.tbapp.resource_module.R.string.starts_on
        ).replace("{date}", DateUtils2.formatDate(start))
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
