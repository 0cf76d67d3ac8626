package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import app.passes.PassNoticeHelper
import com.dornerio.tbapp.models.events.EventGsonTBPasses
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.tbpass.TBPassResponse
import com.dornerio.tbapp.models.events.EventGsonTBPass
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Single
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import retrofit2.http.GET

/**
 * Passes for the course and category screens: the passes on sale, which of them can be offered
 * for a course, and the lowest price per month that they start from.
 */
class CategoryRepository(private val resources: Resources) : BaseRepository() {

    private interface PassesService {
        @GET("api/v2/passes")
        fun getTbPasses(): Single<EventGsonTBPasses>
    }

    private val passesService: PassesService by lazy { retrofit.create(PassesService::class.java) }

    fun getTbPasses(): Single<EventGsonTBPasses> = passesService.getTbPasses()

    /** A pass can be offered when it has a price and a duration and has not expired. */
    fun isValidCoursePass(pass: TBPass): Boolean =
        pass.cost > 0 && pass.durationInDays > 0 && (pass.expiryDate?.after(Date()) ?: true)

    /** The pass's price over a 30-day month. */
    fun getPricePerMonth(pass: TBPass?): Int =
        pass?.let { PassNoticeHelper.getPricePerMonth(it.cost, it.durationInDays) } ?: 0

    /** The lowest price per month among the passes; 0 for no passes. */
    fun getNewMinPricePerMonth(passes: ArrayList<TBPass>): Int = getPricePerMonth(cheapestPass(passes))

    /** The old (before discount) price per month of the pass with the lowest price; 0 for none. */
    fun getOldMinPricePerMonth(passes: ArrayList<TBPass>): Int =
        cheapestPass(passes)?.let { PassNoticeHelper.getPricePerMonth(it.oldCost, it.durationInDays) } ?: 0

    private fun cheapestPass(passes: List<TBPass>): TBPass? = passes.minByOrNull { getPricePerMonth(it) }

    private interface TbPassService {
        @GET("api/v2/students/me/tbpass")
        fun getTbPass(): Observable<EventGsonTBPass>
    }

    /** The student's current pass. */
    fun getTbPass(): Observable<EventGsonTBPass> = retrofit.create(TbPassService::class.java).getTbPass()

    private interface LearningPassService {
        @GET("api/v2/students/me/learning-pass")
        fun getTbPassResponse(): Single<TBPassResponse>
    }

    /** The student's current learning pass: its expiry and whether it is still valid. */
    fun getTbPassResponse(): Single<TBPassResponse> =
        retrofit.create(LearningPassService::class.java).getTbPassResponse()

    /**
     * The passes that can be offered for a course, cheapest per month first: the top items of the
     * courses tab.
     */
    fun getBanners(): Single<List<Any>> =
        getTbPasses().map { response ->
            response.data.tbPasses.filter { isValidCoursePass(it) }.sortedBy { getPricePerMonth(it) }
        }
}
