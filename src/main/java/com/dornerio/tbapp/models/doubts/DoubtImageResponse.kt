package com.dornerio.tbapp.models.doubts

/** The answer to uploading a doubt image. */
data class DoubtImageResponse(
    val success: Boolean,
    val data: UploadedImageData
)
