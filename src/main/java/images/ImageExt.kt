package images

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads an image address into this view with Glide. [drawable], when set, shows while loading
 * and when the address fails or is missing; [requestOptions] (or [options]) add Glide options
 * such as a circle crop.
 */
fun ImageView.loadImage(
    imgUrl: String?,
    drawable: Int = 0,
    requestOptions: RequestOptions? = null,
    options: RequestOptions? = null
) {
    var requestOpts = requestOptions ?: options ?: RequestOptions()
    if (drawable != 0) requestOpts = requestOpts.placeholder(drawable).error(drawable)
    Glide.with(this).load(imgUrl).apply(requestOpts).into(this)
}

/** Loads an image address into [imageView]; see [ImageView.loadImage]. */
fun loadImage(imageView: ImageView, imgUrl: String?) {
    imageView.loadImage(imgUrl)
}
