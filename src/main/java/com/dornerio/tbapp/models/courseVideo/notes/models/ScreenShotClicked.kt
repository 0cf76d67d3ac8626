package com.dornerio.tbapp.models.courseVideo.notes.models

/** Asks the player for a screenshot, for a note or otherwise for a report. */
data class ScreenShotClicked(val isForNotes: Boolean, val timeStamp: Long? = null)
