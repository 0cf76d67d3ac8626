/*
 * Mutable holder for a video playback session, mostly strings, with progress, position and counts
 * also kept as nullable strings.
 */
package analytics.payment

import java.util.Date

class VideoPlayerAttributes {
    var videoId: String = ""
    var videoTitle: String = ""
    var channelName: String = ""
    var lessonName: String = ""
    var videoUrl: String = ""
    var chapterName: String = ""
    /**
     * Declared val with an empty default, so quality, like subtitleLanguage below, cannot be
     * changed after construction and stays empty on every instance.
     */
    val quality: String = ""
    var playbackSpeed: String = ""
    var watchedPercent: String? = ""
    var lastPosition: String? = ""
    var videoDuration: String? = ""
    val subtitleLanguage: String = ""
    var screenName: String? = ""
    var source: String? = ""
    var pauseCount: String? = ""
    var seekCount: String? = ""
    var errorMessage: String? = ""
    var endReason: String? = ""
    var exitReason: String? = ""
    var isFullscreen: Boolean? = false
    var isMuted: Boolean? = false
    var startedAt: Date? = null
    var networkType: String? = ""
}
