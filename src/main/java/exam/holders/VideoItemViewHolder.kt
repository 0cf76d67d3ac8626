/*
 * Shows one video in a list row with its name and its description rendered from HTML. A tap on the
 * row opens VideoActivity, and the share icon opens a popup menu. bind does nothing for a null
 * video, so a recycled row keeps its previous content and listeners. Each tap on the share icon
 * builds a new PopupMenu anchored to the icon. Choosing the share item shares the video id through
 * VideoShare and logs an analytics event with the same context.
 */
package exam.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent
import com.dornerio.tbapp.android.video.VideoActivity
import com.dornerio.tbapp.models.exam.liveVideosReponse.Video
import bindings.ItemPrepStrategyExamScreenBinding
import video.share.VideoShare
import androidx.core.text.HtmlCompat

class VideoItemViewHolder(val binding: ItemPrepStrategyExamScreenBinding, viewModel: ViewModel) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds only the most recent popup; every tap on the share icon replaces it with a new one.
     */
    private var popupMenu: PopupMenu? = null

    companion object {
        val layoutRes = R.layout.item_prep_strategy_exam_screen
        fun create(inflater: LayoutInflater, parent: ViewGroup, viewModel: ViewModel): VideoItemViewHolder {
            val binding = DataBindingUtil.inflate<ItemPrepStrategyExamScreenBinding>(
                    inflater, layoutRes, parent, false)
            return VideoItemViewHolder(binding, viewModel)
        }
    }

    fun bind(video: Video?) {
        if (video != null) {
            bindText(video)
            bindClicks(video)
        }
    }

    private fun bindText(video: Video) {
        binding.tvTitle.text = video.name
        binding.tvDescription.text = HtmlCompat.fromHtml(video.description, 0)
    }

    private fun bindClicks(video: Video) {
        binding.root.setOnClickListener {
            // Passes the id of the first specific exam, or "" when that list is null or empty.
            VideoActivity.startWithExam(it.context, video._id, video.specificExams?.getOrNull(0)?.id ?: "")
        }
        binding.ivShare.setOnClickListener {
            showShareMenu(video._id)
        }
    }

    private fun showShareMenu(videoId : String) {
        popupMenu = PopupMenu(itemView.context, binding.ivShare)
        popupMenu?.menuInflater?.inflate(com.dornerio.tbapp.ui.R.menu.share_option, popupMenu?.menu)
        popupMenu?.setOnMenuItemClickListener { item ->
            val id = item?.itemId
            // Other menu items do nothing, but the listener still reports them as handled.
            if (id == com.dornerio.tbapp.ui.R.id.action_share) {
                VideoShare.Sharer.shareVideo(itemView.context, videoId)
                Analytics.trackEvent(
                        AnalyticsEvent(
                                "Videos Module - Videos",
                                "",
                                "Share",
                                ""
                        ),
                        itemView.context
                )
            }
            // Returning true marks the menu click as consumed.
            true
        }
        popupMenu?.show()
    }

}
