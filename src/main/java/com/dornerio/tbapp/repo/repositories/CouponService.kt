package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.dynamicCoupons.DynamicCouponResponse
import com.dornerio.tbapp.network.NetworkModule
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The coupon endpoints: the coupons offered on products, and the check of a code a student
 * enters. CouponService() gives the service made by the app's Retrofit, so screens that hand one
 * to their view model share the configured client.
 */
interface CouponService {

    /**
     * productIds is a comma-separated list; skillCourse asks for the coupons of skill courses.
     */
    @GET("api/v1/coupons/offers")
    suspend fun getCoupons(
        @Query("productIds") productIds: String,
        @Query("skillCourse") skillCourse: Boolean
    ): DynamicCouponResponse

    /**
     * Null arguments are left out of the request.
     */
    @GET("api/v1/coupons/verify")
    suspend fun verifyCouponCode(
        @Query("code") promoCode: String?,
        @Query("platform") platform: String?,
        @Query("for") category: String?,
        @Query("itemId") purchaseId: String?,
        @Query("itemType") itemType: String?
    ): CouponCodeResponse

    companion object {
        operator fun invoke(): CouponService =
            NetworkModule.instance.getRetrofit().create(CouponService::class.java)
    }
}
