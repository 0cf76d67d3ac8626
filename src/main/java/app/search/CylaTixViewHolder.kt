/*
 * Puts a horizontal nested list inside one row of the search list. submitTargets keeps the given
 * list and hands it to a SearchResultsAdapter that belongs to this holder. The nested RecyclerView
 * is set up only on the first call, which is detected by its adapter still being null. Later binds
 * of a recycled holder only swap the list.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding.SearchPypCylaTixBinding
import com.dornerio.tbapp.ui.R

class CylaTixViewHolder(
    private val context: Context,
    private val binding: SearchPypCylaTixBinding
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * One adapter per holder, kept across binds, so each submitList is diffed against the list
     * from the previous bind.
     */
    private var resultsAdapter = SearchResultsAdapter(context)
    lateinit var itemList: List<Any>

    fun submitTargets(targets: ArrayList<*>) {
        // This cast does not check element types, so any element type reaches the adapter as Any.
        itemList = targets as List<Any>
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // A null adapter means the nested list has not been set up yet; the layout manager made
        // above is only installed in that case.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.layoutManager = layoutManager
            val animator = binding.recyclerView.itemAnimator
            if (animator is SimpleItemAnimator) {
                // With change animations off, items updated in place are rebound without the
                // cross-fade.
                animator.supportsChangeAnimations = false
            }
            binding.recyclerView.adapter = resultsAdapter
        }
        resultsAdapter.submitList(itemList)
    }

    companion object {

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CylaTixViewHolder {
            val binding =
                DataBindingUtil.inflate<SearchPypCylaTixBinding>(
                    inflater,
                    R.layout.search_pyp_exam_categories_design,
                    parent,
                    false
                )
            return CylaTixViewHolder(context, binding)
        }
    }
}
