package com.dornerio.tbapp.models.stateHandling.course.response

import com.dornerio.tbapp.models.course.lesson.LessonResponse
import com.dornerio.tbapp.models.ixbeVex.model.Statistics
import com.dornerio.tbapp.models.ixbeVex.model.Tags
import com.dornerio.tbapp.models.purchasedCourse.ProgressModule
import com.google.gson.annotations.SerializedName

/**
 * A class entity (video, live class, notes or lesson) with its schedule, media and state. A video
 * also carries its view count (statistics), its category tags, its exams (targets), its live state
 * and, when it comes from a search, the search it came from (searchId, searchPage).
 */
data class Entity(
    val isOffline: Boolean = false,
    var hasAccess: Boolean = false,
    val thumbnail: String? = null,
    val miniAnalysis: MiniAnalysis? = null,
    val description: String? = null,
    val learningType: LearningType? = null,
    val aspectRatio: AspectRatio = AspectRatio(0, 0),
    val type: String? = null,
    val createdOn: String? = null,
    val availableFrom: String? = null,
    val url: String? = null,
    val downloadUrl: String? = null,
    val duration: Long = 0L,
    var watchProgress: Int = 0,
    val name: String = "",
    val entityName: String? = null,
    val isEmbedChat: Boolean = false,
    val startTime: String? = null,
    val qCount: Int = 0,
    val id: String = "",
    val maxM: Int = 0,
    val instructors: List<Instructor>? = null,
    val courses: List<CoursesItem>? = null,
    val languages: List<String>? = null,
    val availableForDownload: Boolean = false,
    val isDemoClass: Boolean = false,
    val index: Int = 0,
    val qsAdded: Int = 0,
    val isCompleted: Boolean? = null,
    val updatedOn: String? = null,
    val servesOn: String? = null,
    var stage: String? = null,
    val drmInfo: DrmInfo? = null,
    val availTill: String? = null,
    var isReleased: Boolean = false,
    val endTime: String? = null,
    val isSaved: Boolean = false,
    val hostingMedium: String? = null,
    var chatRoomId: String? = null,
    var m3u8: String? = null,
    var videoId: String? = null,
    val isChatEnabled: Boolean = false,
    val hasChatReplay: Boolean = false,
    @set:JvmName("setIsLiveNow") var isLiveNow: Boolean? = null,
    var isStreamBroken: Boolean? = null,
    var isLiveCurrently: Boolean? = null,
    val target: List<Target>? = null,
    val modules: ArrayList<Entity>? = null,
    val lessonModules: ArrayList<Entity>? = null,
    val resourceUrls: List<List<ResourceUrl>>? = null,
    var curTime: String? = null,
    val targetSuperGroup: List<Target>? = null,
    var externalUrlList: List<ExternalResource>? = null,
    var isBrokenCurrently: Boolean? = null,
    @SerializedName("preLaunch") val isPrelaunch: Boolean? = null,
    var chatIsNotGeneratedYet: Boolean = false,
    val note: String? = null,
    var isLive: Boolean = false,
    var streamStatus: String? = null,
    var hoursLeft: Long? = null,
    var timeDiff: Long? = null,
    val status: String? = null,
    var entityUIComponentList: List<Any>? = null,
    var pdfList: List<ResourceUrl>? = null,
    val isExternal: Boolean = false,
    val rscInfo: RscInfo? = null,
    var liveStreamingVideo: Boolean? = null,
    val modulesList: List<ProgressModule>? = null,
    val liveQuestionInfo: MutableList<LiveQuestionInfo>? = null,
    val statistics: Statistics = Statistics(),
    val tags: List<Tags> = emptyList(),
    val targets: List<Target>? = null,
    val state: String? = null,
    val searchId: String? = null,
    val searchPage: String? = null,
    var youtubeUrl: String? = null,
    var durationToShow: String? = null,
    val external: List<ExternalResource>? = null,
    val subjects: List<Subject?>? = null,
    var liveNow: Boolean? = null,
    val isRecordingAvailable: Boolean? = null,
    var recordedVideo: Boolean? = null,
    var released: Boolean? = null,
    val teacherIntroDetails: TeacherIntroDetails? = null,
) {
    /** Sets durationToShow to the video's length (duration, in milliseconds) as h:mm:ss or m:ss. */
    fun setDurationToShow() {
        val totalSeconds = duration / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        durationToShow = if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%d:%02d", minutes, seconds)
        }
    }

    /**
     * Sets youtubeUrl to the YouTube id of the video: the v parameter of its url, else the last
     * part of its path, else its videoId.
     */
    fun setYoutubeUrl() {
        val link = url
        youtubeUrl = when {
            link.isNullOrEmpty() -> videoId
            link.contains("v=") -> link.substringAfter("v=").substringBefore('&')
            else -> link.substringAfterLast('/').substringBefore('?')
        }
    }

    /** Whether a live class was rescheduled ("pending") or called off ("cancelled"). */
    data class RscInfo(val status: String? = null)

    /** The teacher whose intro video this entity is. */
    data class TeacherIntroDetails(val entityId: String? = null)

    /** A subject the class is tagged with. */
    data class Subject(val id: String? = null, val name: String? = null)

    /** The start a rescheduled class had before. */
    val oldStartTime: String? = null

    /** The lesson's details, attached by the course search to lessons already available. */
    var lessonResponse: LessonResponse? = null

    /** Whether the entity is the last row of its list (a search list draws no divider under it). */
    var isLastItem: Boolean = false

    /** The title of the class's first exam super group (targetSuperGroup); null when it has none. */
    val superGroup: String? get() = targetSuperGroup?.firstOrNull()?.title
}
