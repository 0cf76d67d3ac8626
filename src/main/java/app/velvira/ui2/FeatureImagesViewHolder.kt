/*
 * Shows a horizontal list of feature images for one FeatureImages item. The adapter and layout
 * manager are set up lazily on the first bind and kept for later binds, so binding a recycled
 * holder only submits the new image list.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.FeatureImages
import com.dornerio.tbapp.select.R
import app.featureimages.FeatureImagesAdapter
import bindings.DemoModulesBinding

class FeatureImagesViewHolder(private val binding: DemoModulesBinding) :
    RecyclerView.ViewHolder(binding.root) {

    lateinit var adapter: FeatureImagesAdapter

    private fun setupRecycler() {
        adapter = FeatureImagesAdapter()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // The this@ qualifier is needed because, inside apply, adapter refers to the
            // RecyclerView's own property.
            adapter = this@FeatureImagesViewHolder.adapter
        }
    }

    fun bind(featureImages: FeatureImages) {
        // The isInitialized check lets the first bind create the adapter while later binds skip
        // that step, keeping one adapter per holder.
        if (!::adapter.isInitialized)
            setupRecycler()

        // When the images list is empty nothing is submitted, and the adapter keeps whatever list
        // it held before.
        if (featureImages.images.isNotEmpty())
            adapter.submitList(featureImages.images)
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, parent: ViewGroup): FeatureImagesViewHolder{
            val binding = DataBindingUtil.inflate<DemoModulesBinding>(
                inflater,
                R.layout.course_selling_demo_items,
                parent,
                false
            )
            return FeatureImagesViewHolder(binding)
        }

    }
}
