package imageloading

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads an icon address into this view, falling back to [defaultIcon] while loading, on failure
 * and when there is no address.
 */
fun ImageView.loadWithDefaultIcon(url: String?, defaultIcon: Int) {
    if (url.isNullOrBlank()) {
        setImageResource(defaultIcon)
        return
    }
    Glide.with(this).load(url).placeholder(defaultIcon).error(defaultIcon).into(this)
}
