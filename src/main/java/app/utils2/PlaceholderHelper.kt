package app.utils2

import android.net.Uri

/**
 * YouTube links: the id of the video a link points at, and the still image that stands for the
 * video until it plays.
 */
class PlaceholderHelper {

    /**
     * The video id of a YouTube link: the "v" parameter of a watch link, else the last path
     * segment (youtu.be/<id>, /embed/<id>, /shorts/<id>). Empty when there is none.
     */
    fun extractVideoId(url: String?): String {
        if (url.isNullOrBlank()) return ""
        val uri = Uri.parse(url.trim())
        uri.getQueryParameter("v")?.let { if (it.isNotEmpty()) return it }
        return uri.lastPathSegment.orEmpty()
    }

    /** The thumbnail image URL of a YouTube video link. */
    fun convert(url: String?): String = "https://img.youtube.com/vi/${extractVideoId(url)}/0.jpg"
}
