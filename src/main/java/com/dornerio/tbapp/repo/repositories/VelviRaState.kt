package com.dornerio.tbapp.repo.repositories

import app.dashboard.DashboardRepository
import com.dornerio.tbapp.models.ralneRa.childInfo.ChildPage
import com.dornerio.tbapp.models.ralneRa.info.ExamUpdateAndInfoData
import com.dornerio.tbapp.network.BaseRepository
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * An exam's information pages: one important link's page (a child page of the exam's page) and
 * the exam's information and updates (its child pages).
 */
class VelviRaState : BaseRepository() {

    private class InfoAndUpdatesResponse(
        @SerializedName("success") val success: Boolean?,
        @SerializedName("data") val data: ExamUpdateAndInfoData?
    )

    private interface InfoAndUpdatesApi {
        @GET("api/v1/exam-pages/{examSlug}/child-pages")
        suspend fun getInfoAndUpdates(@Path("examSlug") examSlug: String): InfoAndUpdatesResponse
    }

    private val examPages by lazy { DashboardRepository.ExamPageRepository(getRetrofit()) }
    private val api: InfoAndUpdatesApi by lazy { getRetrofit().create(InfoAndUpdatesApi::class.java) }

    /** The page of one of the exam's important links; null when the server has no such page. */
    suspend fun getImportantLinksDescription(target: String, linkSlug: String): ChildPage? =
        withContext(ioDispatcher) { examPages.getChildPage(target, linkSlug) }

    /** The exam's information and update pages; none when the answer holds no data. */
    suspend fun getInfoAndUpdates(targetSlug: String): ExamUpdateAndInfoData =
        withContext(ioDispatcher) { api.getInfoAndUpdates(targetSlug).data ?: ExamUpdateAndInfoData() }
}
