/*
 * Implements ThrowableRepository with one throwable DAO call per member and no added state. The
 * only transformation is wrapping getThrowable's LiveData in distinctUntilChanged, so deletes and
 * inserts pass straight through to storage.
 */
package chucker.repo

import androidx.lifecycle.LiveData
import app.httplog.RecordedThrowable
import app.httplog.RecordedThrowableTuple
import chucker.livedata.distinctUntilChanged
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase

/**
 * Database-backed throwable repository. Every call goes through database.throwableDao() instead of a stored
 * DAO.
 */
internal class ThrowableDatabaseRepository(private val database: ChuckerDatabase) :
    ThrowableRepository {

    override val allThrowables: LiveData<List<RecordedThrowableTuple>>
        get(){
            return database.throwableDao().allThrowables
        }

    override fun getThrowable(throwableId: Long): LiveData<RecordedThrowable> {
        // Uses the extension's default comparison, unlike the content check in the transaction
        // repository.
        return database.throwableDao().getThrowable(throwableId).distinctUntilChanged()
    }

    override suspend fun insertThrowable(throwable: RecordedThrowable) {
        database.throwableDao().insertThrowable(throwable)
    }

    override suspend fun deleteThrowable(throwableId: Long) {
        return database.throwableDao().deleteThrowable(throwableId)
    }

    override suspend fun deleteAllThrowables() {
        return database.throwableDao().deleteAllThrowables()
    }
}
