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
    var type: String,
    val thumbnail: String,
    var availableFrom: String,
    var name: String,
    val isLive: Boolean,
    val startTime: String,
    var id: String,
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

    /**
     * A next activity as the module state screen rebuilds it from the next-activity answer: it
     * starts when it is available from; the access, completion, order, topic and window fields of
     * that answer are not kept here.
     */
    constructor(
        isPremiumContent: Boolean,
        is_completed: Boolean,
        order: Int?,
        canAction: Boolean,
        type: String,
        topicId: String,
        availableFrom: String,
        name: String,
        is_available: Boolean,
        availableTo: String,
        id: String,
        thumbnail: String,
        remainingTime: Long,
        curTime: String,
    ) : this(
        isVideoEnded = false,
        isSameLesson = false,
        tags = null,
        isDemoClass = false,
        type = type,
        thumbnail = thumbnail,
        availableFrom = availableFrom,
        name = name,
        isLive = false,
        startTime = availableFrom,
        id = id,
        duration = "",
        curTime = curTime
    )
}
