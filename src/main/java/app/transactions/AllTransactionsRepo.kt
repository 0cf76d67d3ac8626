/*
 * Loads one page of transactions from the payment API on the IO dispatcher, skipping offSet items,
 * and appends each one to a list that lives as long as the repository. Each call returns that same
 * accumulated list, so a page with no data returns it unchanged.
 */
package app.transactions

import android.content.res.Resources
import app.network.api.PaymentApi2
import com.dornerio.tbapp.models.payment.transaction.TransactionData
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class AllTransactionsRepo(resources: Resources) : BaseRepository() {

    private val service by lazy {
        retrofit.create(PaymentApi2::class.java)
    }

    // Holds the transactions of every page loaded so far
    private val transactions = arrayListOf<Any>()

    suspend fun getTransactionDetail(offSet: Int, transactionsProjection: String): List<Any> {
        return withContext(ioDispatcher) {
            val transactionResponse = async {
                service.getAllTransactions(
                    projection = transactionsProjection,
                    skip = offSet
                )
            }
            transactionResponse.await().extractTransactions()
        }
    }

    private fun TransactionData.extractTransactions(): List<Any> {
        return when {
            this?.data != null && this.data?.transactions?.isNotEmpty() == true -> {
                data!!.transactions!!.onEach {
                    transactions.add(it)
                }
                // This is the shared field itself, so the caller's list grows with later pages.
                transactions
            }
            else -> transactions
        }
    }
}
