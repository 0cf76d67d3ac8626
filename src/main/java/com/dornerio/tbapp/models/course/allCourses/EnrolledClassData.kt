package com.dornerio.tbapp.models.course.allCourses

import com.dornerio.tbapp.models.coursesCategory.Course

/**
 * A course the student is enrolled in: the course, how far the student has got in it and its
 * next live class. The lists work out the progress percentage and the live class status
 * against the server time.
 */
data class EnrolledClassData(
    val classes: Course,
    val progress: Progress,
    val liveVideo: LiveVideo
) {
    var progressPercentage: Int = 0
    var nextLiveClassStatus: String? = null
    var nextLiveClassStatusInt: Int = 0
    var nextLiveClassStatusValue: String? = null
    var nextLiveClassTimeLeft: String? = null

    /** Modules done (count) out of all of them (totalCount). */
    data class Progress(val count: Int, val totalCount: Int)

    /** The course's next live class: when it starts and how long it runs. */
    data class LiveVideo(val startTime: String, val duration: Int)
}
