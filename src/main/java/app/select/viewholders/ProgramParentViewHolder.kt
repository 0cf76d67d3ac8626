/*
 * Shows a row of program cards that scrolls sideways inside one item of a parent list. Each bind
 * builds a new ProgramParentAdapter for the given fromParent, sets a fresh horizontal layout
 * manager and adapter, and submits the row's programs.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.ProgramItemDecoration
import app.feed.ProgramParentAdapter
import databinding.ProgramParentBinding
import com.dornerio.tbapp.models.coursesCategory.ProgramCardParent
import com.dornerio.tbapp.select.R

class ProgramParentViewHolder(
    private val binding: ProgramParentBinding,
    private val fragmentManager: FragmentManager,
    fromScreen: String

) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Stays null until the first bind, which lets bind add the item decoration only once so
     * spacing does not pile up on rebinds.
     */
    private var adapter: ProgramParentAdapter? = null

    fun bind(data: ProgramCardParent, fromParent: String) {

        if(adapter == null) {
            binding.programRv.addItemDecoration(ProgramItemDecoration(binding.root.context))
        }
        // A new adapter is made on every bind, so the row is rebuilt rather than compared against
        // the previous program list.
        adapter =  ProgramParentAdapter(fragmentManager, fromParent)
        binding.programRv.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.programRv.adapter = adapter
        adapter?.submitList(data.programList)
    }

    companion object {
        private val layoutId = R.layout.item_program_parent
        fun getLayoutId(): Int = layoutId
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, fragmentManager: FragmentManager, fromScreen: String): ProgramParentViewHolder {
            return ProgramParentViewHolder(
                DataBindingUtil.inflate(inflater, getLayoutId(), viewGroup, false),
                fragmentManager, fromScreen
            )
        }
    }
}
