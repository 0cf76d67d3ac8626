/*
 * Logs the call, then returns the exam's subject filters from
 * repo.doubtHelper.loadSubjectFilterMap as a LinkedHashMap.
 */
package com.dornerio.tbapp.repo.repositories

import android.util.Log
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter

internal suspend fun subjectFiltersCoroutine(repo: DoubtsRepo, examId: String): LinkedHashMap<String, SubjectFilter> {
        Log.e("Doubts Repo", "Subject Filters call")
        return repo.doubtHelper.loadSubjectFilterMap(examId)
    }
