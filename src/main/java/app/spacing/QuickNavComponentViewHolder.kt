/*
 * Binds one quick-nav tile from a QuickNavUIComponent. It loads a drawable resource into the icon
 * through ImageLoader without transformation, sets a string-resource title, shows or removes a
 * live dot by a flag, and forwards root clicks to the QuickNavListener. The companion inflates the
 * layout and exposes its id as the view type.
 */
package app.spacing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.ItemQuickNavComponentBinding
import app.toast.ImageLoader
import com.bumptech.glide.request.RequestOptions
import com.dornerio.tbapp.models.bralara.postPurchase.QuickNavUIComponent
import com.dornerio.tbapp.bralara.R
import quicknav.QuickNavListener

class QuickNavComponentViewHolder(
    context: Context,
    val binding: ItemQuickNavComponentBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        model: QuickNavUIComponent,
        clickListener: QuickNavListener
    ) {
        // model.img is a drawable resource id. If it resolves to null, the icon view is not
        // updated and keeps whatever it showed before.
        val drawable = ContextCompat.getDrawable(binding.root.context, model.img)
        if(drawable != null){
            ImageLoader.load(
                imageView = binding.entityIv,
                icon = drawable,
                requestOptions = RequestOptions.noTransformation()
            )
        }
        binding.titleTv.text = binding.root.context.getString(model.title)
        // Uses GONE rather than INVISIBLE, so a tile without the dot takes up no space for it.
        binding.liveDotIv.visibility = when(model.liveDot){
            true -> View.VISIBLE
            false -> View.GONE
        }
        // The listener is replaced on each bind, so a recycled tile reports its current model.
        binding.root.setOnClickListener {
            onItemClick(
                clickListener = clickListener,
                model = model,
                view = it
            )
        }
    }

    private fun onItemClick(
        clickListener: QuickNavListener,
        model: QuickNavUIComponent,
        view: View?
    ) {
        clickListener.onComponentClicked(model)
    }

    companion object {
        private val LAYOUT = R.layout.item_quick_nav_component

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): QuickNavComponentViewHolder {
            val binding = DataBindingUtil.inflate<ItemQuickNavComponentBinding>(
                inflater, getLayoutResId(), parent, false
            )
            return QuickNavComponentViewHolder(context, binding)
        }

        fun getLayoutResId(): Int {
            return LAYOUT
        }
    }
}
