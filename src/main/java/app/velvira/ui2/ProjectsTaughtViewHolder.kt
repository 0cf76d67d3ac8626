/*
 * Shows a horizontal list of project details inside one item of an outer RecyclerView. Each holder
 * creates one DetailsListAdapter from its root view's context. bind connects the inner list to
 * that adapter and submits the item's details.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProjectItemBinding
import com.dornerio.tbapp.models.course.ProjectsTaught
import com.dornerio.tbapp.select.R
import course.adapters.DetailsListAdapter

class ProjectsTaughtViewHolder(private val binding: ProjectItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var adapter: DetailsListAdapter = DetailsListAdapter(binding.root.context)
    companion object FACTORY {

        @LayoutRes
        val layoutId = R.layout.skill_academy_course_project
        fun create(
            inflater: LayoutInflater, parent: ViewGroup
        ): ProjectsTaughtViewHolder {

            val binding = DataBindingUtil.inflate(
                inflater,
                layoutId,
                parent,
                false
            ) as ProjectItemBinding
            return ProjectsTaughtViewHolder(binding)
        }
    }

    fun bind(item: ProjectsTaught) {
        binding.projects.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.projects.adapter = adapter
        // The off-screen view cache is sized to the number of details, so detail views already
        // created stay cached while scrolling. An empty list sets the size to 0.
        binding.projects.setItemViewCacheSize(item.details.size)
        // The cast requires details to be an ArrayList at runtime.
        adapter.submitList(item.details as ArrayList<Any>)
    }
}
