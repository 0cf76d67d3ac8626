/*
 * Shows one discussion video row in the test analysis list and opens the video when the row is
 * tapped. create inflates the row through data binding. bind fills the title, a minutes subtitle,
 * the divider and a rounded thumbnail, then sets the click listener. A tap goes through
 * onDiscussionClick, which builds a VideoPlayerBundle, starts CommonVideoActivity with it and then
 * calls logVideoOpened to send a TestDiscussionViewedEvent. The click path depends on bind having
 * already written defaults into the shared discussion model.
 */
package app.analysis.holder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.ScheduleSlot
import app.databinding.test.BaseFooterBinding
import app.utils.ImageUtils
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.TestDiscussionViewedEvent
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.misc.TestAnalysis
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2DiscussionItem
import com.dornerio.video_module.videoPlayer.VideoPlayerBundle
import com.dornerio.tbapp.test.R
import com.dornerio.video_module.commonVideo.CommonVideoActivity

class DiscussionViewHolder(private val binding: BaseFooterBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

        @LayoutRes
        val layoutRes: Int = R.layout.list_item_analysis_test_discussion

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): DiscussionViewHolder {
            // attachToParent is false because RecyclerView attaches the row to the parent itself.
            val binding =
                DataBindingUtil.inflate<BaseFooterBinding>(
                    inflater,
                    layoutRes,
                    parent,
                    false
                )
            return DiscussionViewHolder(binding)
        }

        private fun onDiscussionClick(
            video: TestAnalysis.TestDiscussion,
            holder: DiscussionViewHolder,
            item: TestAnalysis2DiscussionItem,
            it: View?
        ) {
            val url = video.url
            var hostingMedium = video.hostingMedium
            val m3u8 = video.m3u8
            val ytid = video.ytid

            // url and hostingMedium must be non-null here. m3u8 and ytid are already non-null,
            // because bind replaced their nulls with empty strings on this same object before it
            // set the listener.
            val bundle = VideoPlayerBundle(url!!, hostingMedium!!, m3u8!!, ytid!!);

            val intent = Intent(holder.itemView.context, CommonVideoActivity::class.java)
            intent.putExtra("video_player_bundle", bundle)
            // The wall-clock time of the tap, in milliseconds, is sent under video_start_time.
            intent.putExtra("video_start_time", System.currentTimeMillis())
            intent.putExtra("video_id", video.videoId)
            intent.putExtra("video_name", video.name)

            holder.itemView.context.startActivity(intent);
            // The event is tracked only after startActivity has been called.
            holder.logVideoOpened(video, item)
        }
    }

    private fun logVideoOpened(it: TestAnalysis.TestDiscussion, item: TestAnalysis2DiscussionItem) {

        // The event carries its data in a ScheduleSlot: video id in startTime, name in endTime and
        // test id in room. Every other text field is blank and the slot label is fixed.
        val scheduleSlot = ScheduleSlot()
        scheduleSlot.startTime = it.videoId
        scheduleSlot.endTime = it.name
        scheduleSlot.room = item.testId
        scheduleSlot.teacher = ""
        scheduleSlot.course = ""
        scheduleSlot.section = ""
        scheduleSlot.term = ""
        scheduleSlot.notes = ""
        scheduleSlot.slotLabel = "Solution & Analysis - Analysis"
        scheduleSlot.dayOfWeek = ""
        scheduleSlot.recurrence = ""

        Analytics.trackEvent(TestDiscussionViewedEvent(scheduleSlot), itemView.context)
    }

    fun bind(item: TestAnalysis2DiscussionItem) {

        val data = item.testDiscussion
        binding.titleView.text = data.name
        val duration = DateUtils2.toMinutes(data.duration)
        binding.subtitleView.text = "$duration mins"

        if (item.shouldShowDivider) {
            binding.dividerView.visibility = View.VISIBLE
        } else {
            binding.dividerView.visibility = View.GONE
        }

        // These checks write empty strings into the model object itself, so the values stay in
        // place for later binds and for the click handler.
        if (data.thumbnail == null)
            data.thumbnail = ""

        if (data.m3u8 == null)
            data.m3u8 = ""

        if (data.ytid == null)
            data.ytid = ""

        // YouTube videos use the default YouTube thumbnail for the video id
        if (data.hostingMedium.equals("Youtube"))
            // The comparison is case-sensitive, so only the exact value Youtube takes this branch
            // and replaces any thumbnail set earlier.
            data.thumbnail = "https://img.youtube.com/vi/" + data.ytid + "/default.jpg"

        ImageUtils.loadRoundedImage(itemView.context, binding.iconView, data.thumbnail)
        // Each bind replaces the listener, so a tap always uses the most recently bound item and
        // holder.
        binding.root.setOnClickListener { onDiscussionClick(data, this, item, it) }
    }

}
