/*
 * Reports every thumbnail load to the LayerVideoView through onLayerLoad, on failure as on
 * success, and returns false so Glide still delivers the drawable or error to its target.
 */
package app.peltedor.layer

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class GlideLoadListener(
    private val view: LayerVideoView
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        view.onLayerLoad()
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any?,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        view.onLayerLoad()
        return false
    }

}
