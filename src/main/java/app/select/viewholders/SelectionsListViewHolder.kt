/*
 * Hosts a horizontal list of testimonials that snaps to its start, inside a single row. The
 * adapter and item decoration are created once per holder. The list is wired to them on the first
 * bind, and every bind hands the new items to that same adapter.
 */
package app.select.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base.utils.StartSnapHelper
import com.dornerio.tbapp.select.R
import app.feed.TestimonialsAdapter
import course.adapters.SelectionsItemDecoration
import databinding.TbselectSelectionsListBinding
import java.util.ArrayList

class SelectionsListViewHolder(private val context: Context, private val binding: TbselectSelectionsListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {

        @LayoutRes
        val layoutRes: Int = R.layout.zennonix_selections_list

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): SelectionsListViewHolder {
            val binding: TbselectSelectionsListBinding =
                DataBindingUtil.inflate(inflater, R.layout.zennonix_selections_list, parent, false)
             return SelectionsListViewHolder(context, binding)
        }
    }

    /**
     * The adapter is built from the constructor context when the holder is created, so every bind
     * of this holder reuses it.
     */
    private var adapter: TestimonialsAdapter = TestimonialsAdapter(context)
    private var  decoration: SelectionsItemDecoration = SelectionsItemDecoration()

    fun bind(testimonials: ArrayList<Any> ) {

        // A null adapter marks the first bind. Repeating the setup on a recycled holder would add
        // the decoration again with each bind.
        if (binding.selectionsRv.adapter == null) {

            binding.selectionsRv.layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )

            binding.selectionsRv.addItemDecoration(decoration)
            StartSnapHelper().attachToRecyclerView(binding.selectionsRv)

            binding.selectionsRv.adapter = adapter
        }
        adapter.submitList(testimonials)

    }
}
