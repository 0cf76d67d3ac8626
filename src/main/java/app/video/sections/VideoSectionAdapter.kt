/*
 * Feeds a video screen that mixes section rows with category rows. A section row is either a
 * LiveVideo or a PopularVideo list, and a category row is a Category. getItemViewType maps each
 * item class to an int: one of two small constants, or a layout resource id for categories.
 * onCreateViewHolder turns both constants into a VideoSectionTitleViewHolder on the same layout.
 * onBindViewHolder then checks the item's class again to pick the title string, the list and the
 * boolean flag. The time value and the shared SectionActionListener are passed on unchanged.
 * VideoItemDiffCallback drives the list updates.
 */
package app.video.sections

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.elratra.VideoItemDiffCallback
import app.ui.callbacks.SectionActionListener
import app.video.category.CategoryViewHolder
import app.video.holders.VideoSectionTitleViewHolder
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.exam.elraTra.models.LiveVideo
import com.dornerio.tbapp.models.exam.elraTra.models.PopularVideo
import com.dornerio.tbapp.models.exam.videoCategoryResponse.Category

class VideoSectionAdapter(
    private val context: Context,
    private val clickListener: SectionActionListener
) : ListAdapter<Any, RecyclerView.ViewHolder>(VideoItemDiffCallback()) {

    /**
     * Resource ids are never 0 or 1, so these constants cannot clash with the category layout id
     * that is also used as a view type.
     */
    private val titleViewType = 0
    private val liveViewType = 1

    override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    /**
     * Items of any other class fall back to titleViewType. In bind they match neither branch, so
     * the holder is left with whatever it last showed.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return when (getItem(position)) {
            is LiveVideo -> liveViewType
            is PopularVideo -> titleViewType
            is Category -> R.layout.exam_video_category_item
            else -> titleViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is VideoSectionTitleViewHolder -> {
                // Both sections share one holder class. Only the title resource, the list and the
                // boolean differ between them.
                if (item is LiveVideo) {
                    holder.bind(
                        context.getString(com.dornerio.tbapp.resource_module.R.string.live_videos_titl3e),
                        item.liveVideoList,
                        false,
                        item.curTime,
                        clickListener
                    )
                } else if (item is PopularVideo) {
                    holder.bind(
                        context.getString(com.dornerio.tbapp.resource_module.R.string.latest_videos_title),
                        item.popularVideoList,
                        true,
                        item.curTime,
                        clickListener
                    )
                }

            }
            is CategoryViewHolder -> holder.bind(item as Category)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder? = when (viewType) {
            // The two section types build identical holders, but as separate view types
            // RecyclerView pools them apart. A live-section holder is therefore only reused for
            // live sections.
            titleViewType -> {
                val view = inflater.inflate(
                    R.layout.layout_video_section_title,
                    parent,
                    false
                )
                VideoSectionTitleViewHolder(view)
            }
            liveViewType -> {
                val view = inflater.inflate(
                    R.layout.layout_video_section_title,
                    parent,
                    false
                )
                VideoSectionTitleViewHolder(view)
            }
            // CategoryViewHolder's own factory does the inflation for this type.
            R.layout.exam_video_category_item -> CategoryViewHolder.create(inflater, parent)
            else -> null
        }
        // getItemViewType only returns the three handled values; any other gives null here, which
        // !! turns into a NullPointerException.
        return viewHolder!!
    }

}
