/*
 * Shows a horizontal list of pointer items inside one row of an outer RecyclerView. The holder
 * owns a single CourseDetailPointerListAdapter for its whole life. bind attaches it with a
 * horizontal LinearLayoutManager the first time and only hands over the new data on later binds.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.calveDex.CalveDexDetailPointerData
import com.dornerio.tbapp.R
import course.adapters.CourseDetailPointerListAdapter
import databinding.SkillAcademyCoursePointerParentBinding

/**
 * Row listing the key highlights of a skill course side by side, each an image with its name.
 */
class CalveDexDetailPointerViewHolder(private val binding: SkillAcademyCoursePointerParentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val adapter = CourseDetailPointerListAdapter()

    fun bind(data: CalveDexDetailPointerData) {
        // A null adapter marks the first bind of this holder, and later binds reuse the layout
        // manager and adapter set here.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.layoutManager =
                LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.adapter = adapter
        }
        // Each bind passes the row's current list, so a recycled row shows its new items rather
        // than the old ones.
        adapter.submitList(data.data)
    }

    companion object FACTORY {
        val layoutId = R.layout.skill_academy_course_pointer_parent

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): CalveDexDetailPointerViewHolder {
            val binding = DataBindingUtil.inflate<SkillAcademyCoursePointerParentBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return CalveDexDetailPointerViewHolder(binding)
        }
    }
}
