package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.ourSuccessfulBatch.OurSuccessfulBatch

/**
 * Passes arguments unchanged, with testimonialsQuery() supplying the query after type.
 */
suspend fun TestBookSelectRepo.previousBatchTestimonialFetch(
    type: String,
    courseMetaData: Long,
    size: Int,
): OurSuccessfulBatch =
    accessDataRepo().fetchSuccessfulBatch(type,
        testimonialsQuery(),
        courseMetaData,
        size)
