/*
 * Binds a PDF notes row. An item with a URL shows its name, stays fully opaque and reports clicks
 * through Listener, while one without a URL is dimmed, cannot be clicked and is labelled with its
 * language. create inflates the layout through data binding and raises the row with elevation.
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
import com.dornerio.tbapp.models.stateHandling.course.response.ResourceUrl
import bindings.ItemStudyNotesModulePdfDownloadBinding

class PdfViewHolder(
    private val binding: ItemStudyNotesModulePdfDownloadBinding,
    val listener: DrariRoAdapter.Listener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            inflater: LayoutInflater, parent: ViewGroup,
            listener: DrariRoAdapter.Listener
        ): PdfViewHolder {
            val binding = DataBindingUtil.inflate<ItemStudyNotesModulePdfDownloadBinding>(
                inflater, layoutRes, parent, false
            )
            // Elevation is given in pixels, so 4f means four pixels, not 4 dp.
            ViewCompat.setElevation(binding.root, 4f)
            return PdfViewHolder(binding, listener)
        }

        /**
         * Matches the layout id that DrariRoAdapter returns as this holder's view type.
         */
        val layoutRes = R.layout.item_study_notes_module_pdf_download
    }

    fun bind(resourceObjects: ResourceUrl) {

        // Default title, replaced below when the notes have no URL.
        binding.titleTv.text = resourceObjects.name

        if(resourceObjects.url.isNullOrEmpty()){
            // For language Hindi the title reads Hindi, a space, then the notes string.
            binding.titleTv.text = resourceObjects.language+" "+itemView.resources.getString(com.dornerio.tbapp.resource_module.R.string.notes)
            binding.titleTv.alpha = 0.5f
            binding.icon.alpha = 0.5f
            binding.unavailableTv.visibility = View.VISIBLE
            // The {lang} placeholder takes the language, or nothing when the language is null.
            binding.unavailableTv.text = itemView.resources.getString(com.dornerio.tbapp.resource_module.R.string.notes_unavailable).replace("{lang}",resourceObjects.language?:"")
            // Cleared because a recycled holder may still carry a listener from an earlier row.
            itemView.setOnClickListener(null)
        }else{
            binding.titleTv.alpha = 1f
            binding.icon.alpha = 1f
            binding.unavailableTv.visibility = View.GONE
            itemView.setOnClickListener {
                listener.onPdfClicked(resourceObjects)
            }
        }

        itemView.background =
            ContextCompat.getDrawable(itemView.context, ThemeUtils.getBackgroundDrawableRes(itemView.context, resourceObjects.background))
    }
}
