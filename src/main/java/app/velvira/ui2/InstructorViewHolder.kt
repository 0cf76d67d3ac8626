/*
 * Shows one instructor card with a name line and, when the instructor has videos, a video preview
 * that starts playback on tap. bind uses only the first entry of videoInfo: it sets the click
 * listener, loads the thumbnail and writes the video name. A tap goes through the companion's
 * private onVideoClick to playVideo. playVideo derives a video id for Youtube-hosted videos, hands
 * the context and a VideoPlayerBundle to SelectModule, and then opens CommonVideoActivity.
 */
package app.velvira.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.KnowYourTeachersItemBinding
import app.selectmodule.SelectModule
import app.utils.UiHelper
import app.utils2.PlaceholderHelper
import com.dornerio.tbapp.models.course.Instructor
import com.dornerio.tbapp.models.velviRa.VideoInfo
import com.dornerio.tbapp.select.R
import com.dornerio.video_module.commonVideo.CommonVideoActivity
import com.dornerio.video_module.videoPlayer.VideoPlayerBundle

class InstructorViewHolder(private val context: Context, private val binding : KnowYourTeachersItemBinding)
    : RecyclerView.ViewHolder(binding.root){
    companion object Factory {

        @LayoutRes
        val layoutId = R.layout.zennonix_know_your_teachers_item

        /**
         * Factory function to create an instance of [InstructorViewHolder].
         *
         * @param &inflater: LayoutInflater
         * @param &parent: ViewGroup
         * @return [InstructorViewHolder]
         */
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): InstructorViewHolder {

            //Get ViewDataBinding that populates layout into view
            val binding = DataBindingUtil.inflate(
                inflater,
                layoutId,
                parent,
                false
            ) as KnowYourTeachersItemBinding

            return InstructorViewHolder(context, binding)
        }

        private fun onVideoClick(holder: InstructorViewHolder, video: VideoInfo, it: View?) {
            holder.playVideo(video)
        }
    }

    init {
        PlaceholderHelper()
    }

    /**
     * Function to bind the [Instructor] to xml.
     *
     * @param item: [Instructor]
     */

    fun bind(item: Instructor) {


        // Only the first video is used. With no videos, the video name, thumbnail and click
        // listener are cleared.
        if(item.videoInfo.isNotEmpty()){

            setVideoClickListener(item.videoInfo.get(0))

            loadThumbnail(item)

            binding.videoName.text = item.videoInfo.get(0).name

        } else {
            binding.videoContainer.setOnClickListener(null)
            binding.videoThumbnailIv.setImageDrawable(null)
            binding.videoName.text = ""
        }

        // The name follows the fixed prefix "By- ", so a name X is shown as "By- X".
        binding.instructorName.text ="By- "+item.name
    }

    fun setVideoClickListener(videoInfo: VideoInfo) {
        // The listener captures this VideoInfo. A later bind with another video replaces it with a
        // new listener.
        binding.videoContainer.setOnClickListener { onVideoClick(this,videoInfo, it) }
    }

    private fun loadThumbnail(instructor: Instructor) {
        // This reads index 0 directly, so it must only be called when videoInfo is non-empty, as
        // bind ensures. With a null thumbnail nothing is loaded and the image view is left as it
        // was.
        var url: String? = instructor.videoInfo.get(0).thumbnail
        if (url != null) {
            UiHelper.loadImageFixingScheme(
                context, binding.videoThumbnailIv, url,
                com.dornerio.tbapp.resource_module.R.drawable.ic_testbook_logo_light
            )
        }

    }

    private fun playVideo(info: VideoInfo) {
        var videoId = ""
        // The comparison is exact and case-sensitive. For any other hosting medium, videoId stays
        // empty.
        if (info.hostingMedium == "Youtube") {
            // Splitting on both the embed prefix and the fixed query suffix leaves the id at index
            // 1. For example, prefix + "abc" + suffix splits into ["", "abc", ""], so videoId
            // becomes "abc".
            val processstring: List<String> = info.url.split("https://www.youtube.com/embed/", "?autoplay=1&modestbranding=1&rel=0")
            videoId = processstring[1]
        }
        val mBundle = VideoPlayerBundle(
            info.url, info.hostingMedium, info.m3u8,
            videoId
        )
        val pair = Pair(
            itemView.context, mBundle
        )
        SelectModule.sendSelectChannelData(pair)
        CommonVideoActivity.start(context, mBundle)
    }
}
