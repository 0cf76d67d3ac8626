/*
 * Binds a single title row of the what-will-you-get section by putting the item's title into
 * titleTV.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.WhatWillYouGetTitleItem
import com.dornerio.tbapp.select.R
import databinding.WhatWillYouGetTitleItemBinding

class WhatWillYouGetTitleViewHolder constructor(
    private val binding: WhatWillYouGetTitleItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private val layoutRes = R.layout.what_will_you_get_title_item
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ):WhatWillYouGetTitleViewHolder{
            // Inflated without attaching, since RecyclerView adds the holder's view to the parent
            // itself.
            val binding : WhatWillYouGetTitleItemBinding = DataBindingUtil.inflate(
                inflater,
                layoutRes,
                parent,
                false
            )
            return WhatWillYouGetTitleViewHolder(binding)
        }
        fun getLayoutRes() = layoutRes
    }

    /**
     * Overwrites the text on every bind, so a recycled holder shows the new title, and a null
     * title clears it.
     */
    fun bind(data : WhatWillYouGetTitleItem){
        binding.titleTV.text = data.title
    }
}
