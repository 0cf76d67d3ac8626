/*
 * Hosts a nested vertical list inside one row of an outer RecyclerView. create inflates the
 * container layout. Each bind builds a fresh ProductAdapter and a vertical LinearLayoutManager,
 * then submits the model's mutableList to that adapter. Because both are replaced on every bind, a
 * recycled holder does not keep the previous row's adapter or its items.
 */
package app.pricing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.emi.databinding.ItemVerticalRvContainerBinding
import app.emi.ui.ProductAdapter
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.select.R

class VerticalContainerViewHolder(private val binding: ItemVerticalRvContainerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    lateinit var adapter: ProductAdapter

    fun bind(
        product: GenericModel,
    ) {

        adapter = ProductAdapter()
        binding.verticalRecyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is required because inside apply a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@VerticalContainerViewHolder.adapter
        }

        adapter.submitList(product.mutableList as List<Any>)
    }

    companion object {
        private val layoutId = R.layout.item_vertical_rv_container

        fun create(inflater: LayoutInflater, parent: ViewGroup): VerticalContainerViewHolder {
            val binding = DataBindingUtil.inflate<ItemVerticalRvContainerBinding>(
                inflater,
                getLayoutId(),
                parent,
                false
            )
            return VerticalContainerViewHolder(binding)
        }

        fun getLayoutId(): Int {
            return layoutId
        }
    }
}
