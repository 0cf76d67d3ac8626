/*
 * Returns getStudentTargets unchanged as the user's exams.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.students.StudentTargetsResponse

suspend fun PreviousYearPaperRepo.pypYourExamsFetch(): StudentTargetsResponse {
    return getStudentTargets()
}
