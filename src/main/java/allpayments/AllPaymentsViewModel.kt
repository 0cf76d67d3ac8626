/*
 * Runs a payment screen. It loads gateway auth, looks up card details from the first digits,
 * checks UPI addresses, and starts card, UPI, netbanking and wallet payments through
 * HyperServices. Each start action records event attributes, then hands an action name and a block
 * of extra request fields to startProcess. startProcess creates a product order on the server,
 * sends one JSON request to the gateway and posts the order's status. Results reach the UI through
 * LiveData holders, many reachable under two names that share one backing holder.
 * toPurchaseModelLiveData must hold a value before a payment or status request does anything.
 */
package allpayments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.payment.PaymentMedium
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.AllPaymentsRepo
import app.utils2.Event2
import `in`.juspay.services.HyperServices
import android.content.Intent
import com.dornerio.tbapp.analytics.analytics_events.attributes.PaymentEventAttributes
import com.dornerio.tbapp.models.payment.PaymentPartnerContainer
import com.dornerio.tbapp.models.payment.PaymentPartnersDetails
import com.dornerio.tbapp.models.payment.ProductOrderDetails
import com.dornerio.tbapp.models.payment.card.NewCardDetails
import com.dornerio.tbapp.models.payment.juspay.CardMetaResponse
import com.dornerio.tbapp.models.payment.juspay.JusPayAuth
import com.dornerio.tbapp.models.payment.wallet.WalletPartner
import com.dornerio.tbapp.models.payment.wallet.WalletStatus
import com.dornerio.tbapp.models.velviRa.Emi
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The repository does the server calls and the gateway takes the payment requests; both come from
 * the factory, which builds a new repository and gateway for each view model it creates.
 */
