/*
 * Shares a video through Common.shareText. The link is the share-link string resource followed by
 * a URL template whose "{videoId}" placeholder is replaced, ignoring case, with the given id.
 */
package video.share

import android.content.Context
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.resource_module.R

class VideoShare{
    companion object Sharer{
        fun shareVideo(context : Context,videoId:String){

            val videoLink = context.getString(R.string.video_share_link) + "https://videos.example/videos/{videoId}".replace("{videoId}", videoId, true)
            val message = context.getString(R.string.share_video)
            Common.shareText(context, message, videoLink)
        }
    }
}
