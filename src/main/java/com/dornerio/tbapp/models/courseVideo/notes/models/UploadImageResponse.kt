package com.dornerio.tbapp.models.courseVideo.notes.models

/** Where an uploaded image is kept. */
data class UploadImageResponse(val imageUrl: ImageUrl) {
    data class ImageUrl(val url: String)
}
