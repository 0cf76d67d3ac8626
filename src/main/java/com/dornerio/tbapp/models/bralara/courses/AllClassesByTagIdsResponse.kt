package com.dornerio.tbapp.models.bralara.courses

/** The answer to asking for a goal's courses by tag. */
data class AllClassesByTagIdsResponse(
    val success: Boolean,
    val data: AllClassesByTagData?
)
