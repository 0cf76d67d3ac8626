/*
 * Binds an external link row. The title shows the link text, and a non-empty link makes the row
 * clickable and fully opaque, while a missing link dims it and shows an unavailable label. create
 * inflates the row with data binding and adds elevation, and the adapter uses layoutRes as this
 * row's view type.
 */
package study.notes.rating

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.ThemeUtils
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.stateHandling.course.response.ExternalResource
import bindings.ItemStudyNotesExternalModuleBinding

class DrariRoExternalViewHolder(
    private val binding: ItemStudyNotesExternalModuleBinding,
    val listener: DrariRoAdapter.Listener,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(resourceObjects: ExternalResource) {
        binding.titleTv.text = resourceObjects.linkText
        // Both branches set the click listener, alpha and label, because a recycled holder keeps
        // the previous row's state.
        if(!resourceObjects.link.isNullOrEmpty()){
            itemView.setOnClickListener {
                listener.onExternalClicked(resourceObjects)
            }
            binding.titleTv.alpha = 1f
            binding.icon.alpha = 1f
            binding.unavailableTv.visibility = View.GONE
        }else {
            itemView.setOnClickListener(null)
            binding.titleTv.alpha = 0.5f
            binding.icon.alpha = 0.5f
            binding.unavailableTv.visibility = View.VISIBLE
        }

        // ThemeUtils maps the resource's background value to a drawable for the current context.
        itemView.background = ContextCompat.getDrawable(itemView.context, ThemeUtils.getBackgroundDrawableRes(itemView.context, resourceObjects.background))
    }

    companion object {
        fun create(
            inflater: LayoutInflater, parent: ViewGroup,
            listener: DrariRoAdapter.Listener
        ): DrariRoExternalViewHolder {
            // attachToRoot is false because RecyclerView adds the row itself.
            val binding = DataBindingUtil.inflate<ItemStudyNotesExternalModuleBinding>(
                inflater, layoutRes, parent, false
            )
            ViewCompat.setElevation(
                binding.root,
                4f
            )
            return DrariRoExternalViewHolder(
                binding,
                listener
            )
        }

        /**
         * DrariRoAdapter also uses this as the view type, so changing it changes which items reach
         * this holder.
         */
        val layoutRes = R.layout.item_study_notes_external_module
    }
}
