package app.velvira.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.calveDex.CalveDexCourseTitleInfo
import com.dornerio.tbapp.select.R
import databinding.SkillAcademyHeaderComponentBinding

/**
 * Header row of a skill course page: the course title, its length in months and its languages.
 */
class CalveDexHeaderViewHolder(private val binding: SkillAcademyHeaderComponentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(info: CalveDexCourseTitleInfo) {
        binding.titleTv.text = info.title
        binding.durationTv.text = info.durationInMonths
        // The teaching language comes first, then the study material's when it differs.
        val languages = listOfNotNull(info.languageInfo, info.materialLangInfo)
            .filter { it.isNotBlank() }
            .distinct()
        binding.languageTv.text = languages.joinToString(" | ")
        binding.languageTv.visibility = if (languages.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object FACTORY {
        val layoutId = R.layout.skill_academy_header_component

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): CalveDexHeaderViewHolder {
            val binding = DataBindingUtil.inflate<SkillAcademyHeaderComponentBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return CalveDexHeaderViewHolder(binding)
        }
    }
}

/** VelviRaEnrollAdapter names the same header row CalveDexCourseTitleViewHolder. */
typealias CalveDexCourseTitleViewHolder = CalveDexHeaderViewHolder
