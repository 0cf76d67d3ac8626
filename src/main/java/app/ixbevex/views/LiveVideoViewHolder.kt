/*
 * Binds an Entity into a live-video list row: a Glide-loaded thumbnail, the name, the first tag as
 * category, and a duration badge. The badge's text and style depend on whether the state is
 * "live". For other states, the badge picks minutes, hours or a start date from how many
 * milliseconds the duration holds.
 */
package app.ixbevex.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.R
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.util.concurrent.TimeUnit

open class LiveVideoViewHolder(view: View) : RecyclerView.ViewHolder(view){

    private val thumbnail: ImageView = itemView.findViewById(R.id.video_thumbnail)
    private val duration: TextView = itemView.findViewById(R.id.video_duration)
    private val durationIcon: ImageView = itemView.findViewById(R.id.video_duration_icon)
    private val title: TextView = itemView.findViewById(R.id.video_title)
    private val category: TextView = itemView.findViewById(R.id.video_category)

    open fun bind(entity: Entity) {
        // entity.youtubeUrl is inserted as the id segment of the thumbnail image path.
        val thumbnailUrl = "https://img.youtube.com/vi/${entity.youtubeUrl}/0.jpg"
        Glide.with(itemView.context).load(thumbnailUrl).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnail)
        title.text = entity.name
        // Only the first tag is shown; with null or empty tags the category text is cleared.
        if (!entity.tags.isNullOrEmpty()) {
            category.text = entity.tags[0].name
        } else {
            category.text = ""
        }
        // In the "live" state, the badge shows durationToShow on a black tag with the duration
        // icon visible.
        if (entity.state == "live") {
            duration.text = entity.durationToShow
            duration.background = ContextCompat.getDrawable(itemView.context, com.dornerio.tbapp.resource_module.R.drawable.bg_black_solid_tag)
            durationIcon.visibility = View.VISIBLE
        } else {
            durationIcon.visibility = View.GONE
            // setPadding takes pixels, not dp.
            duration.setPadding(10, 0, 10, 0)
            duration.background = ContextCompat.getDrawable(itemView.context, com.dornerio.tbapp.resource_module.R.drawable.bg_maroon_tag)
            duration.setTextColor(ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.white))
            // Upcoming sessions: minutes up to an hour, hours up to three, then the start date
            when {
                // TimeUnit conversions truncate. For example, 2,700,000 ms is 45 minutes and uses
                // the live_in_minutes plural with 45, while 5,400,000 ms is 90 minutes, which
                // falls through to the hours check as 1 hour.
                TimeUnit.MILLISECONDS.toMinutes(entity.duration.toLong()) in 1..60 -> {
                    duration.text = itemView.resources.getQuantityString(com.dornerio.tbapp.resource_module.R.plurals.live_in_minutes, TimeUnit.MILLISECONDS.toMinutes(entity.duration.toLong()).toInt(), TimeUnit.MILLISECONDS.toMinutes(entity.duration.toLong()))
                }
                // From 61 minutes up to just under 4 hours; 7,140,000 ms (119 minutes) truncates
                // to 1 hour.
                TimeUnit.MILLISECONDS.toHours(entity.duration.toLong()) in 1..3 -> {
                    duration.text = itemView.resources.getQuantityString(com.dornerio.tbapp.resource_module.R.plurals.live_in_hours, TimeUnit.MILLISECONDS.toHours(entity.duration.toLong()).toInt(), TimeUnit.MILLISECONDS.toHours(entity.duration.toLong()))
                }
                // From 4 hours on, the badge shows the live_on text followed by availableFrom
                // formatted as "MMM dd".
                TimeUnit.MILLISECONDS.toHours(entity.duration.toLong()) > 3 -> {
                    duration.text = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.live_on) + Common.formatDate(Common.parseDate(entity.availableFrom), "MMM dd")
                }
                else -> {
                    // Reached when the value is under one minute, for example 59,999 ms, or when
                    // it is zero or negative; these show the live_now text on a red tag.
                    duration.text = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.live_now)
                    duration.background = ContextCompat.getDrawable(itemView.context, com.dornerio.tbapp.resource_module.R.drawable.bg_red_solid_tag)
                    duration.setTextColor(ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.white))
                }
            }
        }

    }
}
