package viewholders

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.passes.LiveClassStatusHelper
import app.toast.ImageLoader
import app.ui.callbacks.SectionActionListener
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.stateHandling.course.response.Entity

/**
 * A video card of the horizontal video lists (card_video_horizontal): the thumbnail, the title
 * and one line of state read at the server's current time: live now, the time left before it
 * starts, its start, or its length once it has run. A tap opens the video through the listener.
 */
class VideoCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val thumbnail: ImageView = itemView.findViewById(R.id.video_thumbnail)
    private val title: TextView = itemView.findViewById(R.id.video_title)
    private val meta: TextView = itemView.findViewById(R.id.video_meta)

    fun bind(entity: Entity, curTime: String?, courseId: String?, listener: SectionActionListener?, position: Int) {
        title.text = entity.name
        ImageLoader.load(thumbnail, entity.thumbnail)
        val resources = itemView.resources
        meta.text = when (val status = LiveClassStatusHelper.getLiveClassStatus(resources, curTime, entity.startTime, entity.duration.toInt())) {
            LiveClassStatusHelper.LIVE_NOW -> resources.getString(com.dornerio.tbapp.resource_module.R.string.live_now)
            LiveClassStatusHelper.LIVE_IN_X_TIME -> LiveClassStatusHelper.getTimeLeft(entity.startTime, curTime)
            LiveClassStatusHelper.LIVE_CLASS_EXPIRED -> DateUtils.formatElapsedTime(entity.duration)
            else -> status
        }
        itemView.setOnClickListener {
            listener?.onSectionOpened(courseId ?: "", entity.id, position, entity.name)
        }
    }
}
