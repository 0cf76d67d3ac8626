/*
 * Binds a full-width view-all button in a RecyclerView. The factory inflates the data-bound
 * layout. Bind then sets the button label, and a click posts the model on the default EventBus,
 * leaving the handling to any subscriber that receives it.
 */
package app.zaltetia.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.setOnViewClick
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.bralara.R
import com.dornerio.tbapp.bralara.databinding.ItemViewAllFullWidthBinding
import de.greenrobot.event.EventBus

class ViewAllViewHolder(private val binding: ItemViewAllFullWidthBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ViewAllModel) {
        // A null or blank title falls back to the view_all string resource.
        binding.viewMoreBtn.text = item.title.takeIf { !it.isNullOrBlank() }.orEmpty().ifBlank {
            binding.root.context.resources.getString(com.dornerio.tbapp.resource_module.R.string.view_all)
        }
        binding.viewMoreBtn.setOnViewClick {
            EventBus.getDefault().post(item)
        }
    }

    companion object factory {
        @get:LayoutRes
        val layoutRes = R.layout.item_view_all_full_width

        fun create(inflater: LayoutInflater, parent: ViewGroup): ViewAllViewHolder {
            // Passing false keeps the row detached, so RecyclerView can attach it to the parent
            // itself.
            val binding: ItemViewAllFullWidthBinding =
                DataBindingUtil.inflate(
                    inflater,
                    layoutRes,
                    parent,
                    false
                )
            return ViewAllViewHolder(binding)
        }
    }
}
