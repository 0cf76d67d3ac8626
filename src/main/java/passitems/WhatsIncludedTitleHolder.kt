package passitems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.PassesWhatsIncludedTitleItemBinding
import com.dornerio.tbapp.R

/** The heading over what a pass includes. The row shows its layout's own content; no item binds to it. */
class WhatsIncludedTitleHolder(
    val binding: PassesWhatsIncludedTitleItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): WhatsIncludedTitleHolder {
            val binding = DataBindingUtil.inflate<PassesWhatsIncludedTitleItemBinding>(inflater, R.layout.passes_whats_included_title_item, parent, false)
            return WhatsIncludedTitleHolder(binding)
        }
    }
}
