/*
 * Shows one pass heading row in a RecyclerView. The companion create inflates the heading layout
 * into a data-binding object and wraps its root. bind then fills the passes_heading text view from
 * a PassTitleHeading.
 */
package app.passes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.passes.PassTitleHeading
import bindings.NewTestbookPassHeadingLayoutBinding
import ui.ServerTextUtils

class PassHeadingViewHolder constructor(context: Context,
                                        binding: NewTestbookPassHeadingLayoutBinding
): RecyclerView.ViewHolder(binding.root) {

    fun bind(passesTitleHeading: PassTitleHeading){
        // A non-empty server string takes priority and is rendered through ServerTextUtils.
        // Otherwise localString is used as a string resource id and resolved with the view's
        // context.
        if (passesTitleHeading.serverString.isNotEmpty()) {
            val textView = itemView.findViewById<TextView>(R.id.passes_heading)
            ServerTextUtils.setServerText(textView, passesTitleHeading.serverString)
        } else {
            itemView.findViewById<TextView>(R.id.passes_heading).text = itemView.context.getString(passesTitleHeading.localString)
        }
    }

    companion object FACTORY {

        fun create(context: Context, inflater: LayoutInflater, viewGroup: ViewGroup): PassHeadingViewHolder{
            // attachToParent is false because RecyclerView adds the holder's view itself, and
            // attaching it here as well would add it twice.
            val binding = DataBindingUtil.inflate<NewTestbookPassHeadingLayoutBinding>(
                inflater,
                R.layout.new_testbook_pass_heading_layout,
                viewGroup,
               false
            )

            return PassHeadingViewHolder(context, binding)
        }

    }

}
