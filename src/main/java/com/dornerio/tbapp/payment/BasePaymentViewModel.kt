/*
 * Runs the purchase flows for several product kinds and reports every outcome to the UI through
 * LiveData fields, a few EventBus posts and one callback. A purchase normally starts at
 * trackPurchase, which records analytics and then fetches the student. onStudentResponse calls
 * startPayment once the mobile number is verified or OTP checks are off. startPayment sends an
 * initiate event and then either emits a purchase model or calls a start*Payment method. That
 * method calls the repository with Rx on the io scheduler, observes the result on the main thread,
 * and passes it to the matching on*Response handler.
 */
package com.dornerio.tbapp.payment

import app.utils2.Event2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.text.TextUtils
import android.util.Log
import app.install.DataCallback
import com.razorpay.PaymentData
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.models.course.CoursePass
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.events.EventGenerateOtpResponse
import com.dornerio.tbapp.models.events.EventGetEcardDetails
import com.dornerio.tbapp.models.events.EventGsonPaymentExtendValidity
import com.dornerio.tbapp.models.events.EventGsonPaymentRazorpay
import com.dornerio.tbapp.models.events.EventGsonPaymentResponse
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.events.EventPaytmResponse
import com.dornerio.tbapp.models.misc.PaymentResponse
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.payment.events.InitiatePaymentRequestBody
import com.dornerio.tbapp.models.payment.events.PageInfo
import com.dornerio.tbapp.models.payment.toPurchaseModel
import com.dornerio.tbapp.models.bralara.goalpage.AlnoLia
import com.dornerio.tbapp.models.tbpass.GroupPass
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.prefs.MySharedPreferences
import de.greenrobot.event.EventBus
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.json.JSONObject

/**
 * Each network call is added to compositeDisposable, so clearing it drops every pending result.
 * Nearly every Rx call pairs setLoading(true) with setLoading(false) in both its success and error
 * branches, which keeps the progress UI balanced whichever way the call ends.
 */
