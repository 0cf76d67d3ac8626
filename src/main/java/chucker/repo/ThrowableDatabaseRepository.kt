package chucker.repo

import androidx.lifecycle.LiveData
import app.httplog.RecordedThrowable
import app.httplog.RecordedThrowableTuple
import chucker.livedata.distinctUntilChanged
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase

/**
 * Database-backed throwable repository. Every call goes through database.E() instead of a stored
 * DAO.
 */
internal class ThrowableDatabaseRepository(private val database: ChuckerDatabase) :
    ThrowableRepository {

    override val allThrowables: LiveData<List<RecordedThrowableTuple>>
        get(){
            return database.E().allThrowables
        }

    override fun getThrowable(throwableId: Long): LiveData<RecordedThrowable> {
        // Wrapped in distinctUntilChanged so that consecutive equal values are not re-emitted to
        // observers.
        return database.E().getThrowable(throwableId).distinctUntilChanged()
    }

    override suspend fun insertThrowable(throwable: RecordedThrowable) {
        database.E().insertThrowable(throwable)
    }

    override suspend fun deleteThrowable(throwableId: Long) {
        return database.E().deleteThrowable(throwableId)
    }

    override suspend fun deleteAllThrowables() {
        return database.E().deleteAllThrowables()
    }
}
