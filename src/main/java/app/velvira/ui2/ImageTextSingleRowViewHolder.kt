/*
 * Fills a single-line content row with an image resource and one text. The FACTORY inflates the
 * layout and bind sets both views.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextSingleRowBinding
import com.dornerio.tbapp.models.velviRa.ImageTextSingleRow
import com.dornerio.tbapp.select.R

class ImageTextSingleRowViewHolder(private val binding : ImageTextSingleRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object FACTORY {
        fun create(
            inflater : LayoutInflater,
            viewGroup: ViewGroup,

            ): ImageTextSingleRowViewHolder {
            val binding = DataBindingUtil.inflate(
                inflater,
                R.layout.course_selling_content_included_single_row,
                viewGroup,
                false
            ) as ImageTextSingleRowBinding
            return ImageTextSingleRowViewHolder(binding)
        }
    }

    fun bind(imageTextSingleRow: ImageTextSingleRow) {
        binding.image.setImageResource(imageTextSingleRow.imageId)
        // The model's text goes to setText as it is. Each bind sets both the image and the text,
        // so a recycled row shows only the new item's content.
        binding.text.setText(imageTextSingleRow.text)
    }
}
