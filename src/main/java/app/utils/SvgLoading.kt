package app.utils

import android.graphics.drawable.PictureDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import imageloading.SvgRequestListener

/** Loads an SVG image from the url as a picture (see SvgRequestListener). */
fun ImageView.loadSvg(url: String) {
    Glide.with(this)
        .`as`(PictureDrawable::class.java)
        .load(url)
        .listener(SvgRequestListener())
        .into(this)
}
