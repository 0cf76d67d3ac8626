package com.dornerio.tbapp.models.doubts

import com.dornerio.tbapp.models.misc.ImageConfig

/** What a posted doubt says: its title and text, its images and what was read from the first. */
data class PostDoubtDetails(
    val title: String,
    val text: String,
    val images: List<String>,
    val ocrInfo: OcrInfo?,
    val imageConfig: ImageConfig?
)
