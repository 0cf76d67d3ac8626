/*
 * Hosts a horizontal nested list of popular classes inside one row of an outer list. Each holder
 * owns its own adapter and spacing decoration. The first bind sets up the inner RecyclerView, and
 * every later bind, including a bind on a recycled holder, only submits the new class list.
 */
package app.home.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerBaseBinding
import app.home.adapters.PopularClassesAdapter
import app.home.adapters.PopularClassesSpacingDecoration
import com.dornerio.tbapp.base.utils.RecyclerViewHelper
import com.dornerio.tbapp.models.courses.AllPopularClasses
import com.dornerio.tbapp.ui.R

class PopularClassesViewHolder(private val context: Context, private val binding: RecyclerBaseBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Created together with the holder rather than on each bind, so the same adapter instance
     * receives every new list.
     */
    private var courseAdapter: PopularClassesAdapter = PopularClassesAdapter(context)
    private var itemDecoration: PopularClassesSpacingDecoration = PopularClassesSpacingDecoration()
    fun bind(classes: AllPopularClasses) {
        // A null adapter marks a RecyclerView that has not been set up yet, so the decoration and
        // RecyclerViewHelper are attached only once. Repeating them on each bind would stack the
        // spacing and attach the helper again.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.recyclerView.addItemDecoration(itemDecoration)
            RecyclerViewHelper().attachTo(binding.recyclerView)
            binding.recyclerView.adapter = courseAdapter
        }
        courseAdapter.submitList(classes.course)
    }

    companion object factory {
        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): PopularClassesViewHolder {
            val binding: RecyclerBaseBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.item_improve_your_score_with_lists,
                parent,
                false
            )

            return PopularClassesViewHolder(context, binding)
        }
    }
}
