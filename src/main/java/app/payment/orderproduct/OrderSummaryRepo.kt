package app.payment.orderproduct

import app.network.api.PaymentApi2
import com.dornerio.tbapp.models.payment.orderSummary.OrderSummaryData
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/** Loads the summary of one order (its products) by the transaction id it was paid under. */
class OrderSummaryRepo : BaseRepository() {
    private val paymentApi = getRetrofit().create(PaymentApi2::class.java)

    suspend fun getOrderSummary(transId: String): OrderSummaryData = withContext(ioDispatcher) {
        paymentApi.getOrderSummary(transId)
    }
}
