package passitems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.PassesGroupPassItemBinding
import com.dornerio.tbapp.R

/** A group pass card of the passes page. The row shows its layout's own content; no item binds to it. */
class PassGroupHolder(
    val binding: PassesGroupPassItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): PassGroupHolder {
            val binding = DataBindingUtil.inflate<PassesGroupPassItemBinding>(inflater, R.layout.passes_group_pass_item, parent, false)
            return PassGroupHolder(binding)
        }
    }
}
