package com.dornerio.tbapp.repo.repositories

/**
 * The repositories kept for the whole process. Their Retrofit services are built on the API end
 * point in force when they were made, so a change of end point drops them: the next getInstance
 * builds them again on the new end point.
 */
object RepositoryCache {

    fun clear() {
        SessionRepository.clearInstance()
    }
}
