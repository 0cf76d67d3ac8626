/*
 * Picks one of two players from data.hostingMedium and inflates the matching layout into
 * R.id.player_view. It then builds an AppExoPlayer or an AppYoutubePlayer. Any other hostingMedium
 * value creates no player, and play then does nothing. pause and release are forwarded to
 * whichever player exists. play starts playback: for 2 it cues the YouTube id, and for 1 it plays
 * data.url from position 0.
 */
package videoplayer

import android.app.FragmentManager
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import com.dornerio.video_module.R

class AppPlayer(private val rootView: View?, private val fragmentManager: FragmentManager?, private val data: VideoPlayerData) {

    private var youtubePlayer: AppYoutubePlayer? = null
    private var exoPlayer: AppExoPlayer? = null

    /**
     * Holds the last inflated layout. It is lateinit, so inflatePlayerLayout checks isInitialized
     * before detaching it.
     */
    lateinit var child: View

    companion object {
        private const val TAG = "AppPlayer "
    }

    init {
        // Hosting medium 1 plays through ExoPlayer, 2 through the YouTube player
        when (data.hostingMedium) {
            1 -> setupExoPlayer()
            2 -> setupYoutubePlayer()
        }
    }

    /**
     * Utility method to inflate layout content to the Player Layout Parent
     */
    private fun inflatePlayerLayout(inflateResId: Int): ViewGroup {
        if (this::child.isInitialized && child != null) {
            // Detaches the previous layout from its parent before the container is cleared.
            val previousParent = child.parent as ViewGroup
            previousParent.removeView(child)
        }
        val playerParent = rootView?.findViewById<View>(R.id.player_view) as ViewGroup
        // Clears the container so it holds only the new player layout.
        playerParent.removeAllViews()

        try {
            val inflater = rootView?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with a null root, so its layout params come from addView: width matches the
            // parent, height wraps the content.
            child = inflater.inflate(inflateResId, null)
            playerParent.addView(child, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } catch (e: Exception) {
            // Inflation errors are only logged, and the container is still returned, possibly
            // empty.
            Log.e(TAG, "caught exception")
        }
        return playerParent
    }

    private fun setupExoPlayer() {
        val parent = inflatePlayerLayout(R.layout.inflate_exo_player)
        // AppExoPlayer searches this container for R.id.exoplayer.
        exoPlayer = AppExoPlayer(parent)
    }

    private fun setupYoutubePlayer() {
        inflatePlayerLayout(R.layout.inflate_youtube_player)
        // The container returned above is unused, because AppYoutubePlayer finds its fragment
        // through fragmentManager.
        youtubePlayer = AppYoutubePlayer(fragmentManager, data)
    }

    fun release() {
        youtubePlayer?.release()
        exoPlayer?.release()
    }

    fun pause() {
        youtubePlayer?.pause()
        exoPlayer?.pause()
    }

    fun play() {
        when (data.hostingMedium) {
            2 -> youtubePlayer!!.cueVideo()
            1 -> data.url?.let { exoPlayer!!.playUrl(it, 0) }
        }
    }


}
