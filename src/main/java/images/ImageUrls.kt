package images

import imageutils.ImageUrlHelper

/** An image address completed to a full one; see [ImageUrlHelper.getImageUrl]. */
fun buildImageUrl(url: String?): String? = ImageUrlHelper.getImageUrl(url)
