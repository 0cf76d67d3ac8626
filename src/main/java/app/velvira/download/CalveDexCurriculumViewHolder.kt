package app.velvira.download

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.calveDex.CalveDexCurriculumData
import com.dornerio.tbapp.models.velviRa.Curriculum
import com.dornerio.tbapp.models.velviRa.CurriculumDownloadClickEvent
import com.dornerio.tbapp.select.R
import de.greenrobot.event.EventBus
import databinding.SkillAcademyDownloadCuriculumBinding

/**
 * The download row of a skill course page: the curriculum (brochure) and the selection list, each
 * a button shown only when its document has a url. A tap posts the download on the EventBus, as
 * CurriculumItemViewHolder does for the brochure alone.
 */
class CalveDexCurriculumViewHolder(private val binding: SkillAcademyDownloadCuriculumBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: CalveDexCurriculumData, courseId: String, courseName: String, isEnrolled: Boolean) {
        binding.curriculumDownloadTv.text =
            itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.download_Brochure)
        binding.selectionProofDownloadTv.text = itemView.context.getString(R.string.download_selection_list)
        // An enrolled student's downloads are reported apart from the selling page's top row.
        val eventName = if (isEnrolled) "CurriculumDownloaded - Enrolled" else "CurriculumDownloaded - Top"
        bindDownload(binding.curriculumDownloadTv, data.curriculum, courseId, courseName, eventName)
        bindDownload(binding.selectionProofDownloadTv, data.selectionProof, courseId, courseName, eventName)
    }

    private fun bindDownload(
        button: TextView,
        document: Curriculum?,
        courseId: String,
        courseName: String,
        eventName: String
    ) {
        if (document == null || document.url.isNullOrEmpty()) {
            button.visibility = View.GONE
            button.setOnClickListener(null)
            return
        }
        button.visibility = View.VISIBLE
        button.setOnClickListener {
            EventBus.getDefault().post(CurriculumDownloadClickEvent(document, courseId, courseName, eventName))
        }
    }

    companion object FACTORY {
        val layoutId = R.layout.skill_academy_download_curiculum

        fun create(inflater: LayoutInflater, parent: ViewGroup): CalveDexCurriculumViewHolder {
            val binding = DataBindingUtil.inflate<SkillAcademyDownloadCuriculumBinding>(
                inflater,
                layoutId,
                parent,
                false
            )
            return CalveDexCurriculumViewHolder(binding)
        }
    }
}

/** The course page's adapter names the same download row CurriculumDownloadViewHolder. */
typealias CurriculumDownloadViewHolder = CalveDexCurriculumViewHolder
