/*
 * Fetches a payment log by transaction id and pages the signed-in student's transactions; both
 * paths resolve from the host root.
 */
package app.network.api

import com.dornerio.tbapp.models.payment.orderSummary.OrderSummaryData
import com.dornerio.tbapp.models.payment.transaction.TransactionData
import retrofit2.http.GET
import retrofit2.http.Query

interface PaymentApi2 {
    @GET("/api/v2/payment/log")
    suspend fun getOrderSummary(
        @Query("txn_id")id:String
    ):OrderSummaryData

    /**
     * With the defaults, a bare call asks for skip 0 and limit 15.
     */
    @GET("/api/v2/students/me/transactions")
    suspend fun getAllTransactions(
        @Query("__projection") projection: String = "",
        @Query("skip") skip: Int = 0,
        @Query("limit") limit: Int = 15
    ):TransactionData
}
