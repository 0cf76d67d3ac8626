/*
 * Plays HLS streams with ExoPlayer inside the PlayerView found in the given root view. The
 * constructor builds an adaptive track selector, the player and an HTTP data source factory, then
 * wires the controller's buttons to local handlers. playUrl builds an HLS source from a URL,
 * stores it, and prepares it at a start position. startPlayback re-prepares that stored source
 * after a stop or an error. pause stops the player and release frees it. The back button posts
 * OnVideoBackPressEvent on the default EventBus, and VideoPlayerFragment finishes the activity
 * when it receives it.
 */
package videoplayer

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.video_module.R
import com.dornerio.video_module.VideoQualityHelper
import com.dornerio.video_module.videoPlayer.OnVideoBackPressEvent
import de.greenrobot.event.EventBus

/**
 * Properties and init blocks run in declaration order, so playerView and controller are already
 * looked up when init runs. rootView must therefore contain R.id.exoplayer.
 */
class AppExoPlayer(private val rootView: View) : Player.EventListener {

    private var player: ExoPlayer? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Assigned once in init. Every source that playUrl builds loads through it.
     */
    private val dataSourceFactory: DataSource.Factory
    /**
     * Null until playUrl runs. While it is null, startPlayback can only set play-when-ready and
     * cannot re-prepare.
     */
    private var mediaSource: MediaSource? = null

    private val playerView: PlayerView = rootView.findViewById(R.id.exoplayer)

    private val controller: PlayerControlView = playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller)

    companion object {}

    init {
        // The selector is kept in a field so setResolution can hand it to
        // VideoQualityHelper.selectQuality.
        val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory(DefaultBandwidthMeter())
        trackSelector = DefaultTrackSelector(adaptiveTrackSelectionFactory)
        player = ExoPlayerFactory.newSimpleInstance(rootView.context, DefaultRenderersFactory(rootView.context), trackSelector, DefaultLoadControl())
        // The player is attached to the view before initViews adds the listener and wires the
        // controller.
        playerView.player = player
        // Util.getUserAgent combines the app's name and version with the "Exo2" label.
        dataSourceFactory = DefaultDataSourceFactory(rootView.context,
                Util.getUserAgent(rootView.context, "Exo2"))
        initViews()
    }

    private fun seekForward() {
        if (player != null) {
            // Jumps 10000 ahead (ten seconds, as seekTo takes milliseconds), capped at
            // getDuration(). For example, 55000 becomes 65000, but if getDuration() is 60000 the
            // seek goes to 60000.
            val forward = Math.min(player!!.getCurrentPosition() + 10000, player!!.getDuration())
            player!!.seekTo(forward)
        }
    }

    private fun initViews() {
        // Shows the loading text until playUrl clears it with null.
        playerView.setCustomErrorMessage(rootView.context.getString(com.dornerio.tbapp.resource_module.R.string.loading))
        playerView.hideController()
        playerView.requestFocus()
        player?.addListener(this)

        // A View holds one OnClickListener, so these calls replace PlayerControlView's own
        // handling of play, fast-forward and rewind. Those presses then go through startPlayback,
        // seekForward and rewind.
        controller.findViewById<View>(com.google.android.exoplayer2.ui.R.id.exo_play).setOnClickListener { view ->
            onPlayClicked(view)
        }
        controller.findViewById<View>(com.google.android.exoplayer2.ui.R.id.exo_ffwd).setOnClickListener { view ->
            onFastForwardClicked(view)
        }
        controller.findViewById<View>(R.id.exo_rew).setOnClickListener { view ->
            onRewindClicked(view)
        }
        controller.findViewById<ImageView>(R.id.exo_fullscreen_icon).setOnClickListener { view ->
            onFullscreenClicked(view)
        }

        controller.findViewById<ImageView>(R.id.back_iv).setOnClickListener { view ->
            onBackClicked(view)
        }
        // The fullscreen container is hidden at setup, so its icon's click handler cannot be
        // reached while it stays hidden.
        hideFullscreenButton()
    }

    private fun onPlayClicked(view: View) {
        startPlayback()
    }

    private fun onFastForwardClicked(view: View) {
        seekForward()
    }

    private fun onRewindClicked(view: View) {
        rewind()
    }

    private fun onFullscreenClicked(view: View) {

    }

    private fun onBackClicked(view: View) {
        // VideoPlayerFragment.onEventMainThread receives this event and finishes the activity.
        EventBus.getDefault().post(OnVideoBackPressEvent(true))
    }

    private fun startPlayback() {
        if (player != null) {
            // Prepares again only when getPlaybackError() is non-null or the player is idle, and
            // playUrl has built a source. The seek goes first, and prepare keeps it because
            // resetPosition is false.
            if ((player!!.getPlaybackError() != null || player!!.getPlaybackState() == Player.STATE_IDLE) && mediaSource != null) {
                // Puts the loading text back for the duration of the new prepare.
                playerView.setCustomErrorMessage(rootView.context.getString(com.dornerio.tbapp.resource_module.R.string.loading))
                player!!.seekTo(player!!.getCurrentWindowIndex(), player!!.getCurrentPosition())
                player!!.prepare(mediaSource, false, false)
            }
            // setPlayWhenReady(true) runs whether or not a new prepare happened.
            player!!.setPlayWhenReady(true)
        }
    }

    private fun rewind() {
        if (player != null) {
            // Jumps back 10000, floored at 0. For example, 25000 becomes 15000, and 4000 becomes
            // 0.
            player!!.seekTo(Math.max(player!!.getCurrentPosition() - 10000, 0))
        }
    }

    fun release() {
        // Called from AppPlayer.release when the fragment's view is destroyed.
        if (player != null) {
            player!!.stop()
            player!!.release()
        }
    }

    fun hideFullscreenButton() {
        // Called from initViews. It is public so callers can hide the button again.
        controller.findViewById<LinearLayout>(R.id.exo_fullscreen_button)
            .visibility = View.GONE
    }

    /**
     * This stops the player. startPlayback prepares mediaSource again when getPlaybackError() is
     * non-null or the player is idle.
     */
    fun pause() {
        if (player != null) {
            player!!.stop()
        }
    }

    /**
     * position is in milliseconds. AppPlayer always passes 0.
     */
    fun playUrl(url: String, position: Long) {
        playerView.useController = true
        // The stored resolution is applied to the track selector before the new source is
        // prepared.
        setResolution()
        playerView.setCustomErrorMessage(null)
        playerView.showController()
        // Each call replaces the stored source, and startPlayback reuses it later.
        mediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        if (player != null) {
            // play-when-ready is set before prepare, so playback starts as soon as enough is
            // buffered. Because resetPosition is false, the seek made before prepare is kept.
            player?.setPlayWhenReady(true)
            player?.seekTo(position)
            player?.prepare(mediaSource, false, false)
        }
    }

    /**
     * The default argument is evaluated on each call, so a call without arguments reads the
     * current preference every time.
     */
    fun setResolution(resolution: Int = MySharedPreferences.getVideoResolution().toInt()) {
        trackSelector?.let {
            VideoQualityHelper.selectQuality(it, resolution)
        }
    }

}
