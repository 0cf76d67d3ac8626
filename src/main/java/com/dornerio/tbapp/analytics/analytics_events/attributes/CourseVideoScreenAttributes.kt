package com.dornerio.tbapp.analytics.analytics_events.attributes

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A course video screen as the user left it: the course, the video (entity), the course type,
 * the screen, how many notes were taken and how long the video was watched.
 */
@Parcelize
data class CourseVideoScreenAttributes(
    val productId: String,
    val entityName: String?,
    val courseType: String,
    val screen: String,
    val productName: String?,
    val notesCount: String?,
    val entityId: String?,
    var watchTime: String?
) : Parcelable
