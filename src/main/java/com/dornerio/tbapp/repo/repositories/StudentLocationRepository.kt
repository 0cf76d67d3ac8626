package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.dashboard.StudentLocation
import com.dornerio.tbapp.network.BaseRepository
import we0.n

class StudentLocationRepository : BaseRepository() {

    /**
     * stateName defaults to empty; each call uses a new helper.
     */
    fun updateLocation(
        studentLocation: StudentLocation,
        stateName: String = ""
    ): n<Any> {
        return StudentLocationHelper().updateStudentLocation(studentLocation, stateName)
    }

}
