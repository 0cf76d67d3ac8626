package com.dornerio.tbapp.repo.repositories

import app.network.api.ClassApi
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.masterclassmodule.remind.RemindMeModel
import com.dornerio.tbapp.network.BaseRepository
import okhttp3.RequestBody

/**
 * Masterclass classes: a series' lessons, and the reminder a student asks for on a lesson.
 */
class ClassRepository : BaseRepository() {

    private val api: ClassApi by lazy { getRetrofit().create(ClassApi::class.java) }

    /** A limit of 0 leaves the page size to the server. */
    suspend fun getLessons(masterclassId: String, type: String, skip: Int, limit: Int): LessonsModel =
        if (limit > 0) api.getLessonsPage(masterclassId, type, skip, limit)
        else api.getLessons(masterclassId, type, skip)

    suspend fun remindMe(body: RequestBody): RemindMeModel = api.remindMe(body)

    suspend fun setReminder(body: RequestBody): RemindMeModel = remindMe(body)

    suspend fun updateReminder(body: RequestBody): RemindMeModel = remindMe(body)
}
