/*
 * Exposes masterclass network calls through one ClassApi client per instance. Enrolling, series
 * details and remind-me requests are suspend calls, while listings come back as paged LiveData
 * built on SeriesPagingSource.
 */
package com.dornerio.tbapp.repo.repositories

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import app.network.api.ClassApi
import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledModel
import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledReqModel
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.SeriesDetailsModel
import com.dornerio.tbapp.models.masterclassmodule.remind.RemindMeModel
import com.dornerio.tbapp.network.BaseRepository
import okhttp3.RequestBody
import app.download.SeriesPagingSource

class MasterclassRepo : BaseRepository() {
    /**
     * Created from the base repository's Retrofit instance when the repo is constructed, and
     * shared by every method below.
     */
    private val service = getRetrofit().create(ClassApi::class.java)

    suspend fun enroll(id: String, data: EnrolledReqModel): EnrolledModel = service.enroll(id, data)

    /**
     * The pager calls the factory for a fresh SeriesPagingSource whenever it needs one, such as
     * after invalidation. Pages hold three items, and no placeholders stand in for items not yet
     * loaded.
     */
    fun getPagedMasterclasses(
        masterclassId: String,
        type: String,
        isServiceComingSoon: Boolean
    ): LiveData<PagingData<Any>> = Pager(
        config = PagingConfig(pageSize = 3, enablePlaceholders = false),
        pagingSourceFactory = {
            SeriesPagingSource(
                service,
                masterclassId,
                type,
                0,
                isServiceComingSoon
            )
        }
    ).liveData

    suspend fun getSeriesDetails(id: String): SeriesDetailsModel = service.getSeriesDetails(id)

    suspend fun remindMe(reqBody: RequestBody): RemindMeModel = service.remindMe(reqBody)
}
