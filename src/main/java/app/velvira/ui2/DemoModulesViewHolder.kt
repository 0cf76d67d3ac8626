/*
 * Shows a horizontally scrolling row of demo modules inside one item of an outer RecyclerView.
 * FACTORY.create inflates the layout and builds the holder. The holder creates one
 * DemoModulesAdapter up front from the root view's context and the click handler. bind then
 * connects the inner list to that adapter and submits the item's module list.
 */
package app.velvira.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DemoModulesBinding
import viewholder.ClickHandler
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SelectDemoModules
import com.dornerio.tbapp.select.R
import course.adapters.DemoModulesAdapter

class DemoModulesViewHolder(context: Context, private val binding: DemoModulesBinding, private val viewModel: ClickHandler) :
    RecyclerView.ViewHolder(binding.root) {
    var adapter = DemoModulesAdapter(binding.root.context, viewModel)
    companion object FACTORY {

        @LayoutRes
        val layoutId = R.layout.course_selling_demo_items
        fun create(
            context: Context,
            inflater: LayoutInflater, parent: ViewGroup,
            viewModel: ClickHandler
        ): DemoModulesViewHolder {

            val binding = DataBindingUtil.inflate(
                inflater,
                layoutId,
                parent,
                false
            ) as DemoModulesBinding
            return DemoModulesViewHolder(context, binding, viewModel)
        }
    }

    fun bind(item: SelectDemoModules) {
        // The layout manager and adapter are set again on each bind, so a recycled holder keeps
        // its inner list on this holder's own adapter.
        binding.modules.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.modules.adapter = adapter
        // The off-screen cache is sized to the module count, so views that scroll away are kept
        // instead of rebound. An empty list sets the size to 0.
        binding.modules.setItemViewCacheSize(item.moduleList.size)
        adapter.submitList(item.moduleList as ArrayList<Any>)
    }
}
