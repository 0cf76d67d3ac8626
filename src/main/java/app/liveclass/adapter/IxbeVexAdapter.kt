/*
 * Shows a mixed list of VideoInfo, Instructor, Entity and String items in a RecyclerView, giving
 * each item class its own row layout and view holder. getItemViewType returns a layout resource
 * id, and that id also serves as the view type. onCreateViewHolder inflates that id directly and
 * picks the matching holder class. onBindViewHolder then casts the item back according to the
 * holder's class. Deciding which rows changed between list submissions is left to
 * IxbeVexDiffCallback.
 */
package app.liveclass.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ixbevex.views.InstructorViewHolder
import app.ixbevex.views.LiveEntityViewHolder
import app.ixbevex.views.TitleViewHolder
import app.ixbevex.views.VideoStatsViewHolder
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.ixbeVex.model.Instructor
import com.dornerio.tbapp.models.ixbeVex.model.VideoInfo

class IxbeVexAdapter :
    ListAdapter<Any, RecyclerView.ViewHolder>(IxbeVexDiffCallback()) {

    /**
     * The result is the layout id of the row, so creating and binding both depend on this one
     * mapping from item class to layout.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)

        return when (item) {
            is VideoInfo -> {
                R.layout.item_video_info
            }
            is Instructor -> {
                R.layout.item_instructor_info
            }
            is Entity -> {
                R.layout.item_video_share_horizontal
            }
            is String -> {
                R.layout.item_video_title
            }
            else -> {
                // Items of any other class get the Entity row layout, and so a
                // LiveEntityViewHolder.
                R.layout.item_video_share_horizontal
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast in each branch holds because getItemViewType chose the holder from the same
        // item's class; a holder of any other class is left unbound.
        when (holder) {
            is VideoStatsViewHolder -> {
                holder.bind(getItem(position) as VideoInfo)
            }
            is InstructorViewHolder -> {
                holder.bind(getItem(position) as Instructor)
            }
            is LiveEntityViewHolder -> {
                holder.bind(getItem(position) as Entity)
            }
            is TitleViewHolder -> {
                holder.bind(getItem(position) as String)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = inflater.inflate(viewType, parent, false)

        val viewHolder = when (viewType) {
            R.layout.item_video_info -> {
                VideoStatsViewHolder(view)
            }
            R.layout.item_instructor_info -> {
                InstructorViewHolder(view)
            }
            R.layout.item_video_share_horizontal -> {
                LiveEntityViewHolder(view)
            }
            R.layout.item_video_title -> {
                TitleViewHolder(view)
            }
            else -> {
                // Reached only for a view type that getItemViewType never returns.
                throw UninitializedPropertyAccessException("lateinit property viewHolder has not been initialized")
            }
        }

        return viewHolder
    }
}
