/*
 * Loads successful-batch testimonials with the repo's testimonialsQuery(), either by target id,
 * which can be skipped, or by type, metadata and size through an extension.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.ourSuccessfulBatch.OurSuccessfulBatch

suspend fun previousBatchTestimonialFetch(
    shouldPreload: Boolean,
    repo: TestBookSelectRepo,
    targetId: String
): OurSuccessfulBatch? {
    // Preloading short-circuits: no repository call is made and null is returned.
    if (shouldPreload) return null
    val courseRepository = repo.accessDataRepo()
    return courseRepository.getPreviousBatches(
        targetId,
        repo.testimonialsQuery()
    )
}

suspend fun TestBookSelectRepo.previousBatchTestimonialFetch(
    type: String,
    courseMetaData: Long,
    size: Int,
): OurSuccessfulBatch =
    accessDataRepo().fetchSuccessfulBatch(type,
        testimonialsQuery(),
        courseMetaData,
        size)
