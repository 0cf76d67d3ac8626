/*
 * Shows a list of instructors as a horizontal strip inside one row. The layout manager and the
 * InstructorListAdapter are attached once, in init. bind only submits the list after dropping null
 * entries.
 */
package app.velvira.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.Instructor
import com.dornerio.tbapp.select.R
import course.adapters.InstructorListAdapter
import databinding.TbselectTeachersRvBinding

/** A course page's teachers, one InstructorViewHolder card each, scrolling sideways. */
class InstructorsViewHolder(context: Context, private val binding: TbselectTeachersRvBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Built from the context passed to the constructor, which create forwards from its own caller.
     */
    private val adapter = InstructorListAdapter(context)

    init {
        binding.teachersRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.teachersRv.adapter = adapter
    }

    fun bind(instructors: ArrayList<Instructor?>) {
        // Null instructors are skipped, so a list that holds only nulls leaves the strip empty.
        adapter.submitList(instructors.filterNotNull())
    }

    companion object FACTORY {
        val layoutId = R.layout.zennonix_teachers_rv

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): InstructorsViewHolder {
            val binding = DataBindingUtil.inflate<TbselectTeachersRvBinding>(
                inflater,
                layoutId,
                parent,
                false
            )
            return InstructorsViewHolder(context, binding)
        }
    }
}
