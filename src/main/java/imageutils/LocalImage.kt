package imageutils

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File

/**
 * Shows an image stored on the device: a file path, or a content or file URI. Anything else is
 * handed to Glide as an address.
 */
fun ImageView.setLocalImage(path: String) {
    val source: Any = when {
        path.startsWith("/") -> File(path)
        path.startsWith("content:") || path.startsWith("file:") -> Uri.parse(path)
        else -> path
    }
    Glide.with(this).load(source).into(this)
}
