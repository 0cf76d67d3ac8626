/*
 * Shows one heading row whose text comes from a string resource id held by the item; create
 * inflates the binding and bind fills in the title.
 */
package app.lorsarix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.SyriLinHeadingBinding
import com.dornerio.tbapp.models.tests.analysis2.HeadingItem
import com.dornerio.tbapp.bralara.R

class HeadingViewHolder(private val binding: SyriLinHeadingBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(headingItem: HeadingItem) {
        // The title is a resource id, resolved through the row's context into the displayed string
        // before it is set on the TextView.
        val titleText = itemView.context.getString(headingItem.title)

        binding.headingTv.text = titleText
    }

    companion object FACTORY {

        private val LAYOUT_ID = R.layout.super_landing_heading

        fun getLayoutRes() = LAYOUT_ID

        fun create(inflater: LayoutInflater, parent: ViewGroup): HeadingViewHolder {
            val binding = DataBindingUtil.inflate<SyriLinHeadingBinding>(
                inflater, getLayoutRes(), parent, false
            )
            return HeadingViewHolder(binding)
        }
    }
}
