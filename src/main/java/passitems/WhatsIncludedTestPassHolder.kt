package passitems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.PassesWhatsIncludedTestPassBinding
import com.dornerio.tbapp.R

/** What a test pass includes. The row shows its layout's own content; no item binds to it. */
class WhatsIncludedTestPassHolder(
    val binding: PassesWhatsIncludedTestPassBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): WhatsIncludedTestPassHolder {
            val binding = DataBindingUtil.inflate<PassesWhatsIncludedTestPassBinding>(inflater, R.layout.passes_whats_included_test_pass, parent, false)
            return WhatsIncludedTestPassHolder(binding)
        }
    }
}