class AllPaymentsViewModel(
    val repository: AllPaymentsRepo,
    private val hyperServices: HyperServices
) : ViewModel() {
    /**
     * LazyThreadSafetyMode.NONE builds each holder on first access without locking. The holders
     * are read and set on the main thread: setting a LiveData value requires it, and
     * viewModelScope launches there.
     */
    private val _toPurchaseModelLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<ToPurchaseModel>()
    }
    fun getToPurchaseModelLiveData() = _toPurchaseModelLiveData
    /**
     * The same holder as cardMetaLiveData. Each card lookup is wrapped in Event2 so that one
     * answer is handled once.
     */
    private val _wrappedResultLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<Event2<RequestResult<Any>>>()
    }
    fun getWrappedResultLiveData() = _wrappedResultLiveData
    /**
     * The same holder as productOrderLiveData: the order status after a payment, or its error.
     */
    private val _requestResultLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<RequestResult<Any>>()
    }
    fun getRequestResultLiveData() = _requestResultLiveData

    /**
     * Reads payload.list, lets the repository turn it into wallet statuses and posts them to the
     * wallet balances holder. A missing key throws a JSONException, which becomes an Error in the
     * same holder.
     */
    private fun parseRefreshWalletBalancesResult(response: JSONObject) {
        viewModelScope.launch {
            try {
                val payload = response.getJSONObject("payload")
                val walletListJson = payload.getJSONArray("list")
                val walletList = repository.parseWalletStatusList(walletListJson)
                getWalletBalancesLiveData().value = RequestResult.Success(walletList)
            } catch (e: Exception) {
                e.printStackTrace()
                getWalletBalancesLiveData().value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Reads payload.availableApps and posts the parsed apps to the payment partners holder. Any
     * failure, including a missing key, posts an Error there instead.
     */
    private fun parseUPIAvailableApps(response: JSONObject) {
        viewModelScope.launch {
            try {
                val payload = response.getJSONObject("payload")
                val availableApps = payload.getJSONArray("availableApps")
                repository.parseAvailableUPIAppList(availableApps).also {
                    getPaymentPartnersLiveData().value = RequestResult.Success(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                getPaymentPartnersLiveData().value = RequestResult.Error(Exception(""))
            }
        }
    }

    /**
     * The same holder as errorEventLiveData. It is not wrapped in Event2, so an observer that
     * subscribes again is handed the last event once more.
     */
    private val _upiAppLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<UpiApp>()
    }
    fun getUpiAppLiveData() = _upiAppLiveData

    /**
     * The same holder as paymentPartnersLiveData.
     */
    private val _requestResultLiveDataOne by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<RequestResult<Any>>()
    }
    fun getRequestResultLiveDataOne() = _requestResultLiveDataOne

    private val _paymentMediumLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<PaymentMedium>()
    }
    fun getPaymentMediumLiveData() = _paymentMediumLiveData
    /**
     * The same holder as upiValidateLiveData.
     */
    private val _requestResultLiveDataTwo by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<RequestResult<Any>>()
    }
    fun getRequestResultLiveDataTwo() = _requestResultLiveDataTwo
    private val _wrappedResultLiveDataAlt by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<Event2<RequestResult<Any>>>()
    }
    fun getWrappedResultLiveDataAlt() = _wrappedResultLiveDataAlt
    private val _paymentMediumLiveDataAlt by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<PaymentMedium>()
    }
    fun getPaymentMediumLiveDataAlt() = _paymentMediumLiveDataAlt
    /**
     * The same holder as authEventLiveData.
     */
    private val _walletBalanceWrappedLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<Event2<WalletBalance>>()
    }
    fun getWalletBalanceWrappedLiveData() = _walletBalanceWrappedLiveData

    /**
     * The same holder as walletBalancesLiveData. getWalletStatus expects a Success here whose data
     * is a Map keyed by payment method.
     */
    private val _requestResultLiveDataThree by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<RequestResult<Any>>()
    }
    fun getRequestResultLiveDataThree() = _requestResultLiveDataThree

    private val _requestResultLiveDataFour by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<RequestResult<Any>>()
    }
    fun getRequestResultLiveDataFour() = _requestResultLiveDataFour

    /**
     * The same holder as emiDetailsLiveData.
     */
    private val _paymentStatusWrappedLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<Event2<PaymentStatus>>()
    }
    fun getPaymentStatusWrappedLiveData() = _paymentStatusWrappedLiveData

    /** Events that change the screen: which sheet or fragment to show, or why to leave. */
    sealed class UpiApp {
        /**
         * Open so that Selected can extend it. The value carries the payment partner id.
         */
        open class ShowNewCard(val value: String) : UpiApp()
        open class ShowMorePaymentMediums(val value: String) : UpiApp()
        /**
         * The value is the server's error code from a failed order, or the wallet name when
         * linking fails.
         */
        class ShowPaymentError(val value: String) : UpiApp()
        /**
         * Open so that ContinueWithoutCoupon extends it. An observer testing for ClearCoupon also
         * catches ContinueWithoutCoupon.
         */
        open class ClearCoupon : UpiApp()
        /**
         * Posted when any exception escapes the order and payment steps of startProcess.
         */
        object ServerError : UpiApp()
        /**
         * Posted when the auth answer fails or has no client token, and on any error while
         * fetching auth other than HTTP 401.
         */
        object JuspayInitFailed : UpiApp()
        /**
         * Posted when the auth request fails with HTTP 401.
         */
        object StudentAuthFailed : UpiApp()
        object DismissBottomSheet : UpiApp()

        /** The student drops the coupon after a failed payment: the coupon is cleared. */
        object ContinueWithoutCoupon : ClearCoupon()

        /** The "more" tile of a medium: the sheet with all its partners is shown. */
        class MoreClicked(paymentUiType: String) : ShowMorePaymentMediums(paymentUiType)

        /** The card medium was picked: the new card form opens for its partner. */
        class Selected(ppid: String) : ShowNewCard(ppid)
    }

    /** One-off events of the card form and the wallets. */
    sealed class WalletBalance {
        /**
         * Posted after a cardTxn request is handed to the gateway.
         */
        object DismissNewCard : WalletBalance()
        /**
         * Posted when the gateway accepts a linkWallet request.
         */
        object Linked : WalletBalance()
        object NewCard : WalletBalance()
        object Retry : WalletBalance()
        object Success : WalletBalance()
        /**
         * Posted after a upiTxn request is handed to the gateway.
         */
        object Cleared : WalletBalance()
    }

    /** What part of the price is being paid: all of it, or instalments of an EMI plan. */
    sealed class PaymentStatus {
        object Initial : PaymentStatus()
        object Cleared : PaymentStatus()
        class EmiFirstInstalment(val details: Emi) : PaymentStatus()
        class EmiInstalment(val amount: Double, val instalments: List<Int>) : PaymentStatus()
        class FullRemaining(val amount: Double) : PaymentStatus()
    }

    /** An EMI choice still being settled with the server. */
    sealed class StatusResponse : PaymentStatus() {
        object Pending : StatusResponse()
        object Processing : StatusResponse()
    }

    val toPurchaseModelLiveData: MutableLiveData<ToPurchaseModel>
        @JvmName("toPurchaseModelLiveData") get() = _toPurchaseModelLiveData
    val errorEventLiveData: MutableLiveData<UpiApp> get() = _upiAppLiveData
    val authEventLiveData: MutableLiveData<Event2<WalletBalance>> get() = _walletBalanceWrappedLiveData
    val productOrderLiveData: MutableLiveData<RequestResult<Any>> get() = _requestResultLiveData
    /**
     * The steps startProcess has reached: ["order"], then ["order","payment"], then
     * ["order","payment","status"]. It is emptied when the attempt ends, whether it succeeded or
     * failed.
     */
    val loadingStatesLiveData: MutableLiveData<ArrayList<String>> by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<ArrayList<String>>()
    }
    val emiDetailsLiveData: MutableLiveData<Event2<PaymentStatus>>
        @JvmName("emiDetailsLiveData") get() = _paymentStatusWrappedLiveData
    fun getEmiDetailsLiveData() = _paymentStatusWrappedLiveData
    val paymentPartnersLiveData: MutableLiveData<RequestResult<Any>>
        @JvmName("paymentPartnersLiveData") get() = _requestResultLiveDataOne
    fun getPaymentPartnersLiveData() = _requestResultLiveDataOne
    val paymentMediumLiveData: MutableLiveData<PaymentMedium>
        @JvmName("paymentMediumLiveData") get() = _paymentMediumLiveData
    val secondaryPaymentMediumLiveData: MutableLiveData<PaymentMedium>
        @JvmName("secondaryPaymentMediumLiveData") get() = _paymentMediumLiveDataAlt
    fun getSecondaryPaymentMediumLiveData() = _paymentMediumLiveDataAlt
    val walletBalancesLiveData: MutableLiveData<RequestResult<Any>>
        @JvmName("walletBalancesLiveData") get() = _requestResultLiveDataThree
    fun getWalletBalancesLiveData() = _requestResultLiveDataThree
    val upiValidateLiveData: MutableLiveData<RequestResult<Any>> get() = _requestResultLiveDataTwo
    val cardMetaLiveData: MutableLiveData<Event2<RequestResult<Any>>> get() = _wrappedResultLiveData

    /** The media and partners the payment screen offers, in the order the server lists them. */
    var paymentPartnersDetails: PaymentPartnersDetails? = null

    /** What the first digits of the typed card told, once the lookup answered. */
    var cardMetaDetails: CardMetaResponse.CardMetaDetails? = null
        /**
         * Written only by the card lookup and its reset.
         */
        private set

    /** How the student pays, for the purchase and failure events. */
    var paymentEventAttributes: PaymentEventAttributes = PaymentEventAttributes()
        /**
         * Replaced by each start action except wallet linking, so it describes the latest payment
         * attempt.
         */
        private set

    /** Why the last payment failed; blank when nothing said. */
    var errorMessage: String = ""
        /**
         * Reset at the start of every startProcess and set from the order response's error code
         * when the order fails.
         */
        private set

    /**
     * Null until paymentPartnersDetails is set.
     */
    val paymentSequence: List<String>?
        @JvmName("paymentSequence") get() = paymentPartnersDetails?.sequence
    fun getPaymentSequence() = paymentPartnersDetails?.sequence

    /** The last payment the student chose, kept so that it can be tried again. */
    var processCallback: (() -> Unit)? = null
        /**
         * Renamed because the property setter would clash on the JVM with
         * setProcessCallback(callback).
         */
        @JvmName("assignProcessCallback") set

    fun setProcessCallback(callback: () -> Unit) {
        processCallback = callback
    }

    /**
     * Does nothing when no callback was stored.
     */
    fun invokeProcessCallback() {
        processCallback?.invoke()
    }

    /**
     * Set only by fetchJusPayAuthDetails and read only by wallet linking. Payments use the auth
     * that comes with each order instead.
     */
    private var jusPayAuth: JusPayAuth? = null
    /**
     * The last order created. It is kept so that a gateway app's return can ask for its status
     * again.
     */
    private var currentOrder: ProductOrderDetails? = null
    /**
     * True from the start of startProcess until its coroutine finishes, including the status
     * request. While true, other starts are ignored and onBackPressed returns true.
     */
    private var processing = false

    /**
     * Auth is stored only when the response reports success and carries a client token; otherwise
     * JuspayInitFailed is posted.
     */
    fun fetchJusPayAuthDetails() {
        viewModelScope.launch {
            try {
                val response = repository.getJusPayAuthDetails()
                val auth = response.data
                if (response.success && auth?.clientAuthToken != null) {
                    jusPayAuth = auth
                } else {
                    errorEventLiveData.value = UpiApp.JuspayInitFailed
                }
            } catch (e: HttpException) {
                errorEventLiveData.value =
                    if (e.code() == 401) UpiApp.StudentAuthFailed else UpiApp.JuspayInitFailed
            } catch (e: Exception) {
                e.printStackTrace()
                errorEventLiveData.value = UpiApp.JuspayInitFailed
            }
        }
    }

    /** An app the gateway opened (a UPI app) came back: the order's status is asked again. */
    fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without an order there is nothing to ask about. The request code, result code and intent
        // are not examined.
        val order = currentOrder ?: return
        viewModelScope.launch { postStatus(order) }
    }

    /** Back is held while a payment is being made. */
    fun onBackPressed(): Boolean = processing

    /**
     * Posts Loading(bin) first. Success carries the whole response even when the server reports
     * failure; cardMetaDetails is kept only when it reports success.
     */
    fun getCardDetails(bin: String) {
        viewModelScope.launch {
            cardMetaLiveData.value = Event2(RequestResult.Loading(bin))
            try {
                val response = repository.getCardDetails(bin)
                cardMetaDetails = if (response.success) response.metaDetails else null
                cardMetaLiveData.value = Event2(RequestResult.Success(response))
            } catch (e: Exception) {
                e.printStackTrace()
                cardMetaDetails = null
                cardMetaLiveData.value = Event2(RequestResult.Error(e))
            }
        }
    }

    /**
     * Loading("") marks that no lookup is in progress for any digits. It also clears the details
     * so that a new card is not matched with the old card's lookup.
     */
    fun resetCardMetaLiveData() {
        cardMetaDetails = null
        cardMetaLiveData.value = Event2(RequestResult.Loading(""))
    }

    /**
     * Posts Loading(vpa), then Success with whatever the repository returns, or Error if the call
     * throws.
     */
    fun validateUpiVpa(vpa: String) {
        viewModelScope.launch {
            upiValidateLiveData.value = RequestResult.Loading(vpa)
            try {
                upiValidateLiveData.value = RequestResult.Success(repository.validateUPI(vpa))
            } catch (e: Exception) {
                e.printStackTrace()
                upiValidateLiveData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Partners are looked up by id. These getters return null before the partner details are
     * loaded or when the id is absent.
     */
    fun getUpiPartner(ppid: String): PaymentPartnerContainer.UpiPartner? =
        paymentPartnersDetails?.paymentPartner?.upi?.get(ppid)

    fun getWalletPartner(ppid: String): WalletPartner? =
        paymentPartnersDetails?.paymentPartner?.wallet?.get(ppid)

    fun getNetbankingPartner(ppid: String): PaymentPartnerContainer.NetbankingPartner? =
        paymentPartnersDetails?.paymentPartner?.netbanking?.get(ppid)

    /** The linked state and balance of a wallet, from the last balances the gateway gave. */
    fun getWalletStatus(paymentMethod: String): WalletStatus? {
        // Returns null unless the last wallet balances value is a Success. For example, while it
        // holds Loading or Error, every wallet reads as having no status.
        val result = walletBalancesLiveData.value as? RequestResult.Success<*> ?: return null
        // The safe casts give null when the data is not a Map or the entry is not a WalletStatus.
        return (result.data as? Map<*, *>)?.get(paymentMethod) as? WalletStatus
    }

    fun startNewCardProcessAction(
        newCardDetails: NewCardDetails,
        ppid: String,
        cardDetails: CardMetaResponse.CardMetaDetails
    ) {
        // A missing brand or bank becomes "", and the type is copied as given.
        paymentEventAttributes = PaymentEventAttributes().apply {
            paymentMedium = "cards"
            ppCardBrand = cardDetails.brand ?: ""
            ppCardType = cardDetails.type
            ppCardBank = cardDetails.bank ?: ""
        }
        // The card fields go into the gateway request after the common order fields.
        startProcess(ppid, "cardTxn") {
            put("cardNumber", newCardDetails.cardNo)
            put("cardExpMonth", newCardDetails.month)
            put("cardExpYear", newCardDetails.year)
            put("cardSecurityCode", newCardDetails.cvv)
        }
    }

    fun startUPICollectProcessAction(ppid: String, vpa: String, displayNote: String) {
        paymentEventAttributes = PaymentEventAttributes().apply { paymentMedium = "upi" }
        startProcess(ppid, "upiTxn") {
            put("custVpa", vpa)
            put("displayNote", displayNote)
        }
    }

    /**
     * Same as collect, except the payment is made through the named app instead of the address.
     */
    fun startUPIIntentProcessAction(ppid: String, payWithApp: String, displayNote: String) {
        paymentEventAttributes = PaymentEventAttributes().apply { paymentMedium = "upi" }
        startProcess(ppid, "upiTxn") {
            put("payWithApp", payWithApp)
            put("displayNote", displayNote)
        }
    }

    fun startNetbankingProcessAction(ppid: String, paymentMethod: String) {
        paymentEventAttributes = PaymentEventAttributes().apply { paymentMedium = "netbanking" }
        startProcess(ppid, "nbTxn") { put("paymentMethod", paymentMethod) }
    }

    /** Links a wallet; the wallet is then shown as linked. */
    fun startWalletProcessAction(paymentMethod: String) {
        // Does not go through startProcess. No order is made, the processing guard is neither
        // checked nor set, and the event attributes stay unchanged. An empty token is sent if auth
        // was never fetched.
        val request = JSONObject()
            .put("action", "linkWallet")
            .put("walletName", paymentMethod)
            .put("clientAuthToken", jusPayAuth?.clientAuthToken ?: "")
        // The gateway's boolean answer alone decides between Linked and ShowPaymentError.
        if (hyperServices.process(request)) {
            authEventLiveData.value = Event2(WalletBalance.Linked)
        } else {
            errorEventLiveData.value = UpiApp.ShowPaymentError(paymentMethod)
        }
    }

    fun startWalletDirectDebitProcessAction(ppid: String, paymentMethod: String, sdkPresent: Boolean?) {
        paymentEventAttributes = PaymentEventAttributes().apply { paymentMedium = "wallet" }
        // An empty token is sent when no balances are loaded or the wallet has no status.
        val token = getWalletStatus(paymentMethod)?.token ?: ""
        startProcess(ppid, "walletTxn") {
            put("paymentMethod", paymentMethod)
            put("directWalletToken", token)
            // A null sdkPresent is sent as false.
            put("sdkPresent", sdkPresent == true)
        }
    }

    fun startWalletRedirectProcessAction(ppid: String, paymentMethod: String) {
        paymentEventAttributes = PaymentEventAttributes().apply { paymentMedium = "wallet" }
        startProcess(ppid, "walletTxn") { put("paymentMethod", paymentMethod) }
    }

    /**
     * Orders the product, hands the payment to the gateway and then asks the server how the
     * order stands; that answer goes to productOrderLiveData.
     */
    private fun startProcess(ppid: String, action: String, fill: JSONObject.() -> Unit) {
        // Returns silently without a purchase model: nothing is posted and the guard stays unset.
        val model = toPurchaseModelLiveData.value ?: return
        // A second start while one runs is dropped, not queued.
        if (processing) return
        processing = true
        errorMessage = ""
        viewModelScope.launch {
            loadingStatesLiveData.value = arrayListOf("order")
            try {
                // The trimmed stored name is split at its first space. For "first middle last",
                // the first name is "first" and the last name is "middle last". A single word
                // leaves the last name "".
                val name = (MySharedPreferences.getName() ?: "").trim()
                val response = repository.createProductOrder(
                    productId = model.productId,
                    userId = MySharedPreferences.getUserId() ?: "",
                    source = model.screen,
                    firstName = name.substringBefore(" "),
                    lastName = name.substringAfter(" ", ""),
                    phoneNumber = MySharedPreferences.getMobile() ?: "",
                    address = "",
                    courseIds = ArrayList()
                )
                val order = response.data
                // return@launch leaves the coroutine, but the finally block still runs, resetting
                // processing and the loading steps.
                if (!response.success || order == null) {
                    errorMessage = response.errorCode ?: ""
                    errorEventLiveData.value = UpiApp.ShowPaymentError(errorMessage)
                    return@launch
                }
                // Stored before the gateway call so that a gateway app returning mid-payment can
                // still ask for this order's status.
                currentOrder = order
                loadingStatesLiveData.value = arrayListOf("order", "payment")
                // The common fields are put first and fill runs last, so a field of the same name
                // in fill replaces the common one.
                val request = JSONObject()
                    .put("action", action)
                    .put("orderId", order.jusPayOrderId)
                    .put("paymentPartnerId", ppid)
                    .put("clientAuthToken", order.jusPayAuth.clientAuthToken ?: "")
                    .apply(fill)
                // The gateway's boolean answer is not checked here; the status is asked in either
                // case.
                hyperServices.process(request)
                if (action == "upiTxn") authEventLiveData.value = Event2(WalletBalance.Cleared)
                if (action == "cardTxn") authEventLiveData.value = Event2(WalletBalance.DismissNewCard)
                loadingStatesLiveData.value = arrayListOf("order", "payment", "status")
                // Called inside the try, so processing stays true and the loading steps stay full
                // until the status has been posted.
                postStatus(order)
            } catch (e: Exception) {
                e.printStackTrace()
                errorEventLiveData.value = UpiApp.ServerError
            } finally {
                // Runs on success, failure and early return alike, so a new payment can start
                // afterwards.
                processing = false
                loadingStatesLiveData.value = ArrayList()
            }
        }
    }

    /**
     * Sends the order id and the current product id and posts the answer, or the error, to
     * productOrderLiveData. It runs after startProcess and again when onActivityResult2 is called,
     * so one order can produce two answers.
     */
    private suspend fun postStatus(order: ProductOrderDetails) {
        val model = toPurchaseModelLiveData.value ?: return
        try {
            val status = repository.postPaymentStatus(order.orderId, model.productId, "")
            productOrderLiveData.value = RequestResult.Success(status)
        } catch (e: Exception) {
            e.printStackTrace()
            productOrderLiveData.value = RequestResult.Error(e)
        }
    }
}
