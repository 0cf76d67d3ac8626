package com.dornerio.tbapp.models.doubts

/** The answer to uploading an image for an answer or a comment: the image's address. */
data class UploadImageResponse(
    val success: Boolean,
    val data: String
)
