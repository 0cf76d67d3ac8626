package chucker.repo

import androidx.lifecycle.LiveData
import app.httplog.RecordedThrowable
import app.httplog.RecordedThrowableTuple

/**
 * Interface to be implemented by every throwable repository. Declares all the functions we need to interact with
 * the datastore.
 */
internal interface ThrowableRepository {
    /**
     * Summaries of all recorded throwables, exposed as LiveData so that the list can be observed.
     */
    val allThrowables: LiveData<List<RecordedThrowableTuple>>
    fun getThrowable(throwableId: Long): LiveData<RecordedThrowable>
    suspend fun insertThrowable(throwable: RecordedThrowable)
    suspend fun deleteThrowable(throwableId: Long)
    suspend fun deleteAllThrowables()
}
