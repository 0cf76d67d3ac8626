/*
 * Renders a course description, given as HTML text, into a single TextView. The links in it can be
 * tapped.
 */
package coursevideo

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.DescriptionItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.courseVideo.AddDescriptionItem
import androidx.core.text.HtmlCompat

class DescriptionViewHolder(private val binding: DescriptionItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        @LayoutRes
        fun layout() = R.layout.description_item
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): DescriptionViewHolder {
            val binding = DataBindingUtil.inflate<DescriptionItemBinding>(
                inflater,
                layout(),
                viewGroup,
                false
            )
            return DescriptionViewHolder(binding)
        }
    }

    fun bind(item: AddDescriptionItem) {
        // A null description becomes an empty string. The flag 0 selects the legacy HTML parsing
        // mode.
        binding.descriptionTv.text = HtmlCompat.fromHtml(item.description ?: "", 0)
        // Without this movement method, links still render but do not respond to taps.
        binding.descriptionTv.movementMethod = LinkMovementMethod.getInstance()
    }
}
