package com.dornerio.tbapp.models.courseVideo.notes.models

/** The download row above a module's notes. */
data class DownloadNotes(val title: String)
