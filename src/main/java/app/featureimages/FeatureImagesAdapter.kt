package app.featureimages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.velvira.ui2.FeatureImageViewHolder
import com.dornerio.tbapp.models.velviRa.FeatureImages

/**
 * The feature images of a course, one image a row; a tap on an image posts it with the whole list,
 * so the pager can open on it.
 */
class FeatureImagesAdapter :
    ListAdapter<FeatureImages.Image, FeatureImageViewHolder>(FeatureImageDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureImageViewHolder {
        return FeatureImageViewHolder.create(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: FeatureImageViewHolder, position: Int) {
        holder.bind(getItem(position), currentList)
    }

    /** Images are the same item when they point at the same address. */
    private object FeatureImageDiffCallback : DiffUtil.ItemCallback<FeatureImages.Image>() {
        override fun areItemsTheSame(oldItem: FeatureImages.Image, newItem: FeatureImages.Image): Boolean {
            return oldItem.image == newItem.image
        }

        override fun areContentsTheSame(oldItem: FeatureImages.Image, newItem: FeatureImages.Image): Boolean {
            return oldItem == newItem
        }
    }
}
