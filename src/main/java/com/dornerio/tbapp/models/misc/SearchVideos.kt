/*
 * Wraps a success flag, the video data and a current-time string.
 */
package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

@Keep
data class SearchVideos(val success: Boolean,
val data : SearchVideoData,
val curTime: String)
