/*
 * Binds a HeadingModel to a single text view, using its title string resource as the text and its
 * style resource as the text appearance. Holders are built through the companion create, which
 * inflates the data-binding layout without attaching it to the parent.
 */
package app.masterclass.holders

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.masterclass.R
import com.dornerio.tbapp.masterclass.databinding.ItemHeadingHolderBinding
import com.dornerio.tbapp.models.masterclassmodule.HeadingModel

class HeadingViewHolder(val context: Context, private val binding: ItemHeadingHolderBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object factory {
        @LayoutRes
        val layoutRes = R.layout.item_heading_holder

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): HeadingViewHolder {
            val binding = DataBindingUtil.inflate<ItemHeadingHolderBinding>(
                inflater, layoutRes, parent, false
            )
            return HeadingViewHolder(context, binding)
        }
    }

    fun bind(item: HeadingModel) {
        // headingTitle is read as a string resource id, so getString throws if it is not a valid
        // id for this context.
        binding.headingText.text = context.getString(item.headingTitle)
        // The single-argument setTextAppearance exists only from API 23; older devices need the
        // overload that takes a context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.headingText.setTextAppearance(item.style)
        } else {
            binding.headingText.setTextAppearance(context, item.style)
        }
    }
}
