package com.fentavio.peltedor

/**
 * What a story shows, as handed to the app's listener: its type, the image (or action) URLs of its
 * layers, the media URL and the video's preview image. actionUrl is the link a user action on the
 * story opens.
 */
data class StoryMedia(
    val mediaType: StoryType,
    val imageUrls: ArrayList<String>? = null,
    val mediaUrl: String? = null,
    val videoThumbnailUrl: String? = null,
    var actionUrl: String? = null
)
