package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.network.NetworkUtils
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The coupon check that the coupon sheets and dialogs run as an Rx request: the code a student
 * enters, verified for the item it is to be applied to.
 */
class ContentRepository {

    private interface CouponApi {
        @GET("api/v1/coupons/verify")
        fun verifyCouponCode(
            @Query("code") code: String?,
            @Query("platform") platform: String?,
            @Query("for") forType: String?,
            @Query("itemId") itemId: String?,
            @Query("itemType") itemType: String?,
            @Query("skillCourse") skillCourse: Boolean?
        ): Observable<CouponCodeResponse>
    }

    private val api: CouponApi by lazy {
        NetworkModule.instance.getRetrofit().create(CouponApi::class.java)
    }

    /** An empty "for" is left out of the request. */
    fun getCouponCodeDetails(
        code: String,
        forType: String?,
        itemType: String?,
        itemId: String?,
        skillCourse: Boolean?
    ): Observable<CouponCodeResponse>? =
        api.verifyCouponCode(code, PLATFORM, forType?.takeIf { it.isNotEmpty() }, itemId, itemType, skillCourse)

    fun getCouponDetails(code: String, forType: String?, itemType: String?, itemId: String?): Observable<CouponCodeResponse>? =
        getCouponCodeDetails(code, forType, itemType, itemId, null)

    fun validateCoupon(code: String, forType: String?, itemType: String?, itemId: String?): Observable<CouponCodeResponse>? =
        getCouponDetails(code, forType, itemType, itemId)

    /**
     * An HTTP error becomes an error carrying the server's message (a rejected code says why);
     * any other failure is handed on as it is.
     */
    fun handleError(throwable: Throwable?): Throwable? {
        if (throwable == null) return null
        val message = NetworkUtils.getHttpErrorMessage(throwable) ?: return throwable
        return Throwable(message, throwable)
    }

    fun mapError(throwable: Throwable?): Throwable? = handleError(throwable)

    companion object {
        const val PLATFORM = "android"
    }
}
