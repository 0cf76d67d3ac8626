package media

import imageutils.ImageUrlHelper

/** This image address completed to a full one; see [ImageUrlHelper.getImageUrl]. */
fun String.toImageUrl(): String? = ImageUrlHelper.getImageUrl(this)
