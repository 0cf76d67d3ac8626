/*
 * Holds a dashboard row containing a horizontal list of targets. create inflates the row through
 * data binding. bind and bindItems both set up the inner list the first time they run and then
 * hand a list to TargetsAdapter. bind accepts three model shapes, and refresh redraws without new
 * data.
 */
package dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.home.dashboard.SuggestedTargets
import com.dornerio.tbapp.databinding.DashboardYourTargetsBinding
import com.dornerio.tbapp.models.onboarding.Data
import com.dornerio.tbapp.models.students.StudentTargetsResponse
import com.dornerio.tbapp.models.suggestedTargets.TargetsData
import dashboard.targets.TargetsAdapter
import dashboard.targets.TargetsItemDecoration

/**
 * The given context builds both the inner adapter and its layout manager. Each holder owns its own
 * adapter and decoration.
 */
class YourTargetsViewHolder(private val context: Context, private val binding: DashboardYourTargetsBinding) : RecyclerView.ViewHolder(binding.root) {

    private var adapter: TargetsAdapter = TargetsAdapter(context)
    private var decoration: TargetsItemDecoration = TargetsItemDecoration()
    companion object {
        @LayoutRes
        @JvmField
        val layoutRes = R.layout.dashboard_item_your_targets

        // @JvmField makes layoutRes a plain static field for Java callers.
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup) : YourTargetsViewHolder {
            val binding: DashboardYourTargetsBinding =
                DataBindingUtil.inflate(inflater, layoutRes, parent, false)
            return YourTargetsViewHolder(context, binding)
        }
    }

    fun bindItems(studentTargetsResponse: StudentTargetsResponse){
        ensureRecyclerSetup()
        adapter.submitList(studentTargetsResponse.items)
    }

    fun bind(data: Any) {
        ensureRecyclerSetup()
        // TargetsData and Data supply targets through unchecked casts. Any other type shows an
        // empty list.
        val templateList = when(data) {
            is TargetsData -> (data.targets as List<Any>)
            is Data -> data.targets as List<Any>
            is SuggestedTargets -> data.suggestedItemLists
            else ->  emptyList()
        }
        adapter.submitList(templateList)
        // Forces every row to redraw even when the submitted list equals the current one.
        adapter.notifyDataSetChanged()
    }

    fun refresh(){
        adapter.notifyDataSetChanged()
    }
    /**
     * A null adapter serves as the "not yet set up" flag, so the decoration is added only once.
     * Adding it on every bind would stack the spacing.
     */
    private fun ensureRecyclerSetup() {
        if (binding.targetsRecyclerView.adapter == null) {
            binding.targetsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.targetsRecyclerView.addItemDecoration(decoration)
            binding.targetsRecyclerView.adapter = adapter
        }
    }

}
