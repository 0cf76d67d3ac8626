package app.exam.quickaccess

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exam.quickaccess.items.QuickAccessAdapter
import app.exam.quickaccess.items.QuickAccessItemDecoration
import com.dornerio.tbapp.R
import bindings.ExamQuickAccessBinding
import com.dornerio.tbapp.models.viewType.ExamQuickAccessItemViewType

/**
 * This View Holder uses [QuickAccessAdapter] to show a list of items.
 * The RecyclerView within this view gets [QuickAccessItemDecoration] item decorations.
 */
class QuickAccessViewHolder(
        private val context : Context,
        private val binding : ExamQuickAccessBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One adapter and one decoration per holder, reused across binds.
     */
    private val quickAccessAdapter : QuickAccessAdapter
    private val itemDecoration : QuickAccessItemDecoration

    init {
        quickAccessAdapter = QuickAccessAdapter(context)
        itemDecoration = QuickAccessItemDecoration(context)
    }

    /**
     * Only the first bind sets up the list. Once an adapter is attached, later binds only
     * submit the shown items.
     */
    fun bind(examQuickAccessItemViewType: ExamQuickAccessItemViewType) {
        val listToSubmit = examQuickAccessItemViewType.listOf
        // Built on every bind but attached only on the first.
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        if(binding.quickAccessRv.adapter == null) {
            binding.quickAccessRv.layoutManager = layoutManager
            binding.quickAccessRv.adapter = quickAccessAdapter
            // Added only when create has not already added a decoration.
            if(binding.quickAccessRv.itemDecorationCount == 0) {
                binding.quickAccessRv.addItemDecoration(itemDecoration)
            }
        }
        quickAccessAdapter.submitList(listToSubmit)
    }

    /**
     * The given context is used for the adapter and the holder's decoration. The decoration added
     * here uses the RecyclerView's own context.
     */
    companion object Factory {
        fun create(
            context : Context,
            inflater : LayoutInflater,
            viewGroup: ViewGroup
        ) : QuickAccessViewHolder {
            // Not attached to the parent, since RecyclerView attaches item views itself.
            val binding = DataBindingUtil.inflate<ExamQuickAccessBinding>(
                inflater,
                R.layout.exam_quick_access,
                viewGroup,
                false
            )

            val itemDecoration = QuickAccessItemDecoration(binding.quickAccessRv.context)
            binding.quickAccessRv.addItemDecoration(itemDecoration)

            return QuickAccessViewHolder(context, binding)
        }
    }
}
