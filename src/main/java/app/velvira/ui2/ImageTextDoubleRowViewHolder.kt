/*
 * Fills a two-line content row: an image from a drawable resource id, plus a header and a
 * description text. The Factory inflates the layout and bind sets each view.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextDoubleRowBinding
import com.dornerio.tbapp.models.velviRa.ImageTextDoubleRow
import com.dornerio.tbapp.select.R

class ImageTextDoubleRowViewHolder (private val binding: ImageTextDoubleRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,

            ): ImageTextDoubleRowViewHolder {
            val binding = DataBindingUtil.inflate(
                inflater,
                R.layout.course_selling_content_included_double_row,
                viewGroup,
                false
            ) as ImageTextDoubleRowBinding
            return ImageTextDoubleRowViewHolder(binding)
        }
    }

    fun bind(imageTextDoubleRow: ImageTextDoubleRow) {
        // imageId is used as a resource id, so it must name a drawable. Each bind overwrites all
        // three views, so nothing carries over from a recycled item.
        binding.image.setImageResource(imageTextDoubleRow.imageId)
        binding.header.text = imageTextDoubleRow.header
        binding.description.text = imageTextDoubleRow.description
    }
}
