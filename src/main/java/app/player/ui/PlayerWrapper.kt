package app.player.ui

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.dornerio.tbapp.models.liveClassPolling.OngoingQuestion
import java.util.Locale
import androidx.fragment.app.FragmentManager
import com.dornerio.tbapp.models.courseVideo.reportVideo.ReportVideoClickEventBus
import com.dornerio.video_module.R
import com.dornerio.video_module.videoPlayer.EventScreenSizeChange
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import de.greenrobot.event.EventBus

/**
 * One ExoPlayer for a screen's video: its PlayerView goes into the screen's player_container (or
 * the root view itself when it has none), with a report icon and a full-screen icon over it. The
 * icons post ReportVideoClickEventBus and EventScreenSizeChange, which the screen handles. Every
 * url is played as an HLS stream, as the app's other ExoPlayer screens do. The screen's listeners
 * hear the player's state, position jumps, its position each second while it plays, size changes
 * and errors. The host's fragment manager is taken for players hosted in a fragment; an ExoPlayer
 * needs none. The player holds when the screen under rootView stops and is released when its view
 * goes, so no tick reaches a screen that is gone.
 */
class PlayerWrapper(
    rootView: View?,
    fragmentManager: FragmentManager,
    private var data: VideoPlayerData,
    private val activity: Activity
) : MutableLiveData<Boolean>(), Player.EventListener, VideoListener {

    private val listeners = mutableListOf<PlayerListener>()
    private val player: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
        activity, DefaultRenderersFactory(activity), DefaultTrackSelector(), DefaultLoadControl()
    )
    private val dataSourceFactory = DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "Exo2"))
    private var mediaSource: MediaSource? = null
    private val overlay = FrameLayout(activity)
    private val playerView = PlayerView(activity)
    private val reportIcon = ImageView(activity)
    private val fullScreenIcon = ImageView(activity)
    private var connectionLost = false
    private val screenPlayerView = rootView?.findViewById<PlayerView>(R.id.exoplayer)
    private val screen = rootView?.let { ViewTreeLifecycleOwner.get(it) }?.lifecycle
    private val screenObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_STOP) pause()
        if (event == Lifecycle.Event.ON_DESTROY) release()
    }

    init {
        playerView.player = player
        overlay.addView(playerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        reportIcon.setImageResource(R.drawable.ic_report_svg)
        reportIcon.setOnClickListener { EventBus.getDefault().post(ReportVideoClickEventBus()) }
        overlay.addView(reportIcon, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        fullScreenIcon.setImageResource(android.R.drawable.ic_menu_zoom)
        fullScreenIcon.setOnClickListener {
            EventBus.getDefault().post(EventScreenSizeChange(!PlayerScreenHelper.isLandscape(activity)))
        }
        overlay.addView(fullScreenIcon, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        val container = rootView?.findViewById<ViewGroup>(R.id.player_container) ?: rootView as? ViewGroup
        container?.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        player.addListener(this)
        player.addVideoListener(this)
        screen?.addObserver(screenObserver)
    }

    /** The player's state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    val playbackState: Int
        get() = player.playbackState

    /** Starts (true) or holds (false) playback; the data's url is loaded first when nothing is. */
    fun play(playWhenReady: Boolean) {
        if (mediaSource == null) {
            data.url?.let { load(it, data.watchProgress) }
        }
        player.playWhenReady = playWhenReady
    }

    /**
     * Loads url and seeks to position (ms); it plays once the player is told to. A url that is no
     * address (a downloaded video's id, which the download's own player plays in the screen's
     * player view) loads nothing, and this player's view is hidden over it.
     */
    fun load(url: String, position: Long) {
        data = data.copy(url = url, watchProgress = position)
        if (Uri.parse(url).scheme == null) {
            playerView.visibility = View.GONE
            player.stop()
            mediaSource = null
            return
        }
        playerView.visibility = View.VISIBLE
        val source = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        mediaSource = source
        player.seekTo(position)
        player.prepare(source, false, false)
    }

    fun pause() {
        player.playWhenReady = false
    }

    fun resume() {
        player.playWhenReady = true
    }

    /** Prepares the current stream again at the current position, after the connection came back. */
    fun reconnect() {
        val source = mediaSource ?: return
        player.seekTo(player.currentPosition)
        player.prepare(source, false, false)
    }

    fun getPlayerData(): VideoPlayerData = data

    fun getCurrentPosition(): Long = player.currentPosition

    fun addListener(listener: PlayerListener) {
        listeners.add(listener)
    }

    fun setReportIconVisible(visible: Boolean) {
        reportIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setFullScreenIconVisible(visible: Boolean) {
        fullScreenIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Stops and frees the player and takes its view off the screen; the wrapper is done after this. */
    fun release() {
        screen?.removeObserver(screenObserver)
        ticker.removeCallbacks(tick)
        player.removeListener(this)
        player.removeVideoListener(this)
        player.stop()
        player.release()
        (overlay.parent as? ViewGroup)?.removeView(overlay)
        listeners.clear()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (connectionLost && playbackState == Player.STATE_READY) {
            connectionLost = false
            value = false
            listeners.toList().forEach { it.onConnectionBack() }
        }
        listeners.toList().forEach { it.onPlaybackStateChanged(playbackState) }
    }

    // While the video plays, the listeners hear its position each second.
    private val ticker = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            listeners.toList().forEach { it.onProgressUpdate(player.currentPosition) }
            ticker.postDelayed(this, 1000L)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        ticker.removeCallbacks(tick)
        if (isPlaying) ticker.postDelayed(tick, 1000L)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        val position = player.currentPosition
        listeners.toList().forEach { it.onPositionChanged(position) }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        listeners.toList().forEach { it.onPlayerError(error.message) }
        if (error.type == ExoPlaybackException.TYPE_SOURCE) {
            connectionLost = true
            value = true
            listeners.toList().forEach { it.onConnectionLost() }
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        listeners.toList().forEach { it.onVideoSizeChanged(width, height) }
    }

    // What the course video screen asks of its player: its value is true while the connection is
    // lost (set by the screen or by a source error), and a line of text over the video carries
    // the notes, poll and next-activity prompts the screen posts.

    private val messageView = TextView(activity)
    private var courseId: String? = null
    private var slug: String? = null
    private var liveStarted = false
    private var postedTextTime = 0L

    init {
        messageView.visibility = View.GONE
        overlay.addView(messageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
    }

    /** Loads the data's url at its saved progress, ready to play when told to. */
    fun initPlayer() {
        data.url?.let { load(it, data.watchProgress) }
    }

    /** The screen's listener replaces any listener set before. */
    fun setEventListener(listener: PlayerListener) {
        listeners.clear()
        listeners.add(listener)
    }

    /** Shows the controls again over the video. */
    fun refresh() {
        playerView.showController()
    }

    fun hideControls() {
        playerView.hideController()
    }

    /** The report and full-screen icons over the video. */
    fun setOverlayVisible(visible: Boolean) {
        setReportIconVisible(visible)
        setFullScreenIconVisible(visible)
    }

    fun setPlaying(playing: Boolean) {
        player.playWhenReady = playing
    }

    /** Starts (or only prepares) playback from startTime (ms). */
    fun startPlayback(playWhenReady: Boolean, startTime: Long) {
        if (mediaSource == null) {
            data.url?.let { load(it, startTime) }
        } else {
            player.seekTo(startTime)
        }
        player.playWhenReady = playWhenReady
    }

    /** Reconnected: the lost flag is cleared and the stream prepared again. */
    fun setReconnected(reconnected: Boolean) {
        if (reconnected) {
            connectionLost = false
            value = false
            reconnect()
        }
    }

    fun handleConnectionLost() {
        connectionLost = true
        value = true
        player.playWhenReady = false
    }

    /** A live class that has started plays from its live edge. */
    fun setLiveStarted(started: Boolean) {
        liveStarted = started
        if (started && data.isLiveNow) {
            player.seekTo(player.duration.coerceAtLeast(0L))
            player.playWhenReady = true
        }
    }

    fun stop() {
        player.stop()
    }

    fun seekTo(position: Long) {
        player.seekTo(position)
    }

    fun getCurrentSeek(): Long = player.currentPosition

    /** Where the video that plays stands, in seconds (as watch progress is kept): a download plays in the screen's exoplayer. */
    fun getCurrentTime(): Long = (screenPlayerView?.player ?: player).currentPosition / 1000

    fun getCurrentTimestamp(): String = getCurrentTimeText()

    fun getCurrentTimeStamp(): Long = player.currentPosition

    /** The position as h:mm:ss, or mm:ss under an hour. */
    fun getCurrentTimeText(): String {
        val totalSeconds = player.currentPosition / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
    }

    /** Where a live class stands: the position within the live window, null when not live. */
    fun liveTimestamp(): Long? = if (data.isLiveNow || liveStarted) player.currentPosition else null

    /** How far this playback got, as its time text; null before a stream is loaded. */
    fun playbackId(): String? = if (mediaSource != null) getCurrentTimeText() else null

    /** Shows text over the video, posted at time (ms of the video). */
    fun postText(text: String, time: Long) {
        postedTextTime = time
        showMessage(text)
    }

    fun showOngoingQuestion(show: Boolean, question: OngoingQuestion?) {
        showPollQuestion(show && question?.isOngoing != false, question)
    }

    fun showPollQuestion(show: Boolean, question: OngoingQuestion?) {
        if (show && question != null) {
            showMessage(activity.getString(R.string.video_poll_question_live))
        } else {
            messageView.visibility = View.GONE
        }
    }

    fun showNextActivityType(type: String?) {
        showNextActivity(type)
    }

    fun showNextActivity(type: String?) {
        if (!type.isNullOrEmpty()) {
            showMessage(activity.getString(R.string.video_up_next, type))
        }
    }

    fun setSlug(goalSlug: String?) {
        slug = goalSlug
    }

    fun setCourseId(id: String?) {
        courseId = id
    }

    private fun showMessage(text: String) {
        messageView.text = text
        messageView.visibility = View.VISIBLE
    }
}
