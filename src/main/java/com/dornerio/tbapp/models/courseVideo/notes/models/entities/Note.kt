package com.dornerio.tbapp.models.courseVideo.notes.models.entities

/**
 * One note a student took on a video: "text" notes keep their text, "image" notes the uploaded
 * image's url and the local file until it is uploaded. noteId is its position in the list.
 */
data class Note(
    var noteId: Int,
    var type: String,
    var offlineImagePath: String?,
    var imageUrl: String?,
    var text: String?,
    var videoTimeStamp: String?,
    var timeStampLive: String?
)
