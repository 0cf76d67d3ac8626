package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import app.network.api.PurchasedCourseApi
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassLeaderboardItemDetails
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.classLeaderboard.ClassLeaderboard
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Single

/**
 * The class leaderboard of the select dashboard, a page at a time: the same requests and rows as
 * the purchased course dashboard's leaderboard, which this repository hands on to. The daily
 * schedule is not loaded here, so no schedule projection is given.
 */
class SelectDashboardRepo(resources: Resources) : BaseRepository() {

    private val dashboardRepo = PurchasedCourseSelectDashboardRepo(
        resources,
        getRetrofit().create(PurchasedCourseApi::class.java),
        ""
    )

    /** One page of the ranking named by type; a class without an id asks with an empty one. */
    fun fetchClassLeaderboard(classId: String?, type: String, offset: Int, limit: Int): Single<ClassLeaderboard> =
        dashboardRepo.fetchClassLeaderboard(classId.orEmpty(), type, offset, limit)

    fun buildLeaderboardItems(leaderboard: ClassLeaderboard, type: String): List<ClassLeaderboardItemDetails> =
        dashboardRepo.buildLeaderboardItems(leaderboard, type)
}
