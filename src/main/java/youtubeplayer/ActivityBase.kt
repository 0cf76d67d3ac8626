package youtubeplayer

import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.ErrorStateEvent
import com.dornerio.tbapp.analytics.analytics_events.VideoStartEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoStartAttributes
import com.dornerio.tbapp.base.PostErrorEventWorker
import com.dornerio.tbapp.models.utils.SerializeDeserializeUtil

/**
 * The base of screens that play a video in a YouTube player fragment: an AppCompat activity, so
 * the player fragment is hosted by its support fragment manager. It initializes the player, plays
 * a video once the player is ready (a video asked for earlier waits for it), reports the video
 * start with the screen's start attributes and posts error events.
 */
open class ActivityBase : AppCompatActivity(), YouTubePlayer.OnInitializedListener {

    /** Whether the screen was opened from a link followed in a browser. */
    var isFromBrowser: Boolean = false

    private var player: YouTubePlayer? = null
    private var pendingVideoId: String? = null
    private var startAttributes: VideoStartAttributes? = null
    private var playerFragment: YouTubePlayerSupportFragment? = null

    fun initializePlayer(fragment: YouTubePlayerSupportFragment, attributes: VideoStartAttributes?) {
        startAttributes = attributes
        playerFragment = fragment
        fragment.initialize(YOUTUBE_DEVELOPER_KEY, this)
    }

    /** The player, or null before it is initialized or after it failed. */
    fun currentPlayer(): YouTubePlayer? = player

    /**
     * Plays a video given by its YouTube link or id; before the player is ready it waits for it.
     * A player the screen released (as VideoActivity does for a next video picked from its list)
     * refuses it: the fragment is initialized again, and its new player plays the video.
     */
    fun playVideo(youtubeUrl: String) {
        val videoId = videoIdOf(youtubeUrl)
        val ready = player
        if (ready == null) {
            pendingVideoId = videoId
            return
        }
        try {
            ready.loadVideo(videoId)
        } catch (released: IllegalStateException) {
            player = null
            pendingVideoId = videoId
            playerFragment?.initialize(YOUTUBE_DEVELOPER_KEY, this)
            return
        }
        startAttributes?.let { Analytics.trackEvent(VideoStartEvent(it), this) }
    }

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider?,
        youTubePlayer: YouTubePlayer?,
        wasRestored: Boolean
    ) {
        player = youTubePlayer
        pendingVideoId?.let {
            pendingVideoId = null
            playVideo(it)
        }
    }

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider?,
        result: YouTubeInitializationResult?
    ) {
        Log.e("ActivityBase", "YouTube player initialization failed: $result")
    }

    /** Sends the error event through WorkManager when remote config enables error events. */
    fun postErrorEvent(errorStateEventAttributes: ErrorStateEventAttributes, throwable: Throwable) {
        if (!RemoteConfigValues.getInstance().shouldPostErrorEvents()) return
        try {
            val data = Data.Builder()
                .putString("data", SerializeDeserializeUtil.serializeToJson(errorStateEventAttributes))
                .build()
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = OneTimeWorkRequest.Builder(PostErrorEventWorker::class.java)
                .setConstraints(constraints).setInputData(data).build()
            WorkManager.getInstance(this).enqueue(request)
        } catch (e: Exception) {
            // If scheduling the work fails, the event goes to analytics instead.
            Analytics.trackEvent(ErrorStateEvent(errorStateEventAttributes), this)
            Log.e("ActivityBase", "work manager exception for $throwable", e)
        }
    }

    /** "https://www.youtube.com/watch?v=ID", "https://youtu.be/ID" and a bare "ID" all give ID. */
    private fun videoIdOf(youtubeUrl: String): String {
        if (!youtubeUrl.contains("/")) return youtubeUrl
        val uri = Uri.parse(youtubeUrl)
        return uri.getQueryParameter("v") ?: uri.lastPathSegment ?: youtubeUrl
    }

    companion object {
        private const val YOUTUBE_DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY"
    }
}
