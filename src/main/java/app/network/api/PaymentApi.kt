/*
 * Retrofit calls for checkout cover creating paid, free and EMI orders, checking a UPI address and
 * a card's BIN, posting an order's status, and fetching auth details and payment partners.
 * Form-encoded calls send their data as @Field values while __projection stays in the query.
 * createEmiBeforePayment alone sends a JSON body. All are suspend functions.
 */
package app.network.api

import com.dornerio.tbapp.models.payment.FreeProductOrderResponse
import com.dornerio.tbapp.models.payment.PaymentPartnerInfoResponse
import com.dornerio.tbapp.models.payment.PaymentPartnersResponse
import com.dornerio.tbapp.models.payment.PaymentStatusResponse
import com.dornerio.tbapp.models.payment.ProductOrderResponse
import com.dornerio.tbapp.models.payment.ValidateUPIResponse
import com.dornerio.tbapp.models.payment.instalment.EMICreateResponse
import com.dornerio.tbapp.models.payment.juspay.CardMetaResponse
import com.dornerio.tbapp.models.payment.juspay.JusPayAuthResponse
import com.dornerio.tbapp.models.velviRa.EMIRequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * In both order calls ip and device may be null, and Retrofit leaves a null field out of the form
 * body; courseIds and the buyer's name, phone and address go only with the paid order.
 */
interface PaymentApi {

    /**
     * Creates the order of a paid product for the buyer; fields lists the order fields wanted in
     * the answer.
     */
    @FormUrlEncoded
    @POST("api/v2/payment/product-order")
    suspend fun createProductOrder(
        @Field("productId") productId: String,
        @Field("buyerId") buyerId: String,
        @Field("source") source: String,
        @Field("version") version: String,
        @Field("ip") ip: String?,
        @Field("device") device: String?,
        @Field("mobile") mobile: Boolean,
        @Field("firstName") firstName: String,
        @Field("lastName") lastName: String,
        @Field("phoneNumber") phoneNumber: String,
        @Field("address") address: String,
        @Field("courseIds") courseIds: String,
        @Query("__projection") fields: String
    ): ProductOrderResponse

    /**
     * Creates the order of a free product, which needs no payment.
     */
    @FormUrlEncoded
    @POST("api/v2/payment/free-product-order")
    suspend fun createFreeProductOrder(
        @Field("productId") productId: String,
        @Field("buyerId") buyerId: String,
        @Field("source") source: String,
        @Field("version") version: String,
        @Field("ip") ip: String?,
        @Field("device") device: String?,
        @Field("mobile") mobile: Boolean
    ): FreeProductOrderResponse

    /**
     * The configured converter serializes EMIRequestBody whole as the request body.
     */
    @POST("api/v2/payment/emi")
    suspend fun createEmiBeforePayment(@Body body: EMIRequestBody): EMICreateResponse

    /**
     * The UPI address becomes a path segment; fields picks the response fields.
     */
    @GET("api/v2/payment/upi/{vpa}/validate")
    suspend fun validateUpi(
        @Path("vpa") upi: String,
        @Query("__projection") fields: String
    ): ValidateUPIResponse

    /**
     * The bank, brand and type of the card whose number starts with bin.
     */
    @GET("api/v2/payment/cards/{bin}")
    suspend fun getCardDetails(
        @Path("bin") bin: String,
        @Query("__projection") fields: String
    ): CardMetaResponse

    /**
     * Form-encoded: productId and courseId go in the body, orderId in the path and the projection
     * in the query.
     */
    @FormUrlEncoded
    @POST("api/v2/payment/orders/{orderId}/status")
    suspend fun postPaymentStatus(
        @Path("orderId") orderId: String,
        @Field("productId") productId: String,
        @Field("courseId") courseId: String,
        @Query("__projection") fields: String
    ): PaymentStatusResponse

    /**
     * Takes no arguments, so the same request is sent every time.
     */
    @GET("api/v2/payment/juspay/auth")
    suspend fun getJusPayAuthDetails(): JusPayAuthResponse

    /**
     * partnerName fills the partner path segment; getPaymentPartners lists the partners offered
     * for a product.
     */
    @GET("api/v2/payment/partners/{partner}")
    suspend fun getPaymentPartnerInfo(@Path("partner") partnerName: String): PaymentPartnerInfoResponse

    /** The payment media, in the order to show them, and the partners offered for a product. */
    @GET("api/v2/payment/partners")
    suspend fun getPaymentPartners(
        @Query("productId") productId: String,
        @Query("productType") productType: String
    ): PaymentPartnersResponse
}
