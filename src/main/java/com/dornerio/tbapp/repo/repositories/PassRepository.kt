package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import com.dornerio.tbapp.models.events.EventGsonTBPass
import com.dornerio.tbapp.models.events.EventGsonTBPasses
import com.dornerio.tbapp.models.pageScreen.PassesPageRespose
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCTA
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCoupon
import com.dornerio.tbapp.models.viewType.PassForSelectionInfoCard
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import io.reactivex.Observable
import kotlinx.coroutines.withContext
import retrofit2.http.GET

/**
 * The passes on sale and the student's own pass, for the pass bottom sheet and the passes page.
 */
class PassRepository(resources: Resources? = null) : BaseRepository() {

    private interface PassService {
        @GET("api/v2/passes")
        fun getTbPasses(): Observable<EventGsonTBPasses>

        @GET("api/v2/passes")
        suspend fun getPasses(): EventGsonTBPasses

        @GET("api/v2/students/me/tbpass")
        fun getTbPass(): Observable<EventGsonTBPass>

        @GET("api/v2/passes/page")
        suspend fun getPassesPage(): PassesPageRespose
    }

    private val service: PassService by lazy { retrofit.create(PassService::class.java) }

    /**
     * The rows of the pass bottom sheet: the referrer when there is one, the passes in server
     * order, then the coupon row (no coupon applied yet) and the buy button.
     */
    fun getTestPasses(): Observable<List<Any>>? = service.getTbPasses().map { response ->
        val items = mutableListOf<Any>()
        response.data.referrer?.let { items.add(it) }
        items.addAll(response.data.tbPasses)
        items.add(getBottomSheetCoupon(false))
        items.add(TBPassBottomSheetCTA())
        items
    }

    /** The student's current pass. */
    fun getPassEvents(): Observable<EventGsonTBPass>? = service.getTbPass()

    fun getBottomSheetCoupon(couponApplied: Boolean): TBPassBottomSheetCoupon =
        TBPassBottomSheetCoupon(couponApplied)

    /** The passes on sale; the pass with passId, when given (not blank), comes back selected. */
    suspend fun getPasses(passId: String?): EventGsonTBPasses = withContext(ioDispatcher) {
        val passes = service.getPasses()
        if (!passId.isNullOrEmpty()) {
            passes.data.tbPasses.forEach { it.isSelected = it._id == passId }
        }
        passes
    }

    /** Removes one target (exam) from the student's targets on the server. */
    suspend fun deleteTargetFromServer(targetId: String) = withContext(ioDispatcher) {
        TargetRepository().deleteTargets(arrayListOf(targetId))
    }

    /** The passes page's own texts: its title, figures and questions. */
    suspend fun getPassesPage(): PassesPageRespose = withContext(ioDispatcher) { service.getPassesPage() }

    /** The pass cards of the passes page in server order, then the coupon row (none applied). */
    fun addCouponItems(passes: EventGsonTBPasses, items: MutableList<Any>) {
        items.addAll(passes.data.tbPasses)
        items.add(getBottomSheetCoupon(false))
    }

    /** The card of the one pass on offer, saying whether the student already has a pass. */
    fun addPassCard(items: MutableList<Any>, pass: TBPass) {
        items.add(PassForSelectionInfoCard(pass, MySharedPreferences.hasActiveTbPass()))
    }
}
