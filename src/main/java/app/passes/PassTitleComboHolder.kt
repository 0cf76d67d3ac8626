package app.passes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.NewTestbookPassHeadingComboBinding
import com.dornerio.tbapp.R

/** The combined pass heading. The row shows its layout's own content; no item binds to it. */
class PassTitleComboHolder(
    val binding: NewTestbookPassHeadingComboBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): PassTitleComboHolder {
            val binding = DataBindingUtil.inflate<NewTestbookPassHeadingComboBinding>(inflater, R.layout.new_testbook_pass_heading_combo, parent, false)
            return PassTitleComboHolder(binding)
        }
    }
}
