/*
 * Glide listener for a video layer that reports the layer as loaded whether the image request
 * succeeds or fails.
 */
package app.peltedor.layer

import android.graphics.drawable.Drawable
import com.fentavio.peltedor.storylypresenter.storylylayer.PeltedorVideoLayer
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ImageLoadListener(
    private val layer: PeltedorVideoLayer
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        layer.onLayerLoad.invoke()
        // Returning false lets Glide go on with its normal handling, so the target still receives
        // the drawable.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        layer.onLayerLoad.invoke()
        // A failed load also calls onLayerLoad, so the layer is reported loaded even without an
        // image. Returning false leaves Glide's own error handling in place.
        return false
    }
}