class BasePaymentViewModel(
    val repository: BasePaymentRepository,
    private val eventManager: PaymentAnalytics
) : ViewModel() {

    /**
     * Held by this instance and created in init, so clearDisposable clears only the calls this
     * view model added.
     */
    lateinit var compositeDisposable: CompositeDisposable


    init {
        compositeDisposable = CompositeDisposable()
    }

    /**
     * All Observables for outside world
     */
    val courseResponseLiveData = MutableLiveData<CourseResponse>()
    /**
     * Receives the payment data for the paid branches of the product handlers. The UI takes it
     * from here to open the payment screen.
     */
    val paymentResponseLiveData = MutableLiveData<PaymentResponse>()
    val studentLiveData = MutableLiveData<Any>()
    val razorpayLiveData = MutableLiveData<Any>()
    val purchaseLiveData = MutableLiveData<Any>()
    val groupPassLiveData = MutableLiveData<Any>()
    val freeTestLiveData = MutableLiveData<Any>()
    val testPaymentLiveData = MutableLiveData<Any>()
    val testLiveData = MutableLiveData<Any>()
    val extendValidityLiveData = MutableLiveData<Any>()
    val ecardDetailsLiveData = MutableLiveData<Any>()
    val otpLiveData = MutableLiveData<Any>()
    val paytmLiveData = MutableLiveData<Any>()
    /**
     * Start and end of loading go to two separate fields, and each of them is only ever set to
     * true. Observers react to each emission, not to a changed value, so repeated calls still
     * fire.
     */
    val inProgressLiveData = MutableLiveData<Any>()
    val notInProgressLiveData = MutableLiveData<Any>()
    /**
     * Set to true by every Rx error branch except the ones in enrollCourse, fetchTbPass and
     * applyEcardCoupon. verifyPaytmOtp also skips it for one exact failure message.
     */
    val errorLiveData = MutableLiveData<Any>()
    /**
     * Set only when the student's mobile number is empty and OTP verification is on.
     * studentLiveData then holds the product, so payment can resume after verification.
     */
    val studentNotVerifiedLiveData = MutableLiveData<Any>()
    val paymentSuccessLiveData = MutableLiveData<Any>()
    val paymentFailureLiveData = MutableLiveData<Any>()
    val quizAttemptLiveData = MutableLiveData<Any>()
    val pendingLiveData = MutableLiveData<Any>()
    /**
     * Wraps each model in Event2 so that a single emission leads to a single purchase start. The
     * field is created lazily, on its first access.
     */
    val purchaseModelLiveData: MutableLiveData<Event2<ToPurchaseModel>> by lazy {
        MutableLiveData<Event2<ToPurchaseModel>>()
    }
    /**
     * Filled by getUserDetailsAfterSuccess after every notifyPaymentSuccess.
     */
    val userPassDetailsLiveData = MutableLiveData<Any>()
    /**
     * The only Boolean flag here that can carry false. It is true after a successful enrollCourse
     * and false after a failed one.
     */
    val enrollSuccessLiveData = MutableLiveData<Boolean>()
    val tbPassLiveData = MutableLiveData<Any>()
    /**
     * All methods for use
     */
    fun completePayment(paymentResponse: PaymentResponse, data: PaymentData?) {
        // A null PaymentData returns at once. No loading state is shown and no observer is
        // notified.
        if (data != null) {
            setLoading(true)
            compositeDisposable.add(
                repository.verifyRazorpayPayment(data).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        setLoading(false)
                        onRazorpayResponse(paymentResponse, it)
                    }, {
                        setLoading(false)
                        notifyError()
                    })
            )
        }
    }

    /**
     * CompositeDisposable.clear disposes the pending calls but leaves the container usable. Calls
     * started afterwards are still tracked, which dispose would not allow.
     */
    fun clearDisposable() {
        compositeDisposable.clear()
    }

    /**
     * Clears pending calls before the base class finishes clearing, so no subscriber sets LiveData
     * on a cleared view model.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    fun notifyQuizAttempt() {
        quizAttemptLiveData.value = true
    }

    fun extendValidity() {
        setLoading(true)
        compositeDisposable.add(
            repository.extendValidity().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    setLoading(false)
                    onExtendValidityResponse(it)
                }, {
                    setLoading(false)
                    notifyError()
                })
        )
    }

    fun generatePaytmOtp(phoneNo: String) {
        setLoading(true)
        compositeDisposable.add(
            repository.generateOtp(phoneNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    setLoading(false)
                    onGenerateOtpResponse(it)
                }, {
                    setLoading(false)
                    notifyError()
                })
        )
    }

    /**
     * Shows no loading state. The result reaches the UI only through enrollSuccessLiveData.
     */
    fun enrollCourse(courseId: String) {
        compositeDisposable.add(
            repository.postCourseEnrollment(courseId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    notifyEnrollSucceeded()
                }, {
                    notifyEnrollFailed()
                })
        )
    }

    /**
     * Shows no loading state. On success the response goes straight into tbPassLiveData without a
     * null check.
     */
    fun fetchTbPass() {
        compositeDisposable.add(
            repository.getTbPass().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    tbPassLiveData.value = it
                }, {
                    // errors are ignored
                })
        )
    }

    /**
     * The caller's DataCallback receives onSuccess or onFailure from onTestPaymentResponse.
     * testLiveData is emitted as well, so both paths fire.
     */
    fun payTest(testId: String, dataCallback: DataCallback<EventGsonPaymentResponse>) {
        setLoading(true)
        compositeDisposable.add(
            repository.payTest(testId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    setLoading(false)
                    onTestPaymentResponse(it, testId, dataCallback)
                }, {
                    setLoading(false)
                    notifyError()
                })
        )
    }

    /**
     * Uses the same repository call as payTest, keyed by test.id. The testId array is used only as
     * the free-test list when the response is free.
     */
    fun registerTest(test: Test, testId: Array<String>) {
        setLoading(true)
        compositeDisposable.add(
            repository.payTest(test.id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    setLoading(false)
                    onRegisterTestResponse(it, test, testId)
                }, {
                    setLoading(false)
                    notifyError()
                })
        )
    }

    fun sendInitiatePaymentEvent(
        productId: String,
        productType: String,
        productName: String,
        couponCode: String,
        cost: Int,
        goalName: String = "",
        goalId: String = "",
        pageInfo: PageInfo
    ) {
        // Runs without waiting for a result, in viewModelScope. Any exception is caught and
        // printed, so a failed analytics call never blocks or fails the purchase that follows it.
        viewModelScope.launch {
            try {
                val initiatePaymentRequestBody = InitiatePaymentRequestBody(
                    id = productId,
                    type = productType,
                    title = productName,
                    couponCode = couponCode,
                    cost = cost,
                    goalName = goalName,
                    goalId = goalId,
                    pageInfo = pageInfo
                )
                repository.sendInitiatePaymentEvent(
                    body = initiatePaymentRequestBody
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Helper methods
     */

    fun setLoading(loading: Boolean) {
        // For example, setLoading(true) followed by setLoading(false) leaves both
        // inProgressLiveData and notInProgressLiveData holding true. Each field emitted once.
        if (loading) {
            inProgressLiveData.value = true
        } else {
            notInProgressLiveData.value = true
        }
    }

    fun notifyPaymentFailure() {
        paymentFailureLiveData.value = true
    }

    fun notifyStudentNotVerified() {
        studentNotVerifiedLiveData.value = true
    }

    fun notifyError() {
        errorLiveData.value = true
    }

    fun notifyPaymentSuccess() {
        // Starts the pass-details fetch first, then sets the success flag without waiting for it.
        // If the fetch later fails, paymentFailureLiveData fires after paymentSuccessLiveData has
        // already fired.
        getUserDetailsAfterSuccess()
        paymentSuccessLiveData.value = true
    }

    /**
     * Runs in viewModelScope, so the LiveData assignments happen on the main dispatcher. A failure
     * is printed and reported as a payment failure.
     */
    private fun getUserDetailsAfterSuccess() {
        viewModelScope.launch {
            try {
                val userPassDetailsData = repository.getStudentPassData()
                userPassDetailsLiveData.value = userPassDetailsData
            } catch (e: Exception) {
                e.printStackTrace()
                notifyPaymentFailure()
            }
        }
    }

    private fun notifyEnrollSucceeded() {
        enrollSuccessLiveData.value = true
    }

    private fun notifyEnrollFailed() {
        enrollSuccessLiveData.value = false
    }

    /**
     * A null response is dropped without notifying the UI, and loading has already been cleared by
     * the caller.
     */
    private fun onExtendValidityResponse(response: EventGsonPaymentExtendValidity?) {
        response?.let {
            extendValidityLiveData.value = response
        }
    }

    private fun onGenerateOtpResponse(it: EventGenerateOtpResponse?) {
        it?.let {
            otpLiveData.value = it
        }
    }

    private fun onRazorpayResponse(
        paymentResponse: PaymentResponse,
        response: EventGsonPaymentRazorpay?
    ) {
        response?.let {
            // On success the original PaymentResponse is attached to the verification response
            // before it is emitted, so observers receive both together. A non-success response
            // counts as a generic error, not a payment failure.
            if (it.success) {
                response.paymentResponse = paymentResponse
                razorpayLiveData.value = response
                notifyPaymentSuccess()
            } else {
                notifyError()
            }
        }
    }

    private fun onRegisterTestResponse(
        response: EventGsonPaymentResponse?,
        test: Test,
        products: Array<String>
    ) {
        // The response is mutated in place, then emitted. Observers therefore see freeTestIds
        // already set when the data is free.
        response?.let {
            if (response.data != null) {
                if (response.data.isFree) {
                    response.data.freeTestIds = products
                }
            }
            // Test start is tracked only on success. testPaymentLiveData is emitted whatever the
            // success flag.
            if (it.success) {
                eventManager.trackTestStart(test = test)
            }
            testPaymentLiveData.value = response
        }
    }

    /**
     * When the data is free, for example with key "t1", freeTestIds becomes a one-element array
     * holding "t1". The callback is chosen by the success flag, failure passing code 0 and the
     * string "/payment/log", and testLiveData is emitted afterwards either way.
     */
    private fun onTestPaymentResponse(
        response: EventGsonPaymentResponse?,
        key: String,
        dataCallback: DataCallback<EventGsonPaymentResponse>
    ) {
        response?.let {
            if (response.data != null) {
                if (response.data.isFree) {
                    response.data.freeTestIds = arrayOf(key)
                }
            }
            if (it.success) {
                dataCallback.onSuccess(response)
            } else {
                dataCallback.onFailure(0, "/payment/log")
            }
            testLiveData.value = response
        }
    }

    /**
     * Same free-test tagging as above, with the caller's nullable array. The response is emitted
     * before notifyPaymentSuccess runs, so observers see freeTestLiveData first.
     */
    private fun onFreeTestResponse(response: EventGsonPaymentResponse?, products: Array<String>?) {
        response?.let {
            if (response.data != null) {
                if (response.data.isFree) {
                    response.data.freeTestIds = products
                }
            }
            freeTestLiveData.value = response
            if (it.success) {
                notifyPaymentSuccess()
            }
        }
    }

    private fun onGroupPassResponseInfo(
        response: EventGsonPaymentResponse?,
        groupPurchaseInfo: JSONObject
    ) {
        // Does nothing when the response or its data is null. It is called before
        // onGroupPassResponse so that the emitted data already carries the purchase info.
        response?.data?.groupPurchaseInfo = groupPurchaseInfo
    }

    private fun onGroupPassResponse(response: EventGsonPaymentResponse?) {
        // Any of a null response, a false success flag or null data counts as a payment failure,
        // not a generic error.
        if (response != null && response.success && response.data != null) {
            paymentResponseLiveData.value = response.data
        } else {
            notifyPaymentFailure()
        }
    }

    /**
     * On success the stored server token and remaining token time are copied into the student
     * data. The student is saved and posted on EventBus before the branch that decides whether
     * payment may start.
     */
    private fun onStudentResponse(student: EventGsonStudent?, data: Any) {
        student?.let {
            if (it.success) {
                student.data.tbToken = MySharedPreferences.getServerToken()
                student.data.tokenExpiry = MySharedPreferences.getRemainingTokenTime()
                MySharedPreferences.saveStudent(student.data)
                EventBus.getDefault().post(student)
                // Payment starts at once when mobileVerified is non-empty, or when the remote OTP
                // flag is off. Only an empty value with the flag on holds payment back for
                // verification.
                if (!TextUtils.isEmpty(student.data.mobileVerified)) {
                    MySharedPreferences.setMobileVerified(student.data.mobileVerified)
                    startPayment(data)
                } else if (RemoteConfigValues.getInstance().isOtpVerificationOn) {
                    notifyStudentNotVerified()
                    studentLiveData.value = data
                } else {
                    startPayment(data)
                }
            } else {
                notifyError()
            }
        }
    }

    private fun onPaytmResponse(response: EventPaytmResponse?) {
        response?.let {
            paytmLiveData.value = it
        }
    }

    /**
     * Builds a response with only its success flag set, so the UI gets the same paytmLiveData
     * emission that a real response would produce.
     */
    private fun onPaytmResult(b: Boolean) {
        val response = EventPaytmResponse().apply {
            success = b
        }
        paytmLiveData.value = response
    }

    private fun onPurchaseResponse(response: EventGsonPaymentResponse?) {
        response?.let {
            purchaseLiveData.value = it
        }
    }

    private fun onGroupPassPurchaseResponse(response: EventGsonPaymentResponse?) {
        response?.let {
            groupPassLiveData.value = it
        }
    }

    /**
     * For example, a null throwable or one with an empty message shows "Incorrect Coupon Code".
     * The event is built with false, the message and null, and it reuses ecardDetailsLiveData, so
     * observers tell errors apart by the event's contents.
     */
    private fun setEcardError(throwable: Throwable?) {
        val message = when {
            throwable != null && !TextUtils.isEmpty(throwable.message) -> throwable.message
            else -> "Incorrect Coupon Code"
        }
        val eventGetEcardDetails = EventGetEcardDetails(false, message, null)
        ecardDetailsLiveData.value = eventGetEcardDetails
    }

    /**
     * The five product handlers share a shape. A success with data attaches the item, where the
     * handler does so. Free data returns early and skips the final EventBus post. A null or zero
     * Razorpay amount takes the free branch. Any other amount emits the data for payment, and a
     * failure notifies paymentFailure.
     */
    private fun onTestSeriesResponse(
        eventGsonPaymentResponse: EventGsonPaymentResponse,
        testSeriesItem: TestSeries
    ) {
        when {
            eventGsonPaymentResponse.success && eventGsonPaymentResponse.data != null -> {
                eventGsonPaymentResponse.data.testSeries = testSeriesItem
                when {
                    eventGsonPaymentResponse.data.isFree -> {
                        // This return leaves the whole method, so no EventBus post happens for
                        // free data.
                        return
                    }
                    // For example, params with amount 0 emit nothing to LiveData, but the response
                    // is still posted on EventBus below.
                    eventGsonPaymentResponse.data.razorpayClientParams == null || eventGsonPaymentResponse.data.razorpayClientParams.amount == 0 -> {
                        // test series is free
                    }
                    else -> {
                        paymentResponseLiveData.value = eventGsonPaymentResponse.data
                    }
                }
            }
            else -> {
                notifyPaymentFailure()
            }
        }
        // Reached by every branch except isFree, failures included.
        EventBus.getDefault().post(eventGsonPaymentResponse)
    }

    /**
     * Here the zero-amount branch counts as an immediate enrollment. It fires quizAttemptLiveData
     * and emits the course, and no payment screen follows.
     */
    private fun onCourseResponse(
        eventGsonPaymentResponse: EventGsonPaymentResponse,
        courseResponse: CourseResponse
    ) {
        when {
            eventGsonPaymentResponse.success && eventGsonPaymentResponse.data != null -> {
                eventGsonPaymentResponse.data.courseResponse = courseResponse
                when {
                    eventGsonPaymentResponse.data.isFree -> {
                        return
                    }
                    eventGsonPaymentResponse.data.razorpayClientParams == null || eventGsonPaymentResponse.data.razorpayClientParams.amount == 0 -> {
                        // course is free
                        notifyQuizAttempt()
                        courseResponseLiveData.value = courseResponse
                    }
                    else -> {
                        paymentResponseLiveData.value = eventGsonPaymentResponse.data
                    }
                }
            }
            else -> {
                notifyPaymentFailure()
            }
        }
        EventBus.getDefault().post(eventGsonPaymentResponse)
    }

    /**
     * Unlike the course handler, tbPass is attached only in the paid branch. With a zero amount
     * the handler reports success, posts the PaymentKey completion event, and then still posts the
     * response below.
     */
    private fun onTbPassResponse(
        eventGsonPaymentResponse: EventGsonPaymentResponse,
        tbPass: TBPass
    ) {
        when {
            eventGsonPaymentResponse.success && eventGsonPaymentResponse.data != null -> {
                when {
                    eventGsonPaymentResponse.data.isFree -> {
                        return
                    }
                    // Posting order for a zero amount: notifyPaymentSuccess, then the PaymentKey
                    // completion event, then the response itself at the end of the method.
                    eventGsonPaymentResponse.data.razorpayClientParams == null || eventGsonPaymentResponse.data.razorpayClientParams.amount == 0 -> {
                        // pass is free
                        notifyPaymentSuccess()
                        EventBus.getDefault()
                            .post(PaymentKey(PaymentKey.completeEvent))
                    }
                    else -> {
                        eventGsonPaymentResponse.data.tbPass = tbPass
                        paymentResponseLiveData.value = eventGsonPaymentResponse.data
                    }
                }
            }
            else -> {
                notifyPaymentFailure()
            }
        }
        EventBus.getDefault().post(eventGsonPaymentResponse)
    }

    /**
     * coursePass is attached before the free checks. A zero amount emits nothing but still reaches
     * the EventBus post.
     */
    private fun onCoursePassResponse(
        eventGsonPaymentResponse: EventGsonPaymentResponse,
        coursePass: CoursePass
    ) {
        when {
            eventGsonPaymentResponse.success && eventGsonPaymentResponse.data != null -> {
                eventGsonPaymentResponse.data.coursePass = coursePass
                when {
                    eventGsonPaymentResponse.data.isFree -> {
                        return
                    }
                    eventGsonPaymentResponse.data.razorpayClientParams == null || eventGsonPaymentResponse.data.razorpayClientParams.amount == 0 -> {
                        // pass is free
                    }
                    else -> {
                        paymentResponseLiveData.value = eventGsonPaymentResponse.data
                    }
                }
            }
            else -> {
                notifyPaymentFailure()
            }
        }
        EventBus.getDefault().post(eventGsonPaymentResponse)
    }

    /**
     * Mirrors onTbPassResponse.
     */
    private fun onAlnoLiaResponse(
        eventGsonPaymentResponse: EventGsonPaymentResponse,
        alnoLia: AlnoLia
    ) {
        when {
            eventGsonPaymentResponse.success && eventGsonPaymentResponse.data != null -> {
                when {
                    eventGsonPaymentResponse.data.isFree -> {
                        return
                    }
                    eventGsonPaymentResponse.data.razorpayClientParams == null || eventGsonPaymentResponse.data.razorpayClientParams.amount == 0 -> {
                        // goal subscription is free
                        notifyPaymentSuccess()
                        // Same completion path as a zero-amount TB pass. alnoLia is
                        // attached only when payment is actually needed.
                        EventBus.getDefault().post(PaymentKey(PaymentKey.completeEvent))
                    }
                    else -> {
                        eventGsonPaymentResponse.data.alnoLia = alnoLia
                        paymentResponseLiveData.value = eventGsonPaymentResponse.data
                    }
                }
            }
            else -> {
                notifyPaymentFailure()
            }
        }
        EventBus.getDefault().post(eventGsonPaymentResponse)
    }

    /**
     * Methods to start payment
     */

    fun startBookPayment(coupon: String, courseId: String, bookId: String) {
        setLoading(true)
        compositeDisposable.add(
            repository.payBook(coupon, courseId, bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    setLoading(false)
                    onPurchaseResponse(it)
                }, {
                    setLoading(false)
                    notifyError()
                })
        )
    }

    fun applyEcardCoupon(coupon: String) {
        setLoading(true)
        compositeDisposable.add(
            repository.getEcardDetails(coupon).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    setLoading(false)
                    postEcardDetails(data = it)
                }, {
                    setLoading(false)
                    setEcardError(throwable = it)
                })
        )
    }

    /**
     * Only AlnoLia, TBPass and CourseResponse send the initiate event and can go to
     * purchaseModelLiveData. GroupPass, CoursePass and TestSeries go straight to their start
     * method. Any other type is only logged.
     */
    fun startPayment(any: Any) {
        when (any) {
            is AlnoLia -> {
                sendInitiatePaymentEvent(
                    productId = any.id,
                    productType = any.type,
                    productName = any.title,
                    couponCode = any.coupon ?: "",
                    cost = any.cost,
                    goalName = any.goalTitle,
                    goalId = any.goalId,
                    pageInfo = PageInfo(
                        from = any.dynamicCouponBundle?.itemType ?: "",
                        to = any.dynamicCouponBundle?.get_for ?: ""
                    )
                )
                // Juspay items skip the in-app purchase call. The purchase model goes out as a
                // Event2 so a re-subscribing observer does not start the purchase twice. The
                // initiate event above is sent either way.
                if (any.isJuspayTrans) {
                    purchaseModelLiveData.value = Event2(any.toPurchaseModel())
                } else {
                    startAlnoLiaPayment(any)
                }
            }
            is TBPass -> {
                sendInitiatePaymentEvent(
                    productId = any._id,
                    productType = any.type,
                    productName = any.title,
                    couponCode = any.couponCode ?: "",
                    cost = any.cost,
                    goalName = "",
                    goalId = "",
                    pageInfo = PageInfo(
                        from = any.dynamicCouponBundle?.itemType ?: "",
                        to = any.dynamicCouponBundle?.get_for ?: ""
                    )
                )
                if (any.isJuspayTrans) {
                    purchaseModelLiveData.value = Event2(any.toPurchaseModel())
                } else {
                    startTbPassPayment(any)
                }
            }
            is CourseResponse -> {
                // Uses "Select" and the item id as page info, where the pass types take theirs
                // from dynamicCouponBundle, which may be null. The Juspay flag sits on the nested
                // product here, not on the object itself.
                sendInitiatePaymentEvent(
                    productId = any.itemId,
                    productType = any.itemType,
                    productName = any.data.product.titles,
                    couponCode = any.couponCode ?: "",
                    cost = any.data.product.cost,
                    goalName = "",
                    goalId = "",
                    pageInfo = PageInfo(
                        from = "Select",
                        to = any.itemId
                    )
                )
                if (any.data.product.isJuspayTrans) {
                    purchaseModelLiveData.value = Event2(any.toPurchaseModel())
                } else {
                    startCoursePayment(any)
                }
            }
            is GroupPass -> {
                // No initiate event is sent for these three types, and none of them can take the
                // Juspay branch.
                startGroupPassPayment(any)
            }
            is CoursePass -> {
                startCoursePassPayment(any)
            }
            is TestSeries -> {
                startTestSeriesPayment(any)
            }
            else -> {
                Log.d("BasePaymentViewModel", "payment not supported for $any")
            }
        }
    }

    /**
     * The product id comes from the series details and the coupon from its pricing. The result
     * goes to onTestSeriesResponse, where zero-amount and free series emit no LiveData.
     */
    private fun startTestSeriesPayment(testSeriesItem: TestSeries) {
        val productId = testSeriesItem.details.id
        setLoading(true)
        compositeDisposable.add(
            repository.payProduct(
                productId = productId,
                coupon = testSeriesItem.pricing.couponCode
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                setLoading(false)
                onTestSeriesResponse(
                    eventGsonPaymentResponse = it,
                    testSeriesItem = testSeriesItem
                )
            }, {
                setLoading(false)
                notifyError()
            })
        )
    }

    private fun startCoursePayment(courseResponse: CourseResponse) {
        val id = courseResponse.data.product.id
        // Writes the empty string back into the passed CourseResponse. The object keeps that
        // value, and later code that reads it sees "" in place of null.
        if (courseResponse.couponCode == null) {
            courseResponse.couponCode = ""
        }
        setLoading(true)
        compositeDisposable.add(
            repository.payItem(
                productId = id,
                coupon = courseResponse.couponCode,
                itemId = courseResponse.itemId,
                itemType = courseResponse.itemType
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                setLoading(false)
                onCourseResponse(
                    eventGsonPaymentResponse = it,
                    courseResponse = courseResponse
                )
            }, {
                setLoading(false)
                notifyError()
            })
        )
    }

    private fun startTbPassPayment(tbPass: TBPass) {
        val id = tbPass._id
        setLoading(true)
        compositeDisposable.add(
            repository.payItem(
                productId = id,
                coupon = tbPass.couponCode,
                itemId = tbPass.itemId,
                itemType = tbPass.itemType
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                setLoading(false)
                onTbPassResponse(
                    eventGsonPaymentResponse = it,
                    tbPass = tbPass
                )
            }, {
                setLoading(false)
                notifyError()
            })
        )
    }

    private fun startAlnoLiaPayment(alnoLia: AlnoLia) {
        val id = alnoLia.id
        setLoading(true)
        // itemId repeats the product id and itemType is the fixed "ZaltetiaCourse". The coupon is
        // passed as given, even when null.
        compositeDisposable.add(
            repository.payItem(
                productId = id,
                coupon = alnoLia.coupon,
                itemId = alnoLia.id,
                itemType = "ZaltetiaCourse"
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                setLoading(false)
                onAlnoLiaResponse(
                    eventGsonPaymentResponse = it,
                    alnoLia = alnoLia
                )
            }, {
                setLoading(false)
                notifyError()
            })
        )
    }

    private fun startCoursePassPayment(coursePass: CoursePass) {
        val id = coursePass.passId
        setLoading(true)
        compositeDisposable.add(
            repository.payProduct(
                productId = id,
                coupon = coursePass.couponCode
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                setLoading(false)
                onCoursePassResponse(
                    eventGsonPaymentResponse = it,
                    coursePass = coursePass
                )
            }, {
                setLoading(false)
                notifyError()
            })
        )
    }

    /**
     * The reply goes to groupPassLiveData through onGroupPassPurchaseResponse, not through the
     * group-pass failure logic.
     */
    fun startEcardPayment(coupon: String, products: Array<String>) {
        setLoading(true)
        compositeDisposable.add(
            repository.payEcards(
                coupon = coupon,
                productIds = products
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                setLoading(false)
                onGroupPassPurchaseResponse(it)
            }, {
                setLoading(false)
                notifyError()
            })
        )
    }

    private fun startGroupPassPayment(groupPass: GroupPass) {
        val id = groupPass.id
        setLoading(true)
        compositeDisposable.add(
            repository.payGroupPass(groupPass).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    setLoading(false)
                    // Builds a new JSONObject from the pass's groupPurchaseInfo string form and
                    // attaches it before onGroupPassResponse emits the data.
                    onGroupPassResponseInfo(it, JSONObject(groupPass.groupPurchaseInfo.toString()))
                    onGroupPassResponse(it)
                }, {
                    setLoading(false)
                    notifyError()
                })
        )
    }

    /**
     * The response is tagged with free_tests when it is free, and it leads to notifyPaymentSuccess
     * when it succeeds.
     */
    fun startInitiatePayment(
        type: String?,
        entityId: String?,
        super_cat_index: Int,
        products: Array<String>,
        free_tests: Array<String>?,
        transaction: String,
        attribution: String?
    ) {
        setLoading(true)
        compositeDisposable.add(
            repository.initiatePayment(
                type,
                entityId,
                super_cat_index,
                products,
                free_tests,
                transaction,
                attribution
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    setLoading(false)
                    onFreeTestResponse(it, free_tests)
                }, {
                    setLoading(false)
                    notifyError()
                })
        )
    }

    /**
     * A successful reply is emitted only when non-null. Failures are split between a Paytm failure
     * result and a generic error below.
     */
    fun verifyPaytmOtp(otp: String) {
        setLoading(true)
        compositeDisposable.add(
            repository.validateOtp(otp).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    setLoading(false)
                    onPaytmResponse(it)
                }, {
                    setLoading(false)
                    // Matches only the exact text "HTTP 400 ", trailing space included. Such a
                    // failure becomes a Paytm response with success false, and any other text
                    // becomes a generic error.
                    if (it.localizedMessage == "HTTP 400 ") {
                        onPaytmResult(false)
                    } else {
                        notifyError()
                    }
                })
        )
    }

    /**
     * A failure to fetch the student is reported as a payment failure and printed. Payment then
     * never starts.
     */
    private fun verifyStudentNStartPayment(any: Any) {
        viewModelScope.launch {
            try {
                val studentData = repository.getStudentData()
                // Passes the original product through, so startPayment receives the object the
                // caller chose.
                onStudentResponse(studentData, any)
            } catch (e: Exception) {
                e.printStackTrace()
                notifyPaymentFailure()
            }
        }
    }

    /**
     * Methods for callbacks
     */

    private fun onCoursePurchase(courseResponse: CourseResponse) {
        // Each purchase handler records its analytics before the student check. Analytics are
        // therefore logged even when payment later stops for verification or failure.
        eventManager.trackPurchaseEvent(courseResponse)
        eventManager.trackCoursePurchase(course = courseResponse)
        verifyStudentNStartPayment(courseResponse)
    }

    private fun onCoursePassPurchase(coursePass: CoursePass) {
        eventManager.trackPassPurchase(coursePass)
        eventManager.trackPurchaseEvent(coursePass)
        verifyStudentNStartPayment(coursePass)
    }

    private fun onAlnoLiaPurchase(alnoLia: AlnoLia) {
        eventManager.trackAlnoLiaEvent(alnoLia)
        eventManager.trackAlnoLiaPurchase(alnoLia)
        verifyStudentNStartPayment(alnoLia)
    }

    private fun onGroupPassPurchase(groupPass: GroupPass) {
        eventManager.trackPassPurchase(groupPass)
        eventManager.trackPurchaseEvent(groupPass)
        verifyStudentNStartPayment(groupPass)
    }

    private fun onTbPassPurchase(tbPass: TBPass) {
        eventManager.trackPassPurchase(tbPass)
        eventManager.trackPurchaseEvent(tbPass)
        eventManager.trackTbPassPurchase(tbPass)
        verifyStudentNStartPayment(tbPass)
    }

    /**
     * Records no analytics, unlike the other product types.
     */
    private fun onTestSeriesPurchase(testSeries: TestSeries) {
        verifyStudentNStartPayment(testSeries)
    }

    /**
     * Entry point of the purchase flow. The branch order matters only when an object matches more
     * than one type, because the first matching branch wins.
     */
    fun trackPurchase(any: Any) {
        if (any is AlnoLia) {
            onAlnoLiaPurchase(any)
        } else if (any is TBPass) {
            onTbPassPurchase(any)
        } else if (any is CourseResponse) {
            onCoursePurchase(any)
        } else if (any is GroupPass) {
            onGroupPassPurchase(any)
        } else if (any is CoursePass) {
            onCoursePassPurchase(any)
        } else if (any is TestSeries) {
            onTestSeriesPurchase(any)
        } else {
            Log.d("BasePaymentViewModel", "payment not supported for $any")
        }
    }

    /**
     * A null result is dropped. Loading has already been cleared, so the UI gets no details and no
     * error.
     */
    private fun postEcardDetails(data: EventGetEcardDetails?) {
        data?.let {
            ecardDetailsLiveData.value = it
        }
    }
}
