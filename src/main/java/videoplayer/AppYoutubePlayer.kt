/*
 * Drives a YouTubePlayerFragment found by R.id.youtube_player. init starts the fragment's
 * asynchronous initialization, and the success callback stores the player. pause, release and
 * cueVideo do nothing until that callback has run. Exceptions thrown by the player during these
 * calls are swallowed.
 */
package videoplayer

import android.app.FragmentManager
import android.util.Log
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerFragment
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import com.dornerio.video_module.R

class AppYoutubePlayer(
    fragmentManager: FragmentManager?,
    private val data: VideoPlayerData?
) :
    YouTubePlayer.OnInitializedListener {

    /**
     * Null until onInitializationSuccess runs.
     */
    private var youTubePlayer: YouTubePlayer? = null

    companion object {
        private const val YOUTUBE_DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY"
    }

    init {
        val youTubePlayerFragment =
            fragmentManager?.findFragmentById(R.id.youtube_player) as YouTubePlayerFragment
        youTubePlayerFragment.initialize(YOUTUBE_DEVELOPER_KEY, this)
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, result: YouTubeInitializationResult?) {
        // A failure is only logged. youTubePlayer stays null, so every later call does nothing.
        Log.e("AppYoutubePlayer: ", "InitializationFailure")
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, wasRestored: Boolean) {
        player?.apply {
            // Hides YouTube's own fullscreen button before the player is stored.
            setShowFullscreenButton(false)
            youTubePlayer = player
        }
    }

    fun release() {
        youTubePlayer?.let {
            try {
                // Pauses before releasing. An exception from either call is ignored.
                it.pause()
                it.release()
            } catch (e: Exception) {
            }
        }
    }

    fun pause() {
        youTubePlayer?.let {
            try {
                it.pause()
            } catch (e: Exception) {
            }
        }
    }

    fun cueVideo() {
        youTubePlayer?.apply {
            try {
                // Per the YouTube player API, cueVideo loads the video without starting playback.
                // A null id is passed through unchanged.
                cueVideo(data?.youtudeId)
            } catch (e: Exception) {
            }
        }
    }

}
