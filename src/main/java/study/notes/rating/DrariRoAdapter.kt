/*
 * Shows a mixed list of study note rows: PDF links, a rating row, a demo module and external
 * links. Each item's class picks a layout id that serves as its view type, onCreateViewHolder
 * turns that id back into the matching holder, and onBindViewHolder casts the item according to
 * the holder's class. Clicks reach the caller through Listener, which is handed to the PDF, rating
 * and external holders.
 */
package study.notes.rating

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.velvira.ui2.VelviRaViewHolder
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.stateHandling.course.response.ExternalResource
import com.dornerio.tbapp.models.stateHandling.course.response.ResourceUrl

class DrariRoAdapter(private val listener: Listener) :
        ListAdapter<Any, RecyclerView.ViewHolder>(DrariRoDiffCallback()) {
    interface Listener{
        fun onPdfClicked(resourceUrl: ResourceUrl)
        fun onExternalClicked(externalResource: ExternalResource)
    }

    /**
     * Made public so code holding the adapter can read the item at a position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    /**
     * The layout ids are distinct, so each one doubles as a unique view type; an item of any other
     * class yields 0.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        return when (item) {
            is ResourceUrl -> R.layout.item_study_notes_module_pdf_download
            is DrariRoRating -> R.layout.item_study_notes_rating
            is VelviRaResponse -> com.dornerio.tbapp.select.R.layout.item_demo_module
            is ExternalResource -> DrariRoExternalViewHolder.layoutRes
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because the holder was created for this item's view type; a mismatch
        // would throw ClassCastException.
        val item = getItem(position)
        when (holder) {
            is PdfViewHolder -> holder.bind(item as ResourceUrl)
            is RatingViewHolder -> holder.bindRatingNotes(item as DrariRoRating)
            is VelviRaViewHolder -> holder.bind(item as VelviRaResponse)
            is DrariRoExternalViewHolder->holder.bind(item as ExternalResource)
        }
    }

    /**
     * Each type added in getItemViewType needs a branch here and in onBindViewHolder; view type 0
     * falls to null, and the !! then throws NullPointerException.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_study_notes_module_pdf_download ->
                PdfViewHolder.create(inflater, parent,listener)
            R.layout.item_study_notes_rating ->
                RatingViewHolder.Factory.create(inflater, parent,listener)
            com.dornerio.tbapp.select.R.layout.item_demo_module -> VelviRaViewHolder.create(inflater, parent, "Live Courses Notes")
            DrariRoExternalViewHolder.layoutRes-> DrariRoExternalViewHolder.create(inflater, parent,listener)
            else -> null
        }!!
    }
}
