/*
 * Turns ExoPlayer state changes for a video layer into layer callbacks for buffer start, buffer
 * end, video ready with its duration, and playback end. It starts the layer's timer runnable when
 * the video first becomes ready and removes it at the end. At the end it also shows the
 * post-screen view and schedules a move to the next item. Player errors report a failed layer
 * load.
 */
package app.peltedor.layer

import android.view.View
import com.fentavio.peltedor.storylypresenter.storylylayer.PeltedorVideoLayer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

internal class VideoPlayerListener(
    private val layer: PeltedorVideoLayer
) : Player.EventListener {
    /**
     * The when compares against the previous playback state, which is stored after it.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                // Only a change from READY to BUFFERING counts as buffer start, so buffering
                // before the first ready does not fire it.
                if (layer.state == Player.STATE_READY) {
                    layer.onBufferStart.invoke()
                }
            }
            Player.STATE_READY -> {
                // A change from IDLE to READY is the first ready. The duration comes from
                // getContentDuration as an Int, and is 0 when the player is null.
                if (layer.state == Player.STATE_IDLE) {
                    layer.onVideoReady.invoke(layer.player?.getContentDuration()?.toInt() ?: 0)

                    // The timer runnable first runs 200 ms after the video becomes ready.
                    layer.timerHandler.postDelayed(layer.timerRunnable, 200L)
                } else if (layer.state == Player.STATE_BUFFERING) {
                    layer.onBufferEnd.invoke()
                }
            }
            Player.STATE_ENDED -> {
                layer.timerHandler.removeCallbacks(layer.timerRunnable)

                layer.postScreenView.visibility = View.VISIBLE
                // With the post-screen visible, onNextClicked is called with false 2000 ms later.
                layer.postScreenTimeoutHandler.postDelayed({
                    layer.onNextClicked.invoke(false)
                }, 2000L)
            }
        }

        layer.state = playbackState
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        layer.onLayerLoadFail.invoke()
    }
}
