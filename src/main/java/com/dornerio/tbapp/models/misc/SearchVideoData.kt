/*
 * Holds a video count and a list of Entity videos that may be null.
 */
package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep
import com.dornerio.tbapp.models.stateHandling.course.response.Entity

@Keep
data class SearchVideoData(
    val count : Int,
    val videos : ArrayList<Entity>?
)
