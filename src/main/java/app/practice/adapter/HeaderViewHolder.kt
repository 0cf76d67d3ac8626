/*
 * Provides a static header row for a RecyclerView. `create` inflates the header layout through
 * data binding, and `bind` has nothing to set because the row carries no data.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PracticeItemHeaderBinding
import com.dornerio.tbapp.R

class HeaderViewHolder(
    binding: PracticeItemHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind() {
    }

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, viewGroup: ViewGroup): HeaderViewHolder {
            val dataBinding = DataBindingUtil.inflate<PracticeItemHeaderBinding>(
                inflater,
                R.layout.practice_item_header,
                viewGroup,
                false
            )
            return HeaderViewHolder(dataBinding)
        }
    }
}
