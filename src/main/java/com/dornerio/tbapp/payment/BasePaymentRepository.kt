/*
 * Builds the query maps and JSON bodies for the app's payment calls and hands them to a
 * BasePaymentService created from the inherited retrofit instance. Most pay* helpers fill shared
 * keys such as ismobile, pg, products or tests, and the client IP and advertising id from
 * MySharedPreferences, then funnel through logPayment, while initiatePayment and payGroupPass
 * attach a JSON body through postPaymentLog. The Retrofit-backed Observables are cold, so nothing
 * is sent until a caller subscribes; the student and pass lookups are suspend functions run on the
 * inherited ioDispatcher. Course enrolment and TB pass requests are delegated to CourseRepository
 * and CategoryRepository built from the same Resources.
 */
package com.dornerio.tbapp.payment

import android.content.res.Resources
import android.text.TextUtils
import com.razorpay.PaymentData
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.events.EventGenerateOtpResponse
import com.dornerio.tbapp.models.events.EventGetEcardDetails
import com.dornerio.tbapp.models.events.EventGsonPaymentExtendValidity
import com.dornerio.tbapp.models.events.EventGsonPaymentRazorpay
import com.dornerio.tbapp.models.events.EventGsonPaymentResponse
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.events.EventGsonTBPass
import com.dornerio.tbapp.models.events.EventPaytmResponse
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.payment.events.InitiatePaymentRequestBody
import com.dornerio.tbapp.models.student.Enroll
import com.dornerio.tbapp.models.testbookSelect.response.EmptyResponse
import com.dornerio.tbapp.models.tbpass.GroupPass
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.CategoryRepository
import com.dornerio.tbapp.repo.repositories.CourseRepository
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class BasePaymentRepository(resources: Resources) : BaseRepository() {
    /**
     * Created once per repository from BaseRepository's retrofit, so every call here shares its
     * base URL and client setup.
     */
    private var service: BasePaymentService = retrofit.create(BasePaymentService::class.java)
    private val courseRepository = CourseRepository(resources)
    private var tbPassRepository = CategoryRepository(resources)


    private fun postPaymentLog(params: HashMap<String, String>, body: RequestBody): Observable<EventGsonPaymentResponse> =
        service.postPaymentLog(params, body)

    /**
     * Null coupon, liveTestId or tests are left out of the query rather than sent empty, while
     * coins is always sent, so zero coins goes out as "coins=0".
     */
    fun initiatePayment(
        liveTestId: String?,
        coupon: String?,
        coins: Int,
        products: Array<String>,
        tests: Array<String>?,
        transaction: String,
        body: String?
    ): Observable<EventGsonPaymentResponse> {

        val params = HashMap<String, String>()

        if (coupon != null) {
            params["coupon"] = coupon
        }

        if (liveTestId != null) {
            params["livetestid"] = liveTestId
        }

        params["coins"] = coins.toString()
        params["txnId"] = transaction
        // Example: products ["a", "b"] becomes "a,b"; an empty array gives an empty value.
        params["products"] = TextUtils.join(",", products)
        if (tests != null) {
            params["tests"] = TextUtils.join(",", tests)
        }

        params["ismobile"] = "true"
        // This path sends pg "2", where the pay* helpers below send "0".
        params["pg"] = pgTwo

        // A non-empty body is posted as JSON together with the query map; a null or "" body takes
        // the else branch, which alone adds the IP and advertising id.
        return if (body?.isNotEmpty() == true) {
            val requestBody =
                RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), body)
            postPaymentLog(params, requestBody)
        } else {
            params[ipKey] = MySharedPreferences.getIpAddress()
            params["gaId"] = MySharedPreferences.getAaid()
            logPayment(params)
        }
    }

    fun validateOtp(otp: String): Observable<EventPaytmResponse> {
        val params = HashMap<String, String>()
        params["otp"] = otp
        return service.validateOtp(params)
    }

    fun getEcardDetails(coupon: String): Observable<EventGetEcardDetails> {
        val params = HashMap<String, String>()
        params["code"] = coupon
        return service.getEcards(params)
    }

    /**
     * Query-only payment log post; every pay* helper except payGroupPass ends here.
     */
    fun logPayment(params: HashMap<String, String>): Observable<EventGsonPaymentResponse> =
        service.logPaymentParams(params)


    fun payGroupPass(
        groupPass: GroupPass
    ): Observable<EventGsonPaymentResponse> {

        val params = HashMap<String, String>()

        params["products"] = groupPass.id
        params["ismobile"] = "true"
        params["pg"] = "0"

        // The group pass's groupPurchaseInfo, turned into text with toString(), becomes the JSON
        // body; no coupon, IP or advertising id is added to the query.
        val body =
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                groupPass.groupPurchaseInfo.toString()
            )
        return postPaymentLog(params, body)
    }

    fun payProduct(
        productId: String,
        coupon: String?
    ): Observable<EventGsonPaymentResponse> {

        val params = HashMap<String, String>()
        params["products"] = productId
        params["ismobile"] = "true"
        // A null coupon is sent as an empty value rather than omitted, unlike in initiatePayment.
        params["coupon"] = coupon ?: ""
        params["pg"] = pgZero
        // Here and in payItem the IP goes under "ip_address", while initiatePayment, payTest,
        // payBook and payEcards use ipKey ("ip").
        params["ip_address"] = MySharedPreferences.getIpAddress()
        params["gaId"] = MySharedPreferences.getAaid()
        return logPayment(params)
    }

    fun payItem(
        productId: String,
        coupon: String?, itemId: String,
        itemType: String
    ): Observable<EventGsonPaymentResponse> {

        val params = HashMap<String, String>()
        params["products"] = productId
        params["ismobile"] = "true"
        params["coupon"] = coupon ?: ""
        params["pg"] = pgZero
        params["ip_address"] = MySharedPreferences.getIpAddress()
        params["itemId"] = itemId
        params["itemType"] = itemType
        params["gaId"] = MySharedPreferences.getAaid()
        return logPayment(params)
    }

    fun verifyRazorpayPayment(data: PaymentData?): Observable<EventGsonPaymentRazorpay> {
        // A null PaymentData, or a null field in it, becomes an empty string, so all three
        // razorpay_* query parameters are still sent, since Retrofit would drop a @Query whose
        // value is null.
        val signature: String = data?.signature ?: ""
        val orderId: String = data?.orderId ?: ""
        val paymentId: String = data?.paymentId ?: ""
        val isMobile = "true"
        return service.verifyRazorpay(isMobile, signature, orderId, paymentId)
    }


    fun extendValidity(): Observable<EventGsonPaymentExtendValidity> {
        val params = HashMap<String, String>()
        params["client"] = "android"

        return service.extendSubscriptionValidity(params)
    }

    fun generateOtp(phoneNo: String): Observable<EventGenerateOtpResponse> {
        val params = HashMap<String, String>()
        params["mobile"] = phoneNo
        return service.generateOtp(params)
    }


    fun getTbPass(): Observable<EventGsonTBPass> = tbPassRepository.getTbPass()


    suspend fun getStudentData(): EventGsonStudent {
        // withContext moves the call onto BaseRepository's ioDispatcher and suspends the caller
        // until the response is parsed; a failed request throws here instead of returning.
        return withContext(ioDispatcher) { service.getStudent() }
    }

    suspend fun getStudentPassData(): UserPassDetailsData {
        return withContext(ioDispatcher) { service.getPassDetails() }
    }

    /**
     * fromCallable defers enrollInBatch until subscription; blockingGet then blocks the
     * subscribing thread until that Single finishes and rethrows its error into this Observable.
     */
    fun postCourseEnrollment(courseId: String): Observable<Enroll> = Observable.fromCallable { courseRepository.enrollInBatch(courseId).blockingGet() }

    /**
     * The map is passed straight through and sent as the request body, not as query parameters.
     */
    fun registerModule(params: HashMap<String, String>): Observable<Any> = service.registerModule(params)

    /**
     * Sends only the test id under "tests", with no pg or products key, unlike the other helpers.
     */
    fun payTest(testId: String): Observable<EventGsonPaymentResponse> {
        val params = HashMap<String, String>()
        params["ismobile"] = "true"
        params["tests"] = testId //Test id
        params[ipKey] = MySharedPreferences.getIpAddress()
        params["gaId"] = MySharedPreferences.getAaid()
        return logPayment(params)
    }

    suspend fun sendInitiatePaymentEvent(
        body: InitiatePaymentRequestBody
    ): EmptyResponse {
            // Suspends on ioDispatcher until the api/v1 initiate-payment POST completes; it
            // returns EmptyResponse.
            return withContext(ioDispatcher) {
                service.initiatePayment(body)
            }

    }

    fun payBook(coupon: String, courseId: String, bookId: String): Observable<EventGsonPaymentResponse> {

        val params = HashMap<String, String>()
        params["coupon"] = coupon
        params["courseId"] = courseId
        params["bookId"] = bookId
        params["ismobile"] = "true"
        params["pg"] = pgZero
        params[ipKey] = MySharedPreferences.getIpAddress()
        params["gaId"] = MySharedPreferences.getAaid()
        return logPayment(params)
    }

    fun payEcards(coupon: String
                  , productIds: Array<String>): Observable<EventGsonPaymentResponse> {

        val params = HashMap<String, String>()
        params["coupon"] = coupon

        // The ecardProducts value is formatted by DateUtils3.arrayToString rather than by the
        // comma join used in initiatePayment.
        val ecardProductsStringArray = DateUtils3.arrayToString(productIds)
        params["ecardProducts"] = ecardProductsStringArray

        params["ismobile"] = "true"
        params["pg"] = pgZero
        params[ipKey] = MySharedPreferences.getIpAddress()
        params["gaId"] = MySharedPreferences.getAaid()
        return logPayment(params)
    }

    /**
     * Shared query values: the two pg codes and the IP key used by initiatePayment, payTest,
     * payBook and payEcards.
     */
    companion object {
        private const val pgZero = "0"
        private const val pgTwo = "2"
        private const val ipKey = "ip"
    }
}
