package course.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.Feature
import com.dornerio.tbapp.select.R
import databinding.ItemWhatWillYouGetChildBinding

/**
 * The cells of the "what will you get" row: each feature of the course with its icon, its name
 * (its type when it has none) and its description. Items are cast to Feature, so any other item
 * throws.
 */
class WhatWillYouGetAdapter : ListAdapter<Any?, WhatWillYouGetAdapter.FeatureViewHolder>(FeatureItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val binding = DataBindingUtil.inflate<ItemWhatWillYouGetChildBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_what_will_you_get_child,
            parent,
            false
        )
        return FeatureViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        holder.bind(getItem(position) as Feature)
    }

    class FeatureViewHolder(private val binding: ItemWhatWillYouGetChildBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(feature: Feature) {
            if (feature.iconPath != 0) binding.iconIv.setImageResource(feature.iconPath)
            binding.iconIv.visibility = if (feature.iconPath != 0) View.VISIBLE else View.GONE
            binding.nameTv.text = feature.name.ifEmpty { feature.type.orEmpty() }
            binding.descriptionTv.text = feature.description
            binding.descriptionTv.visibility = if (feature.description.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** Features are the same cell when their names and types match, unchanged while equal. */
    class FeatureItemCallback : DiffUtil.ItemCallback<Any?>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            if (oldItem is Feature && newItem is Feature) {
                oldItem.name == newItem.name && oldItem.type == newItem.type
            } else oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
