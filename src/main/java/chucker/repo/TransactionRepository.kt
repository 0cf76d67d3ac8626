/*
 * Declares the storage operations for recorded HTTP transactions: LiveData queries for the list, a
 * single item and search, plus suspend calls for insert, snapshot and deletion.
 */
package chucker.repo

import androidx.lifecycle.LiveData
import app.httplog.HttpTransactionSummary
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction

internal interface TransactionRepository {
    val allTransactions: LiveData<List<HttpTransactionSummary>>
    fun getTransaction(transactionId: Long): LiveData<HttpTransaction?>
    /**
     * The only write here that is not suspend; it returns the DAO's Int result.
     */
    fun updateTransaction(transaction: HttpTransaction): Int
    suspend fun insertTransaction(transaction: HttpTransaction)
    suspend fun getTransactionsSnapshot():List<HttpTransaction>
    suspend fun deleteTransaction(transactionId: Long)
    suspend fun deleteAllTransactions()
    fun searchTransactions(code: String, path: String): LiveData<List<HttpTransactionSummary>>
}
