/*
 * Shows one video layer of a story item as a full-size frame that stacks a thumbnail image, a
 * video texture surface and a translucent post-playback overlay, in that order. The thumbnail is
 * loaded once, on the first pre-draw, from either the group's base path plus a relative path or an
 * absolute URL. Playback controls delegate to the optional player, so each one does nothing while
 * player is null. release() cancels the timer and the pending post-screen work, frees the player,
 * and resets the size, session time, state and visibility. TimeUpdateRunnable and VideoTextureView
 * read this shared state from the layer.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.doOnPreDraw
import com.fentavio.peltedor.R
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorVodLayer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import app.peltedor.views.VodPostScreenBinding
import app.peltedor.layer.LayerView

/**
 * Every lateinit callback and peltedorLayer must be assigned before the first draw or timer tick,
 * or access throws UninitializedPropertyAccessException.
 */
@SuppressLint("ViewConstructor")
internal class PeltedorVideoLayer(
    context: Context,
    val peltedorItem: PeltedorItem,
    val peltedorGroupItem: PeltedorGroupItem,
) : LayerView(context) {

    internal val thumbnailView = ImageView(context).apply {
        setBackgroundColor(Color.BLACK)
        setEnabled(false)
        setScaleType(ImageView.ScaleType.FIT_CENTER)
    }

    internal val videoView = VideoTextureView(context).apply {
        setEnabled(false)
    }

    internal val postScreenView = PostScreenView(context)

    /**
     * -1 marks an unknown dimension; VideoTextureView falls back to default measuring until both
     * videoWidth and videoHeight are positive, and release() restores -1.
     */
    internal var videoWidth = -1

    internal var videoHeight = -1

    /**
     * Milliseconds of actual playing time, grown in 200 ms steps by TimeUpdateRunnable only while
     * the player is playing, and cleared by release().
     */
    internal var sessionTime: Long = 0L

    var player: SimpleExoPlayer? = null

    internal var state = Player.STATE_IDLE

    // Playback callbacks
    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onBufferEnd: () -> Unit
    internal lateinit var onCompleted: () -> Unit
    internal lateinit var onTimeUpdated: (Long?, Long?) -> Unit
    internal lateinit var onSessionTimeUpdated: (Long) -> Unit
    internal lateinit var onVideoReady: (Int) -> Unit

    // Layer data
    internal lateinit var peltedorLayer: PeltedorVodLayer

    // Post screen
    internal lateinit var onReplayClicked: () -> Unit
    internal lateinit var onNextClicked: (Boolean) -> Unit

    /**
     * Main-looper handler, so timer ticks run on the UI thread beside the view updates.
     */
    internal val timerHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * A single lazy instance, so the removeCallbacks call in release() matches the very runnable
     * that keeps reposting itself.
     */
    internal val timerRunnable by lazy {
        TimeUpdateRunnable(this)
    }

    /**
     * Its pending work is dropped with removeCallbacksAndMessages(null) on release, on replay and
     * on next.
     */
    internal val postScreenTimeoutHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        addView(
            thumbnailView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        )

        addView(
            videoView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        )

        addView(
            postScreenView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        )

        // Load the thumbnail once the view is about to be drawn.
        this@PeltedorVideoLayer.doOnPreDraw {
            // The source type at ordinal 1 is resolved against the group's base URL
            val url = if (peltedorLayer.thumbnailSource.ordinal == 1) {
                peltedorGroupItem.basePath + peltedorLayer.thumbnailPath
            } else {
                peltedorLayer.thumbnailUrl
            }

            // The application context keeps the request independent of any Activity lifecycle; the
            // thumbnail fades in over 100 ms.
            Glide.with(context.applicationContext)
                .load(url)
                .transition(
                    DrawableTransitionOptions.withCrossFade(
                        100
                    )
                )
                .into(thumbnailView)
        }
    }

    // View Overrides
    override fun pause() {
        player?.setPlayWhenReady(false)
    }

    override fun seekTo(percentage: Int) {
        player?.let {
            // The percentage scales the value from getDuration(). For example, 50 gives 0.5 times
            // getDuration(), truncated to Long.
            it.seekTo(((it.getDuration()) * (0.01 * percentage)).toLong())
        }
    }

    override fun release() {
        // Stopping the timer first means no tick is queued to run against the player while it is
        // torn down below.
        timerHandler.removeCallbacks(timerRunnable)
        postScreenTimeoutHandler.removeCallbacksAndMessages(null)

        // stop
        if (player?.isPlaying == true) {
            player?.stop()
        }

        // release
        player?.release()
        // With player null, every control method and timer tick falls through its safe call until
        // a new player is assigned.
        player = null

        // reset video width/height
        videoWidth = -1
        videoHeight = -1

        // Reset session time
        sessionTime = 0

        // Reset post view
        postScreenView.visibility = View.GONE

        // Reset state
        state = Player.STATE_IDLE

        // hide thumbnail
        thumbnailView.visibility = View.INVISIBLE
    }

    override fun play() {
        player?.setPlayWhenReady(true)
    }

    override fun rewind() {
        player?.let {
            // Steps back 10 seconds, clamped at 0; for example, from 4000 ms it seeks to 0 rather
            // than -6000.
            it.seekTo(maxOf(it.getCurrentPosition() - 10000L, 0L))
        }
    }

    override fun fastForward() {
        player?.let {
            // Capped at getDuration() so fast-forward never seeks past that bound.
            it.seekTo(minOf(it.getCurrentPosition() + 10000L, it.getDuration()))
        }
    }

    /**
     * Texture surface that fits the video inside the space it is offered while keeping the video's
     * aspect ratio.
     */
    inner class VideoTextureView(
        context: Context
    ) : TextureView(context) {

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            if (videoWidth > 0 && videoHeight > 0) {

                val widthMeasure = View.MeasureSpec.getSize(widthMeasureSpec)
                val heightMeasure = View.MeasureSpec.getSize(heightMeasureSpec)

                // The offered size is also capped by the parent layer's measured size.
                var width = minOf(widthMeasure, this@PeltedorVideoLayer.measuredWidth)
                var height = minOf(heightMeasure, this@PeltedorVideoLayer.measuredHeight)

                // Cross-multiplying in Long compares aspect ratios without division or Int
                // overflow. For example, with 1080x1920 available and a 1920x1080 video, 1080*1080
                // <= 1080*1920, so the width is kept and the height becomes 1080*0.5625 = 607.
                if (width.toLong() * videoHeight <= height.toLong() * videoWidth) {
                    height = (width * (videoHeight.toDouble() / videoWidth.toDouble())).toInt()
                } else {
                    width = (height * (videoWidth.toDouble() / videoHeight.toDouble())).toInt()
                }

                setMeasuredDimension(width, height)
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    /**
     * Overlay with replay and next buttons on a translucent black background, hidden until
     * something makes it visible.
     */
    inner class PostScreenView(
        context: Context
    ) : RelativeLayout(context) {

        init {
            val binding = VodPostScreenBinding.inflate(LayoutInflater.from(context))

            // Root view
            visibility = View.GONE
            setBackgroundColor(Color.parseColor("#B3000000"))
            addView(
                binding.root,
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    addRule(CENTER_IN_PARENT)
                }
            )

            // Replay cancels the pending timeout work, hides the overlay and restarts playback
            // from position 0.
            binding.replayButton.setOnClickListener {
                onReplayClicked()
                postScreenTimeoutHandler.removeCallbacksAndMessages(null)
                visibility = View.GONE
                player?.seekTo(0)
                player?.setPlayWhenReady(true)
            }

            // Next cancels the pending timeout work but leaves the overlay visible; what follows
            // is left to onNextClicked.
            binding.nextButton.setOnClickListener {
                postScreenTimeoutHandler.removeCallbacksAndMessages(null)
                onNextClicked(true)
            }

            // Copies
            binding.replayButton.text = context.resources.getString(
                R.string.st_vod_replay_button_text
            )
            binding.nextButton.text = context.resources.getString(
                R.string.st_vod_next_button_text
            )
        }
    }
}
