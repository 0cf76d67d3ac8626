/*
 * Declares storage operations for recorded HTTP transactions. Inserts, single deletions by id and
 * clearing suspend, and so does the full list read. Single, summary and search reads return
 * LiveData that observers watch for changes.
 */
package app.transactions.dao

import androidx.lifecycle.LiveData
import app.httplog.HttpTransactionSummary
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction

interface TransactionDao {

    suspend fun insertTransaction(transaction: HttpTransaction): Long

    fun deleteTransactionEntity(transaction: HttpTransaction): Int

    suspend fun deleteTransaction(id: Long)

    suspend fun clearTransactions()

    fun getTransaction(id: Long): LiveData<HttpTransaction?>

    fun getAllTransactions(): LiveData<List<HttpTransactionSummary>>

    suspend fun getAllTransactionsList(): List<HttpTransaction>

    fun searchTransactions(query: String, filter: String): LiveData<List<HttpTransactionSummary>>

}
