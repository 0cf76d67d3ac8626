/*
 * Returns the subject-filter map for the given id from the doubt helper.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter

suspend fun DoubtsRepo.subjectFiltersFetcher(filterId: String): LinkedHashMap<String, SubjectFilter> {
    return doubtHelper.loadSubjectFilterMap(filterId)
}
