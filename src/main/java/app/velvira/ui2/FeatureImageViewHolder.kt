/*
 * Shows one feature image and reports taps on it through the default greenrobot EventBus. bind
 * loads the image and builds a FeaturesClickModel from the holder's position, the tapped image and
 * the whole list. The click listener posts that model to any subscriber for that type.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FeatureImageBinding
import app.toast.load
import com.dornerio.tbapp.models.velviRa.FeatureImages
import com.dornerio.tbapp.models.velviRa.FeaturesClickModel
import com.dornerio.tbapp.select.R
import de.greenrobot.event.EventBus

class FeatureImageViewHolder(private val binding: FeatureImageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(image: FeatureImages.Image, currentList: List<FeatureImages.Image>) {
        binding.imageIv.load(image.image)
        // adapterPosition is read when bind runs, so the posted model carries the position the
        // holder had at binding time.
        val feature =
            FeaturesClickModel(adapterPosition, image, currentList)
        itemView.setOnClickListener {
            postFeatureClick(feature, it)
        }
    }

    private fun postFeatureClick(featuresClickModel: FeaturesClickModel, view: View) {
        EventBus.getDefault().post(featuresClickModel)
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): FeatureImageViewHolder {
            val binding = DataBindingUtil.inflate(
                inflater,
                R.layout.item_feautre_single_image,
                parent,
                false
            ) as FeatureImageBinding

            return FeatureImageViewHolder(binding)
        }
    }
}
