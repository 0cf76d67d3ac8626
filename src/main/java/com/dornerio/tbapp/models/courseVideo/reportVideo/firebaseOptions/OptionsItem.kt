package com.dornerio.tbapp.models.courseVideo.reportVideo.firebaseOptions

/** One issue a video can be reported for, and whether it is checked and offered. */
data class OptionsItem(
    val option: String,
    val checked: Boolean = false,
    val isActive: Boolean = true
)
