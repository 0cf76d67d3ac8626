package unnamed

import android.net.Uri

object DeepLinkUtil {

    /**
     * The link a dynamic link stands for: its "link" query parameter when it has one, otherwise
     * the link itself.
     */
    fun resolveDeepLink(link: String): String {
        val uri = Uri.parse(link)
        if (uri.isOpaque) return link
        return uri.getQueryParameter("link")?.takeIf { it.isNotEmpty() } ?: link
    }

    /** A video link: "video" as its first path segment and the video id as the second. */
    fun isTbDynamicLinkForVideo(uri: Uri): Boolean {
        if (uri.isOpaque) return false
        val segments = uri.pathSegments
        return segments.size >= 2 && segments[0] == "video" && segments[1].isNotEmpty()
    }
}
