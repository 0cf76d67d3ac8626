package app.util

import app.utils.ImageUtils

/** A server image address with its scheme (see ImageUtils.withHttpScheme). */
fun getImageUrl(url: String?): String = ImageUtils.withHttpScheme(url)
