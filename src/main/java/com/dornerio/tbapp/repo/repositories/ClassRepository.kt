package com.dornerio.tbapp.repo.repositories

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.liveData
import app.network.api.ClassApi
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.masterclassmodule.remind.RemindMeModel
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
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

    /**
     * The masterclass categories shown on the study screens: those of the student's primary goal
     * when forPrimaryGoal is set, else those of every goal. None when the server sends none.
     */
    suspend fun getStudySuperGroups(forPrimaryGoal: Boolean): List<MCSuperGroup> {
        val goalId = if (forPrimaryGoal) MySharedPreferences.getPrimaryGoalId().orEmpty() else ""
        return api.getSuperGroups(goalId).data?.superGroups.orEmpty()
    }

    /** The paged lessons handed out so far, by category, lesson states and first offset. */
    private val superGroupLessons = HashMap<String, LiveData<PagingData<Any>>>()

    /**
     * The lessons of a masterclass category in the given states (e.g. "live,upcoming"), paged from
     * the offset skip on. Without isRefresh the pages already handed out for the same request are
     * handed out again; with it they are loaded anew.
     */
    fun getLessons(type: String, skip: Int, superGroupId: String, isRefresh: Boolean): LiveData<PagingData<Any>> {
        val key = "$superGroupId|$type|$skip"
        if (!isRefresh) superGroupLessons[key]?.let { return it }
        return Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = false),
            pagingSourceFactory = { SuperGroupLessonsSource(api, superGroupId, type, skip) }
        ).liveData.also { superGroupLessons[key] = it }
    }

    /** Pages a category's lessons; keys are item offsets, each next key adding the lessons loaded. */
    private class SuperGroupLessonsSource(
        private val api: ClassApi,
        private val superGroupId: String,
        private val type: String,
        private val firstOffset: Int
    ) : PagingSource<Int, Any>() {
        override fun getRefreshKey(state: PagingState<Int, Any>): Int = firstOffset

        override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, Any> =
            try {
                val offset = params.key ?: firstOffset
                val model = api.getSuperGroupLessons(superGroupId, type, offset)
                val lessons = if (model.success) model.details.lessons else emptyList()
                lessons.forEach { it.curTime = model.curTime }
                PagingSource.LoadResult.Page(
                    data = lessons,
                    prevKey = null,
                    nextKey = if (lessons.isEmpty()) null else offset + lessons.size
                )
            } catch (e: Exception) {
                PagingSource.LoadResult.Error(e)
            }
    }
}
