/*
 * Shows a video layer as a thumbnail image stacked over a TextureView that a MediaPlayer renders
 * into. bindLayerItem must run before the first draw: it stores the layer, requests the thumbnail,
 * builds and asynchronously prepares the player, and attaches the surface listener. A one-shot
 * pre-draw action then sizes and positions the view from the layer's percentages and loads the
 * thumbnail into the image view. Once the player knows the video size, the texture view
 * re-measures to that aspect ratio, and the thumbnail fades out when rendering starts. release
 * tears down the player, surface and thumbnail request.
 */
package app.peltedor.layer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.data.VideoLayer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import kotlin.math.roundToInt
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

@SuppressLint("ViewConstructor")
internal class LayerVideoView(
    context: Context,
    val peltedorItem: PeltedorItem,
    val peltedorGroupItem: PeltedorGroupItem
) : LayerView(context) {
    /**
     * The player callbacks read these lateinit fields, so they must be assigned before
     * prepareAsync can report anything, or the read throws.
     */
    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onBufferEnd: () -> Unit
    /**
     * Receives the player's duration in milliseconds from the prepared callback.
     */
    internal lateinit var onVideoReady: (Int) -> Unit

    private lateinit var peltedorLayer: VideoLayer
    private val textureView: AspectTextureView by lazy {
        AspectTextureView(context).apply {
            isEnabled = false
        }
    }
    private val thumbnailView: ImageView by lazy {
        ImageView(context).apply {
            isEnabled = false
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }
    /**
     * Both stay at -1 while the size is unknown; AspectTextureView only fits the aspect ratio once
     * both are above zero.
     */
    var videoWidth: Int
    var videoHeight: Int

    /**
     * Null before bindLayerItem and after release; every use is a safe call, so pause and play do
     * nothing then.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * Wraps the texture view's SurfaceTexture; replaced whenever a new texture becomes available
     * and released when it is destroyed.
     */
    private var videoSurface: Surface? = null
    /**
     * The thumbnail request submitted in bindLayerItem, kept so a rebind or release can cancel it.
     */
    private var thumbnailTarget: FutureTarget<*>? = null

    init {
        addView(textureView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })
        // Added after the texture view, so the thumbnail is drawn on top and covers the video
        // until rendering starts.
        addView(thumbnailView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })

        // This runs once before the first draw and reads peltedorLayer, so bindLayerItem must have
        // been called by then.
        OneShotPreDrawListener.add(this, LayerLayoutAction(this, this, context))

        videoWidth = -1
        videoHeight = -1
    }

    override fun pause() {
        this.mediaPlayer?.pause()
    }

    override fun release() {
        // Listeners are detached first so no callback reaches this view while the player is
        // stopped, reset and released.
        mediaPlayer?.setOnPreparedListener(null)
        mediaPlayer?.setOnErrorListener(null)
        mediaPlayer?.setOnVideoSizeChangedListener(null)
        mediaPlayer?.setOnInfoListener(null)
        textureView.surfaceTextureListener = null

        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        videoSurface?.release()
        videoSurface = null
        Glide.with(context.applicationContext).clear(thumbnailTarget)
        thumbnailTarget = null

        // Back to unknown so the texture view stops fitting an old aspect ratio.
        videoWidth = -1
        videoHeight = -1
        thumbnailView.visibility = View.INVISIBLE
    }

    override fun play() {
        mediaPlayer?.start()
    }

    override fun bindLayerItem(peltedorLayerItem: PeltedorLayerItem) {
        // A layer that is not a VideoLayer is ignored and the view keeps its previous state.
        val videoPeltedorLayer = peltedorLayerItem.peltedorLayer as? VideoLayer ?: return
        peltedorLayer = videoPeltedorLayer
        this.peltedorLayerItem = peltedorLayerItem
        // Cancels any Glide load aimed at this view and the previous thumbnail request before
        // starting new ones.
        Glide.with(context.applicationContext).clear(this)
        Glide.with(context.applicationContext).clear(thumbnailTarget)
        thumbnailTarget = null
        // Rotation turns around the top-left corner, the same point that LayerLayoutAction
        // positions with margins.
        this.pivotX = 0f
        this.pivotY = 0f
        this.rotation = videoPeltedorLayer.rotation

        // A path is plainly appended to the group's basePath, so "dir/" and "t.jpg" give
        // "dir/t.jpg"; otherwise the layer's full URL is used.
        val thumbnailUrl: String? = if (videoPeltedorLayer.thumbnailSource == VideoLayer.ThumbnailSourceType.ThumbnailPath) {
            "${peltedorGroupItem.basePath}${videoPeltedorLayer.thumbnailPath}"
        } else {
            videoPeltedorLayer.thumbnailUrl
        }

        /**
         * Load the thumbnail; the layer is reported as loaded whether the load succeeds or fails.
         */
        thumbnailTarget = Glide.with(context.applicationContext).load(thumbnailUrl).listener(GlideLoadListener(this)).submit()

        // Instantiate MediaPlayer and configure it
        this.mediaPlayer = MediaPlayer().apply {
            setVolume(1f, 1f)
        }

        // Set datasource
        mediaPlayer?.setDataSource(
            if (videoPeltedorLayer.videoSource == VideoLayer.VideoSourceType.VideoPath) {
                "${peltedorGroupItem.basePath}${videoPeltedorLayer.videoPath}"
            } else {
                // Same rule as the thumbnail: a VideoPath is appended to basePath, otherwise
                // videoUrl is used.
                videoPeltedorLayer.videoUrl
            }
        )
        mediaPlayer?.setOnPreparedListener {
            // The duration is reported before the size is known, so the receiver must not rely on
            // videoWidth or videoHeight yet.
            onVideoReady(it.duration)
            // The size might be 0 for some videos; then wait for it to change
            if (mediaPlayer?.videoWidth == 0 || mediaPlayer?.videoHeight == 0) {
                // Accepts only the first size reported while still unknown, then removes itself so
                // later changes are ignored.
                mediaPlayer?.setOnVideoSizeChangedListener { _, width, height ->
                    if (videoWidth == -1 || videoHeight == -1) {
                        this.videoWidth = width
                        this.videoHeight = height

                        // In order to relayout according to new video size
                        textureView.requestLayout()

                        mediaPlayer?.setOnVideoSizeChangedListener(null)
                    }
                }
            } else {
                // The -1 fallback only applies if the player was released in between.
                this.videoWidth = mediaPlayer?.videoWidth ?: -1
                this.videoHeight = mediaPlayer?.videoHeight ?: -1

                // In order to relayout according to new video size
                textureView.requestLayout()
            }
        }

        // Playback errors are reported as a layer load failure
        mediaPlayer?.setOnErrorListener { _, _, _ ->
            onLayerLoadFail()
            // Returning true marks the error as handled, so MediaPlayer does not go on to call its
            // completion listener.
            true
        }
        mediaPlayer?.setOnInfoListener { _, what, _ ->
            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    onBufferStart()
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    onBufferEnd()
                }
                // Fades the thumbnail out over 200 ms, then hides it and restores alpha 1 so it is
                // fully opaque when shown again.
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    // Hide the thumbnail after rendering is started
                    thumbnailView.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                thumbnailView.visibility = View.INVISIBLE
                                thumbnailView.alpha = 1f
                            }
                        })
                }
                else -> {
                }
            }
            false
        }

        // Preparation and surface creation run independently; the surface is attached whenever the
        // texture becomes available, before or after preparation.
        mediaPlayer?.prepareAsync()
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Any earlier Surface is released before a new one wraps the fresh texture.
                videoSurface?.release()
                videoSurface = Surface(surface)
                mediaPlayer?.setSurface(videoSurface)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {}

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                mediaPlayer?.setSurface(null)
                videoSurface?.release()
                videoSurface = null
                // Returning true lets the TextureView release the SurfaceTexture itself after the
                // player has let go of it.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    /**
     * Inner class so measuring can read the outer view's videoWidth and videoHeight.
     */
    private inner class AspectTextureView(context: Context) : TextureView(context) {
        // Fits the video's aspect ratio into the available space, capped by the screen size
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Example: space 1080x1920 and video 1920x1080 fit by width, so height = 1080
            // * 1080 / 1920 = 607.5, truncated to 607.
            if (videoWidth > 0 && videoHeight > 0) {
                // The available space is capped at the display size in each direction.
                val width = MeasureSpec.getSize(widthMeasureSpec).coerceAtMost(context.resources.displayMetrics.widthPixels)
                val height = MeasureSpec.getSize(heightMeasureSpec).coerceAtMost(context.resources.displayMetrics.heightPixels)
                if (width * (videoHeight.toDouble() / videoWidth) <= height) {
                    val heightLocal = width * (videoHeight.toDouble() / videoWidth)
                    setMeasuredDimension(width, heightLocal.toInt())
                } else {
                    val widthLocal = height * (videoWidth.toDouble() / videoHeight)
                    setMeasuredDimension(widthLocal.toInt(), height)
                }
            } else {
                // While the video size is unknown, the view measures normally and fills the space
                // its parent offers.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    /**
     * Runs once before the first draw and needs the parent's laid-out size and the layer stored by
     * bindLayerItem.
     */
    private class LayerLayoutAction(
        view: View,
        private val layerView: LayerVideoView,
        private val context: Context
    ) : Runnable {

        override fun run() {
            // Nothing is laid out unless the parent is a FrameLayout.
            val parent = layerView.parent as? FrameLayout ?: return
            val parentW = parent.width
            val parentH = parent.height

            val layer = layerView.peltedorLayer
            // Layer values are percentages of the parent: a 1080 px wide parent with width 50 and
            // posX 10 gives 540 px and a 108 px start margin.
            val w = (parentW * (layer.width / 100f)).roundToInt()
            val h = (parentH * (layer.height / 100f)).roundToInt()
            val layoutParams = FrameLayout.LayoutParams(w, h).apply {
                this.marginStart = (parentW * (layer.posX / 100f)).roundToInt()
                this.topMargin = (parentH * (layer.posY / 100f)).roundToInt()
            }
            layerView.layoutParams = layoutParams

            // Rebuilds the thumbnail address by the same rule as bindLayerItem and shows it in the
            // image view with a 100 ms cross-fade.
            val thumbnailUrl: String? = if (layerView.peltedorLayer.thumbnailSource == VideoLayer.ThumbnailSourceType.ThumbnailPath) {
                "${layerView.peltedorGroupItem.basePath}${layerView.peltedorLayer.thumbnailPath}"
            } else {
                layerView.peltedorLayer.thumbnailUrl
            }
            Glide.with(context.applicationContext).load(thumbnailUrl).transition(DrawableTransitionOptions.withCrossFade(100)).into(layerView.thumbnailView)
        }
    }
}
