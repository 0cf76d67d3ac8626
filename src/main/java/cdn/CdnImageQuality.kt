package cdn

import imageutils.ImageUrlHelper

/**
 * The address an image is loaded from: the CDN path the API sends, completed to a full address
 * (see ImageUrlHelper). A blank path gives null, so nothing is loaded.
 */
fun CdnImageQuality(url: String): String? = ImageUrlHelper.getImageUrl(url)
