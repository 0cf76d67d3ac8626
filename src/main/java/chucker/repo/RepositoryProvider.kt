/*
 * Process-wide holder that builds both repositories over a single ChuckerDatabase in init and
 * hands them out afterwards. init must run before either getter, which otherwise throws
 * IllegalStateException from checkNotNull.
 */
package chucker.repo

import android.content.Context
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase

internal object RepositoryProvider {

    private var transactionRepository: TransactionRepository? = null
    private var throwableRepository: ThrowableRepository? = null

    fun init(applicationContext: Context) {
        // Repeat calls do nothing once both repositories exist; if either is missing, both are
        // rebuilt on a new database.
        if (transactionRepository == null || throwableRepository == null) {
            val database = ChuckerDatabase.create(applicationContext)
            transactionRepository = HttpTransactionRepository(database)
            throwableRepository = ThrowableDatabaseRepository(database)
        }
    }

    fun getThrowableRepository(): ThrowableRepository {
        return checkNotNull(throwableRepository) {
            "You can't access the throwable repository if you don't initialize it!"
        }
    }

    fun getTransactionRepository(): TransactionRepository {
        return checkNotNull(transactionRepository) {
            "You can't access the transaction repository if you don't initialize it!"
        }
    }
}
