package passitems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.PassesHowItWorksItemsBinding
import com.dornerio.tbapp.R

/** How a pass works, step by step. The row shows its layout's own content; no item binds to it. */
class HowItWorksHolder(
    val binding: PassesHowItWorksItemsBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): HowItWorksHolder {
            val binding = DataBindingUtil.inflate<PassesHowItWorksItemsBinding>(inflater, R.layout.passes_how_it_works_items, parent, false)
            return HowItWorksHolder(binding)
        }
    }
}
