/*
 * Hands location updates to a new DashboardRepository on every call; the !! makes a null result
 * throw NullPointerException.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.dashboard.StudentLocation
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Single

class StudentLocationRepository : BaseRepository() {

    fun updateLocation(
        studentLocation: StudentLocation,
        stateName: String = ""
    ): Single<Any> {
        return DashboardRepository().updateStudentLocation(studentLocation, stateName)!!
    }

}
