package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest

/**
 * Type checks run in order: isEnabled() gives "skill", then dashboard gives "", isStatusTestPlaced
 * gives "goalSubs", else "select".
 */
suspend fun TestBookSelectRepo.scholarshipTestFetch(
    courseSlug: String,
    id: String,
    source: String,
    isStatusTestPlaced: Boolean,
    extraParam: String,
): ScholarshipTest? = getScope()?.j(courseSlug,
    id, if (isEnabled()) "skill"
    else if (source == "dashboard") ""
    else if (isStatusTestPlaced) "goalSubs"
    else "select",
    extraParam)
