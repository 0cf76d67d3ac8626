package util

import android.net.Uri
import app.utils.ImageUtils

/** An image address the image loader can open: one sent without its scheme ("//host/a.png") gets it. */
fun formatImageUrl(url: String?): String = ImageUtils.withHttpScheme(url)

/** This address with its %-escapes decoded. */
fun String.decode(): String = Uri.decode(this)
