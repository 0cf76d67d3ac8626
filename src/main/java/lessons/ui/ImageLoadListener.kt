/*
 * Bridges Glide request events to an ImageUtils callback: a failed load calls onLoadFailed, while
 * a ready drawable is first stored in the shared Ref holder and then passed to onResourceReady.
 */
package lessons.ui

import android.graphics.drawable.Drawable
import app.utils.ImageUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref

class ImageLoadListener(private val callback: ImageUtils.ImageLoadCallback, private val valueRef: Ref.ObjectRef<Drawable?>) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        callback.onLoadFailed()
        // Returning false leaves Glide to pass the failure on to the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // The holder is written even when resource is null, but the callback fires only for a
        // non-null drawable.
        valueRef.element = resource
        if (resource != null) {
            callback.onResourceReady(resource)
        }
        return false
    }
}
