package passitems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.PassesTitleBinding
import com.dornerio.tbapp.R

/** A title row of the passes page. The row shows its layout's own content; no item binds to it. */
class PassTitleHolder(
    val binding: PassesTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): PassTitleHolder {
            val binding = DataBindingUtil.inflate<PassesTitleBinding>(inflater, R.layout.passes_title, parent, false)
            return PassTitleHolder(binding)
        }
    }
}
