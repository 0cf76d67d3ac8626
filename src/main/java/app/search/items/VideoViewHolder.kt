/*
 * Shows one video search result card and opens the video when it is tapped. When the entity has no
 * id, bind hides the card. Otherwise it loads a YouTube thumbnail using the id PlaceholderHelper
 * extracts from the URL, fills in the title and first tag, and sets a tag showing either the
 * duration or a countdown label built from the start and current times. A tap records a
 * click-action analytics event, search analytics and a SearchClickedEvent on the default EventBus,
 * then starts VideoActivity with start attributes built from the entity.
 */
package app.search.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoStartAttributes
import com.dornerio.tbapp.android.video.VideoActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.search.SearchClickedEvent
import de.greenrobot.event.EventBus
import appcontext.AppContextHolder
import bindings.SearchVideoItemBinding
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import app.utils.ThemeUtils
import app.utils2.PlaceholderHelper
import java.util.concurrent.TimeUnit
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class VideoViewHolder(
    private val binding: SearchVideoItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {

        /**
         * layoutRes names the same layout that create inflates.
         */
        @LayoutRes
        val layoutRes: Int = R.layout.search_video_item

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): VideoViewHolder {
            val binding: SearchVideoItemBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.search_video_item,
                viewGroup,
                false
            )
            return VideoViewHolder(binding)
        }
    }

    private fun handleCardClick(entity: Entity, view: View) {
        // The first tag is read by index here, so the entity needs a non-empty tag list by the
        // time the card is tapped.
        Analytics.trackEvent(
            ClickActionEvent(
                Analytics.getFirebaseIdentifier(),
                entity.tags[0].name,
                "Video Card Clicked",
                entity.name
            ),
            itemView.context
        )
        trackSearchVideoClick(entity = entity)
        entity.let {
            // The SearchClickedEvent is posted only when searchId and searchPage are both set,
            // with "Videos" as the result type.
            if (entity.searchId != null && entity.searchPage != null) {
                EventBus.getDefault().post(
                    SearchClickedEvent(
                        entity.searchId.toString(),
                        entity.id,
                        entity.name,
                        entity.searchPage,
                        layoutPosition,
                        "Videos"
                    )
                )
            }
            VideoActivity.start(
                itemView.context,
                entity.id, buildAnalyticsAttributes(entity = entity)
            )
        }
    }

    /**
     * Source and course name are fixed strings and the course and category ids are empty; title,
     * id, type and duration come from the entity, and the position is layoutPosition at the time
     * of the tap.
     */
    private fun buildAnalyticsAttributes(entity: Entity) = VideoStartAttributes(
        videoTitle = entity.name,
        videoID = entity.id,
        videoType = entity.type,
        videoDuration = entity.duration,
        source = "LiveTestPromotions",
        courseID = "",
        categoryID = "",
        couseName = "Mini Analysis",
        adapterPosition = layoutPosition
    )

    private fun trackSearchVideoClick(entity: Entity) {
        // Only the two named search pages post an analytics event; any other page posts nothing.
        when (entity.searchPage) {
            "IndividualVideosSearchPage" -> EventBus.getDefault()
                .post(SearchAnalyticsEvent(entity, "search_video_click"))
            "AllResultsPage" -> EventBus.getDefault()
                .post(SearchAnalyticsEvent(entity, "search"))
        }
    }

    /**
     * Views are bound only when entity.id is non-null. Otherwise the card is hidden and its click
     * listener cleared.
     */
    fun bind(entity: Entity, youtubeHelper: PlaceholderHelper) {
        if (entity.id != null) {
            // The card is made visible again because a recycled holder may have been hidden by an
            // earlier bind of an entity without an id.
            binding.cardContainer?.let { container ->
                container.visibility = View.VISIBLE
                container.background = ResourcesCompat.getDrawable(
                    itemView.context.resources,
                    ThemeUtils.resolveAttr(
                        itemView.context,
                        com.dornerio.tbapp.resource_module.R.attr.selector_bg_secondary_background_button
                    ),
                    null
                )
            }

            val videoId = youtubeHelper.extractVideoId(entity.url)

            // The extracted video id is placed into the YouTube thumbnail image path, and the
            // image fades in with a cross-fade.
            Glide.with(itemView.context)
                .load("https://img.youtube.com/vi/$videoId/0.jpg")
                .transition(
                    DrawableTransitionOptions.withCrossFade()
                )
                .into(binding.thumbnail)

            binding.title.text = entity.name

            // Only the first tag is shown. A null or empty tag list leaves the tag text as it was.
            entity.tags?.firstOrNull()?.let {
                binding.tagText.text = it.name
            }

            // When a duration exists and isLiveNow reports the entity as live from its current,
            // start and duration values, the tag shows the formatted duration on a black
            // background.
            if (binding.durationTag != null && entity.duration != null && AppContextHolder.isLiveNow(
                    entity.curTime,
                    entity.startTime,
                    entity.duration
                )
            ) {
                binding.durationTag.text =
                    Common.formatDuration(entity.duration)
                binding.durationTag.background = ContextCompat.getDrawable(
                    itemView.context,
                    com.dornerio.tbapp.resource_module.R.drawable.bg_black_solid_tag
                )
            } else {
                // startMillis is the time left before the start, computed as the parsed start time
                // minus the parsed current time; it is negative once the start has passed.
                val startMillis =
                    Common.parseDate(entity.startTime).time - Common.parseDate(entity.curTime).time
                binding.durationTag.setPadding(10, 0, 10, 0)
                binding.durationTag.background = ContextCompat.getDrawable(
                    itemView.context,
                    com.dornerio.tbapp.resource_module.R.drawable.bg_maroon_tag
                )
                binding.durationTag.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        com.dornerio.tbapp.resource_module.R.color.white
                    )
                )
                // The branches compare truncated whole units. For example, 45 minutes shows
                // live_in_minutes with 45, and 90 minutes (90 is over 60, but 1 hour) shows
                // live_in_hours with 1. Five hours shows the date label, while under one minute or
                // a negative value gives 0 hours and falls to live now.
                if (1 <= TimeUnit.MILLISECONDS.toMinutes(startMillis) && TimeUnit.MILLISECONDS.toMinutes(
                        startMillis
                    ) <= 60
                ) {
                    binding.durationTag.text = itemView.resources
                        .getQuantityString(
                            com.dornerio.tbapp.resource_module.R.plurals.live_in_minutes,
                            TimeUnit.MILLISECONDS.toMinutes(startMillis).toInt(),
                            TimeUnit.MILLISECONDS.toMinutes(startMillis)
                        )
                } else if (1 <= TimeUnit.MILLISECONDS.toHours(startMillis) && TimeUnit.MILLISECONDS.toHours(
                        startMillis
                    ) <= 3
                ) {
                    binding.durationTag.text = itemView.resources.getQuantityString(
                        com.dornerio.tbapp.resource_module.R.plurals.live_in_hours,
                        TimeUnit.MILLISECONDS.toHours(startMillis).toInt(),
                        TimeUnit.MILLISECONDS.toHours(startMillis)
                    )
                } else if (TimeUnit.MILLISECONDS.toHours(startMillis) > 3) {
                    // This label formats availableFrom, not startTime, as month and day.
                    binding.durationTag.text =
                        "Live on " + Common.formatDate(
                            Common.parseDate(entity.availableFrom),
                            "MMM dd"
                        )
                } else {
                    // This live-now fallback overrides the maroon background set above with a red
                    // one.
                    binding.durationTag.text =
                        itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.live_now)
                    binding.durationTag?.background = ContextCompat.getDrawable(
                        itemView.context,
                        com.dornerio.tbapp.resource_module.R.drawable.bg_red_solid_tag
                    )
                    binding.durationTag.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            com.dornerio.tbapp.resource_module.R.color.white
                        )
                    )
                }
            }

            // The click listener is set only for entities that have an id, and each bind replaces
            // the listener from the previous bind.
            binding.cardContainer.setOnClickListener { view ->
                handleCardClick(
                    entity,
                    view
                )
            }
        } else {
            binding.cardContainer?.visibility = View.GONE
            binding.cardContainer?.setOnClickListener(null)
        }
    }
}
