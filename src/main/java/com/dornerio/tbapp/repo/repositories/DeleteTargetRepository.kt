/*
 * Handles target deletion by passing the list to its own StudentsRepo and returning that call's
 * response unchanged.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.common.DeleteTargetResponse
import com.dornerio.tbapp.network.BaseRepository
import java.util.ArrayList

class DeleteTargetRepository : BaseRepository() {
    val repository = StudentsRepo()

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun deleteTargets(list: ArrayList<String>): DeleteTargetResponse {
        return repository.deleteTargets(list)
    }


}
