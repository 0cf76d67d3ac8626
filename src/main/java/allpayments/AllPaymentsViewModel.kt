package allpayments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.payment.PaymentMedium
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.AllPaymentsRepo
import app.utils2.Event2 as SingleEvent
import `in`.juspay.services.HyperServices
import kotlinx.coroutines.launch
import org.json.JSONObject

class AllPaymentsViewModel(
    val repository: AllPaymentsRepo,
    private val hyperServices: HyperServices
) : ViewModel() {
    /**
     * NONE skips locking, so the first read of each getter must come from one thread, normally the
     * main thread.
     */
    private val _toPurchaseModelLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<ToPurchaseModel>()
    }
    fun getToPurchaseModelLiveData() = _toPurchaseModelLiveData
    private val _wrappedResultLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<SingleEvent<RequestResult<Any>>>()
    }
    fun getWrappedResultLiveData() = _wrappedResultLiveData
    private val _requestResultLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<RequestResult<Any>>()
    }
    fun getRequestResultLiveData() = _requestResultLiveData

    private fun parseRefreshWalletBalancesResult(response: JSONObject) {
        // viewModelScope runs on the main dispatcher, so assigning LiveData.value below stays on
        // the main thread as setValue requires.
        viewModelScope.launch {
            try {
                // A missing or mistyped "payload" or "list" key throws JSONException. The catch
                // below turns it into an Error result instead of crashing.
                val payload = response.getJSONObject("payload")
                val walletListJson = payload.getJSONArray("list")
                val walletList = repository.parseWalletStatusList(walletListJson)
                getWalletBalancesLiveData().value = RequestResult.Success(walletList)
            } catch (e: Exception) {
                e.printStackTrace()
                // Unlike the UPI path, this Error carries the original exception.
                getWalletBalancesLiveData().value = RequestResult.Error(e)
            }
        }
    }

    private fun parseUPIAvailableApps(response: JSONObject) {
        viewModelScope.launch {
            try {
                // Both "payload" and "availableApps" must be present. Either key missing, or a
                // failure inside parseAvailableUpiAppList, lands in the catch.
                val payload = response.getJSONObject("payload")
                val availableApps = payload.getJSONArray("availableApps")
                repository.parseAvailableUpiAppList(availableApps).also {
                    getPaymentPartnersLiveData().value = RequestResult.Success(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Observers get an empty-message exception here. The real cause only reaches the
                // stack trace printed above.
                getPaymentPartnersLiveData().value = RequestResult.Error(Exception(""))
            }
        }
    }

    private val _upiAppLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<UpiApp>()
    }
    fun getUpiAppLiveData() = _upiAppLiveData

    private val _requestResultLiveDataOne by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<RequestResult<Any>>()
    }
    fun getRequestResultLiveDataOne() = _requestResultLiveDataOne

    private val _paymentMediumLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<PaymentMedium>()
    }
    fun getPaymentMediumLiveData() = _paymentMediumLiveData
    private val _requestResultLiveDataTwo by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<RequestResult<Any>>()
    }
    fun getRequestResultLiveDataTwo() = _requestResultLiveDataTwo
    private val _wrappedResultLiveDataAlt by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<SingleEvent<RequestResult<Any>>>()
    }
    fun getWrappedResultLiveDataAlt() = _wrappedResultLiveDataAlt
    private val _paymentMediumLiveDataAlt by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<PaymentMedium>()
    }
    fun getPaymentMediumLiveDataAlt() = _paymentMediumLiveDataAlt
    private val _walletBalanceWrappedLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<SingleEvent<WalletBalance>>()
    }
    fun getWalletBalanceWrappedLiveData() = _walletBalanceWrappedLiveData

    private val _requestResultLiveDataThree by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<RequestResult<Any>>()
    }
    fun getRequestResultLiveDataThree() = _requestResultLiveDataThree

    private val _requestResultLiveDataFour by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<RequestResult<Any>>()
    }
    fun getRequestResultLiveDataFour() = _requestResultLiveDataFour

    private val _paymentStatusWrappedLiveData by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<SingleEvent<PaymentStatus>>()
    }
    fun getPaymentStatusWrappedLiveData() = _paymentStatusWrappedLiveData
}
