package com.dornerio.tbapp.models.course

/** Posted while the feature images are paged: how many were seen and which one shows. */
data class FeaturesImageViewedModel(
    val viewedCount: Int,
    val currentPosition: Int
)
