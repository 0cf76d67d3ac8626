package app.media

import app.utils.ImageUtils

/** A server image address with its scheme (see ImageUtils.withHttpScheme). */
fun resolveImageUrl(url: String?): String = ImageUtils.withHttpScheme(url)

fun String.toImageUrl(): String = ImageUtils.withHttpScheme(this)
