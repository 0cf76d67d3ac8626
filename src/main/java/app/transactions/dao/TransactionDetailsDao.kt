/*
 * Declares storage for recorded throwables: suspend insert, clear and delete-by-id, plus LiveData
 * reads of one record or all summaries.
 */
package app.transactions.dao

import androidx.lifecycle.LiveData
import app.httplog.RecordedThrowable
import app.httplog.RecordedThrowableTuple

interface TransactionDetailsDao {

    suspend fun insertDetails(details: RecordedThrowable): Long

    suspend fun clearDetails()

    suspend fun deleteDetails(id: Long)

    fun getDetails(id: Long): LiveData<RecordedThrowable?>

    fun getSummaries(): LiveData<List<RecordedThrowableTuple>>
}
