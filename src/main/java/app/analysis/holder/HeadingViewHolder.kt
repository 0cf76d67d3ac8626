/*
 * Shows a section heading row in the test analysis list. create inflates the layout and bind sets
 * the title text.
 */
package app.analysis.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.BaseTitleBinding
import com.dornerio.tbapp.models.tests.analysis2.HeadingItem
import com.dornerio.tbapp.test.R

class HeadingViewHolder(private val binding: BaseTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

        @LayoutRes
        val layoutRes: Int = R.layout.item_test_analysis2_heading

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): HeadingViewHolder {
            val binding =
                DataBindingUtil.inflate<BaseTitleBinding>(
                    inflater,
                    layoutRes,
                    parent,
                    false
                )
            return HeadingViewHolder(binding)
        }
    }

    fun bind(headingItem: HeadingItem) {
        // The title is a string resource id, resolved against the row's context. It must be a
        // valid id or getString throws.
        binding.titleView.text = itemView.context.getString(headingItem.title)
    }

}
