package com.dornerio.tbapp.models.course

/**
 * The activity that follows the current one in a course: its type, id, name and when it is
 * available, and whether the current video ended, whether it belongs to the same lesson and
 * whether it is a demo class. curTime is the server time it was worked out at.
 */
class NextActivity(
    var isVideoEnded: Boolean,
    var isSameLesson: Boolean,
    val tags: List<String>?,
    val isDemoClass: Boolean,
    val type: String,
    val thumbnail: String,
    val availableFrom: String,
    val name: String,
    val isLive: Boolean,
    val startTime: String,
    val id: String,
    val duration: String,
    val progress: Int = 0,
    var curTime: String = "",
    val isForGoodCourse: Boolean = false
) {
    @JvmName("videoEnded")
    fun isVideoEnded(): Boolean = isVideoEnded

    @JvmName("sameLesson")
    fun isSameLesson(): Boolean = isSameLesson

    @JvmName("demoClass")
    fun isDemoClass(): Boolean = isDemoClass
}
