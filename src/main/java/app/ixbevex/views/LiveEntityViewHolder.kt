/*
 * Extends the live row with a view count, a share action and a row click, on top of the thumbnail,
 * title, category and duration badge that LiveVideoViewHolder binds. bind calls super first, then
 * sets the extra fields.
 */
package app.ixbevex.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.base.EventBus
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import video.share.VideoShare

/**
 * Renders live entity view
 */
class LiveEntityViewHolder(private val view: View) : LiveVideoViewHolder(view) {

    private val viewsView: TextView = itemView.findViewById(R.id.views_tv)
    private val shareIcon: ImageView = itemView.findViewById(R.id.share_iv)

    /**
     * Binds data in the view
     */
    override fun bind(entity: Entity) {
        super.bind(entity)
        // The raw viewCount string is followed by the space_views suffix, for example "120" plus
        // that suffix.
        viewsView.text = entity.statistics.viewCount + itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.space_views)
        shareIcon.setOnClickListener {
            VideoShare.shareVideo(itemView.context, entity.id)
            // Sharing also records a share click event under "Videos Module - Videos".
            Analytics.trackEvent(ClickActionEvent("Videos Module - Videos", "", "Share", ""), itemView.context)
        }
        // A tap on the row posts the entity id under "video_click" on the app EventBus.
        view.setOnClickListener { EventBus.post("video_click", entity.id) }
    }

}
