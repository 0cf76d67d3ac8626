/*
 * Binds a VideoInfo header row: the view count with its suffix, the title rendered from HTML, and
 * two share targets. Both the icon and the text share via VideoShare, with an empty id when
 * videoId is null. Only the icon tap also records an analytics event.
 */
package app.ixbevex.views

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.models.ixbeVex.model.VideoInfo
import video.share.VideoShare

/**
 * Renders statistics view
 */
class VideoStatsViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    private val titleView: TextView = view.findViewById(R.id.title_tv)
    private val viewsView: TextView = view.findViewById(R.id.views_tv)
    private val shareIcon: ImageView = view.findViewById(R.id.share_iv)
    private val shareText: TextView = view.findViewById(R.id.share_tv)

    /**
     * Binds data in the view
     */
    fun bind(statistics: VideoInfo) {
        // Both branches show the count followed by space_views and make it visible; a count of "0"
        // is written as the literal "0".
        if ("0" != statistics.viewCount) {
            viewsView.text = statistics.viewCount + view.context.getString(com.dornerio.tbapp.resource_module.R.string.space_views)
            viewsView.visibility = View.VISIBLE
        } else {
            viewsView.text = "0" + view.context.getString(com.dornerio.tbapp.resource_module.R.string.space_views)
            viewsView.visibility = View.VISIBLE
        }
        titleView.text = statistics.title
        shareIcon.setOnClickListener {
            VideoShare.shareVideo(itemView.context, statistics.videoId.orEmpty())
            Analytics.trackEvent(ClickActionEvent("Videos Module - Videos", "", "Share", ""), itemView.context)
        }
        // A tap on the text shares the video without recording an analytics event.
        shareText.setOnClickListener { VideoShare.shareVideo(itemView.context, statistics.videoId.orEmpty()) }

        // Replaces the plain text set above, so HTML tags and entities in the title are rendered.
        titleView.text = Html.fromHtml(statistics.title)
    }

}
