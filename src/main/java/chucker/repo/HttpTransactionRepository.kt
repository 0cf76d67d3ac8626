/*
 * Implements TransactionRepository by forwarding each call to the transaction DAO of one
 * ChuckerDatabase, with small changes: insert writes the generated id back, single reads pass
 * through distinctUntilChanged, and search arguments become wildcard patterns.
 */
package chucker.repo

import androidx.lifecycle.LiveData
import app.httplog.HttpTransactionSummary
import chucker.livedata.distinctUntilChanged
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase

internal class HttpTransactionRepository(
    private val database: ChuckerDatabase
) : TransactionRepository {

    private val dao get() = database.transactionDao()

    override val allTransactions get() = dao.getAllTransactions()

    override fun updateTransaction(transaction: HttpTransaction): Int {
        return dao.updateTransaction(transaction)
    }

    override suspend fun insertTransaction(transaction: HttpTransaction) {
        // The id returned by the DAO is set on the passed object; a null result sets id to 0.
        transaction.id = dao.insertTransaction(transaction) ?: 0
    }

    override suspend fun getTransactionsSnapshot(): List<HttpTransaction> {
        return dao.getAllTransactionsList()
    }


    override fun getTransaction(transactionId: Long): LiveData<HttpTransaction?> {
        // The lambda returns true when there is no previous value, or when hasTheSameContent
        // reports that the new value matches.
        return dao.getTransaction(transactionId).distinctUntilChanged { oldItem, newItem ->
            oldItem == null || oldItem.hasTheSameContent(newItem)
        }
    }

    override fun searchTransactions(code: String, path: String): LiveData<List<HttpTransactionSummary>> {
        // For example, code 4 and path users become 4% and %users%, and an empty path becomes just
        // %.
        val pathQuery = if (path.isNotEmpty()) "%$path%" else "%"
        return dao.searchTransactions("$code%", pathQuery)
    }

    override suspend fun deleteAllTransactions() {
        dao.clearTransactions()
    }

    override suspend fun deleteTransaction(transactionId: Long) {
        return dao.deleteTransaction(transactionId)
    }
}
