package com.dornerio.tbapp.models.misc

/**
 * The answer to posting video watch progress. The worker that posts it keeps the module it
 * sent on the answer, so that the module can be saved once the post went through.
 */
data class GalbeLixResponse(
    val success: Boolean,
    val message: String?
) {
    lateinit var videoModule: VideoModule
}
