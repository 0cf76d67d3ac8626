/*
 * Shows a row of what-will-you-get items. bind casts the item data to a list, sizes a grid so each
 * item gets its own column, and hands the list to one adapter kept for the holder's lifetime.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.WhatWillYouGetData
import com.dornerio.tbapp.select.R
import course.adapters.WhatWillYouGetAdapter
import databinding.ItemWhatWillYouGetParentBinding

class WhatWillYouGetParentViewHolder constructor(
    private val binding: ItemWhatWillYouGetParentBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder and attached again on every bind, so a recycled holder reuses it
     * with the new list.
     */
    private val adapter = WhatWillYouGetAdapter()
    companion object {

        private val layoutRes = R.layout.item_what_will_you_get_parent
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): WhatWillYouGetParentViewHolder {
            val binding: ItemWhatWillYouGetParentBinding = DataBindingUtil.inflate(
                inflater,
                layoutRes,
                parent,
                false
            )
            return WhatWillYouGetParentViewHolder(binding)
        }

        fun getLayoutRes() = layoutRes
    }
    fun bind(whatWillYouGetData : WhatWillYouGetData
             ){

        // Throws ClassCastException unless data is an ArrayList.
        val whatWillYouGetDataArray = whatWillYouGetData.data as ArrayList<Any?>

        binding.whatWillYouGetRV.let {
            // The span count equals the item count, so all items sit in one row. An empty list
            // uses span 1, since GridLayoutManager rejects 0.
            it.layoutManager = GridLayoutManager(binding.root.context, whatWillYouGetDataArray.size.coerceAtLeast(1))
            it.adapter = adapter
            adapter.submitList(whatWillYouGetDataArray)
        }
    }
}
