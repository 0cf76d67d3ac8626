/*
 * Wraps the coupon network service so both lookups run on the dispatcher from getIoDispatcher, and
 * callers can invoke them from any coroutine.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.repo.repositories.CouponService
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.dynamicCoupons.DynamicCouponResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class DynamicCouponRepository : BaseRepository() {
    /**
     * Built once per repository from getRetrofit and shared by both methods.
     */
    private val service = getRetrofit().create(CouponService::class.java)
    suspend fun getCoupons(
        code: String,
        flag: Boolean = false
    ): DynamicCouponResponse? =
        withContext(
            getIoDispatcher()
        ) {
            // Async followed at once by await suspends until the call finishes, so any exception
            // from the service reaches the caller.
            async {
                service.getCoupons(code, flag)
            }.await()
        }

    suspend fun verifyCouponCode(
            promoCode: String?,
            category: String?,
            purchaseId: String?,
            itemType: String?,
    ): CouponCodeResponse =
            withContext(
                    getIoDispatcher()
            ) {
                // The platform argument is always "android"; the nullable inputs pass through
                // unchanged.
                service.verifyCouponCode(promoCode,"android",category, purchaseId, itemType)
            }
}
