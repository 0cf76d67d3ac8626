/*
 * Each call is passed straight to a StudentsRepo that this class creates, and its response is
 * returned unchanged; no state is kept and calls may come in any order.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.common.DeleteTargetResponse
import com.dornerio.tbapp.models.common.PostTargetResponse
import com.dornerio.tbapp.network.BaseRepository
import java.util.ArrayList

/** Adds and removes the student's targets (exams) through the students' service. */
class TargetRepository : BaseRepository() {
    val repository = StudentsRepo()

    /**
     * The list is handed on as it is, even when empty; nothing is checked here.
     */
    suspend fun postTargets(list: ArrayList<String>): PostTargetResponse {
        return repository.postTargets(list)
    }

    suspend fun deleteTargets(list: ArrayList<String>): DeleteTargetResponse {
        return repository.deleteTargets(list)
    }
}
