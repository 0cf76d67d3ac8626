/*
 * Declares the Retrofit endpoints for payment logging, e-card lookup, Paytm OTP, Razorpay
 * verification, subscription validity, student and pass details, module registration and payment
 * initiation. Observable methods give cold RxJava3 calls that run on subscription, while suspend
 * methods run when called and throw on failure. @QueryMap arguments become URL query parameters
 * even on POST, so most requests here carry their data in the query string; only postPaymentLog,
 * registerModule and initiatePayment send a body.
 */
package com.dornerio.tbapp.payment

import com.dornerio.tbapp.models.events.EventGenerateOtpResponse
import com.dornerio.tbapp.models.events.EventGetEcardDetails
import com.dornerio.tbapp.models.events.EventGsonPaymentExtendValidity
import com.dornerio.tbapp.models.events.EventGsonPaymentRazorpay
import com.dornerio.tbapp.models.events.EventGsonPaymentResponse
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.events.EventPaytmResponse
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.payment.events.InitiatePaymentRequestBody
import com.dornerio.tbapp.models.testbookSelect.response.EmptyResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface BasePaymentService {
    /**
     * Same path as logPaymentParams; this variant adds a raw body whose own MediaType sets the
     * Content-Type.
     */
    @POST("api/v2/payment/log")
    fun postPaymentLog(@QueryMap params: Map<String, String>,
                       @Body body: RequestBody?): Observable<EventGsonPaymentResponse>

    @POST("api/v2/payment/log")
    fun logPaymentParams(@QueryMap params: Map<String, String>): Observable<EventGsonPaymentResponse>

    @GET("api/v2/ecards")
    fun getEcards(@QueryMap params: Map<String, String>): Observable<EventGetEcardDetails>

    @POST("api/v2/students/me/paytm/generateotp")
    fun generateOtp(@QueryMap params: Map<String, String>): Observable<EventGenerateOtpResponse>

    @POST("api/v2/students/me/paytm/validateotp")
    fun validateOtp(@QueryMap params: Map<String, String>): Observable<EventPaytmResponse>

    /**
     * Same path as getStudent, with an added __projection query value.
     */
    @GET("api/v2/students/me")
    suspend fun getStudentDetails(@Query(value = "__projection") projection : String ): EventGsonStudent


    @POST("api/v2/payment/subscription/validity")
    fun extendSubscriptionValidity(@QueryMap params: Map<String, String>): Observable<EventGsonPaymentExtendValidity>


    @GET("api/v2/students/me")
    suspend fun getStudent() : EventGsonStudent

    @GET("api/v2/students/me/pass-details")
    suspend  fun getPassDetails() : UserPassDetailsData

    @POST("api/v2/payment/razorpay")
    fun verifyRazorpay(@Query(value = "ismobile") ismobile: String?,
                                          @Query(value = "razorpay_signature") signature: String?,
                                          @Query(value = "razorpay_order_id") orderId: String?,
                                          @Query(value = "razorpay_payment_id") paymentId: String?):
            io.reactivex.rxjava3.core.Observable<EventGsonPaymentRazorpay>

    @POST("api/v2/students/module-register")
    fun registerModule(@Body params: HashMap<String, String>): Observable<Any>

    @POST("api/v1/initiate-payment")
    suspend fun initiatePayment(@Body body: InitiatePaymentRequestBody): EmptyResponse

}
