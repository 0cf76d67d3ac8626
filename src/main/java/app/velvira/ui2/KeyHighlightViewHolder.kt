/*
 * Shows one key highlight with a title and an image fetched by Glide. bind hands the item to the
 * binding's item variable and also sets the title text directly. It then loads the URL that
 * ImageUtils.getImageUrl builds from the item's image field.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.KeyHighlightBinding
import app.utils.ImageUtils
import com.bumptech.glide.Glide
import com.dornerio.tbapp.models.velviRa.CourseDetailPointerItem
import com.dornerio.tbapp.select.R

class KeyHighlightViewHolder(private val binding: KeyHighlightBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: CourseDetailPointerItem) {
        binding.item = data
        binding.title.text = data.title
        // Glide shows the avatar placeholder until the image arrives. A new into() call on the
        // same ImageView replaces the request started for the item this recycled holder showed
        // before.
        Glide.with(binding.root.context)
            .load(ImageUtils.getImageUrl(data.image))
            .placeholder(com.dornerio.tbapp.resource_module.R.drawable.ic_course_user_avatar)
            .into(binding.image)
    }

    companion object Factory {
        @LayoutRes
        val layoutId = R.layout.skill_academy_key_highlights_items

        /**
         * Factory function to create an instance of [KeyHighlightViewHolder].
         *
         * @param &inflater: LayoutInflater
         * @param &viewGroup: ViewGroup
         * @return [KeyHighlightViewHolder]
         */
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): KeyHighlightViewHolder {
            val binding = DataBindingUtil.inflate(
                inflater,
                layoutId,
                viewGroup,
                false
            ) as KeyHighlightBinding
            return KeyHighlightViewHolder(binding)
        }
    }
}
