/*
 * Handles rendering events for a video layer. When the first frame is rendered, it fades the
 * thumbnail out. It records only the first video size reported and then asks the video view to lay
 * itself out again.
 */
package app.peltedor.layer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.fentavio.peltedor.storylypresenter.storylylayer.PeltedorVideoLayer
import com.google.android.exoplayer2.video.VideoListener

internal class LayerVideoListener(
    private val layer: PeltedorVideoLayer
) : VideoListener {
    override fun onRenderedFirstFrame() {
        layer.thumbnailView.animate()
            .alpha(0f)
            .setDuration(200L)
            .setListener(object : AnimatorListenerAdapter() {
                // After the 200 ms fade, the thumbnail is hidden and its alpha is set back to 1,
                // so showing it again later makes it fully opaque.
                override fun onAnimationEnd(animation: Animator) {
                    layer.thumbnailView.visibility = View.GONE
                    layer.thumbnailView.alpha = 1f
                }
            })
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Only the first reported size is kept
        if (layer.videoWidth != -1 && layer.videoHeight != -1) {
            return
        }
        // This is reached only while a dimension is still -1. A 1920x1080 report then stores both
        // values, and any later report returns early.
        layer.videoWidth = width
        layer.videoHeight = height
        // The new layout pass lets the video view measure itself with the recorded size.
        layer.videoView.requestLayout()
    }
}
