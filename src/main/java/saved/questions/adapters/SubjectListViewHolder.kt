/*
 * Shows a set of subjects as a two-column grid nested inside one row, with a View all toggle when
 * there are more than six. bind builds the nested list once per holder, resets it to the collapsed
 * state, and submits either the first six subjects or all of them. It then installs a toggle
 * listener that captures the current item and flips the shared expanded flag, swapping the
 * submitted list, arrow rotation and label.
 */
package saved.questions.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemSavedQuestionsSubjectsRvBinding
import com.dornerio.tbapp.base.LanguageCallback
import com.dornerio.tbapp.models.norraRio.NorraRioSubjectList
import com.dornerio.tbapp.saved_module.R
import app.navigation.ItemSpacingDecoration
import app.utils.UiHelper.setThrottledClickListener as setSafeClickListener
import subjects.SubjectAdapter

class SubjectListViewHolder(
    val binding: ItemSavedQuestionsSubjectsRvBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created on the first bind with that bind's viewModel; later binds reuse it, so a different
     * viewModel passed afterwards reaches only the toggle listener, not the adapter.
     */
    private lateinit var adapter: SubjectAdapter
    /**
     * This belongs to the holder rather than the item, so it is reset whenever another list is bound.
     */
    private var expanded = false

    fun bind(item: NorraRioSubjectList, viewModel: LanguageCallback) {

        // Setup happens only on this holder's first bind. Every bind submits the item's list.
        if (!::adapter.isInitialized) {
            adapter = SubjectAdapter(viewModel)
            binding.subjectsRv.layoutManager =
                GridLayoutManager(itemView.context, 2)
            binding.subjectsRv.adapter = adapter
            // Spacing is added only while the nested list has no decoration, so it cannot stack.
            if(binding.subjectsRv.itemDecorationCount==0) {
                binding.subjectsRv.addItemDecoration(ItemSpacingDecoration(binding.root.context))
            }
        }
        // A bound item always starts collapsed.
        expanded = false
        // A rotation of 90 marks the collapsed arrow; the expanded state uses -90.
        binding.viewAllIv.rotation = 90f
        binding.viewAllTv.text = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.view_all)
        // Only the first six subjects are shown until the list is expanded
        if(item.subjectList.size<=6){
            adapter.submitList(item.subjectList)
            binding.viewAllLl.visibility = View.GONE
        }
        else {
            adapter.submitList(item.subjectList.subList(0,6))
            binding.viewAllLl.visibility = View.VISIBLE
        }
        // Forces every visible cell to rebind, on top of whatever submitList itself updates.
        adapter.notifyDataSetChanged()
        bindViewAllToggle(item, viewModel)
    }

    /**
     * Called on every bind, so the new listener replaces the old one and captures the item just
     * bound.
     */
    private fun bindViewAllToggle(
        item: NorraRioSubjectList,
        viewModel: LanguageCallback,
    ) {
        binding.viewAllLl.setSafeClickListener {
            // The branch reads the state before the tap; subList(0,6) is reached only after
            // expanding, which needs the toggle shown, so the list has more than six entries
            // there.
            if (expanded) {
                adapter.submitList(item.subjectList.subList(0,6))
                binding.viewAllIv.rotation = 90f
                binding.viewAllTv.text = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.view_all)
                // The viewModel is told only when the list collapses; expanding calls nothing on
                // it.
                viewModel.onClosed()
            } else {
                adapter.submitList(item.subjectList)
                binding.viewAllIv.rotation = -90f
                binding.viewAllTv.text = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.collapse)
            }
            // Flipped after the branch so the next tap takes the opposite path.
            expanded = !expanded
        }
    }

    companion object {
        private val layoutId: Int = R.layout.item_saved_questions_subjects_rv

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): SubjectListViewHolder {
            val binding = DataBindingUtil.inflate<ItemSavedQuestionsSubjectsRvBinding>(
                inflater,
                layoutId,
                parent,
                false
            )
            return SubjectListViewHolder(binding)
        }

        val layout: Int get() = layoutId
    }


}
