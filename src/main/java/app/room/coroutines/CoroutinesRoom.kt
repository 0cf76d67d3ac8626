/*
 * Runs a Room callable from a suspending caller and picks where it runs. It runs inline if the
 * thread already holds a transaction, otherwise on the coroutine's TransactionElement dispatcher,
 * otherwise on the database's transaction or query executor. execute launches a separate job and
 * ties cancellation to a CancellationSignal; executeSimple just switches context.
 */
package app.room.coroutines

import android.os.Build
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class CoroutinesRoom {
    companion object {

        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            signal: CancellationSignal,
            callable: Callable<R>
        ): R {
            // Use the transaction dispatcher if we are on a transaction coroutine, otherwise
            // use the database dispatchers.
            if (db.isOpen && db.inTransaction()) {
                // Running inline keeps the work on the thread that holds the open transaction
                // instead of hopping to another thread.
                return callable.call()
            }
            // The inTransaction flag only matters when the context has no TransactionElement; an
            // enclosing transaction's dispatcher always wins.
            val context = coroutineContext[TransactionElement]?.transactionDispatcher ?:
                    if (inTransaction) db.transactionExecutor.asCoroutineDispatcher() else db.queryExecutor.asCoroutineDispatcher()
            return suspendCancellableCoroutine { continuation ->
                val job = GlobalScope.launch(context) {
                    // Any throwable from call is passed back to the suspended caller instead of
                    // escaping the launched job.
                    try {
                        continuation.resume(callable.call())
                    } catch (exception: Throwable) {
                        continuation.resumeWithException(exception)
                    }
                }
                // When the caller is cancelled, the signal is cancelled (on API 16 and up only)
                // and the launched job is cancelled too.
                continuation.invokeOnCancellation {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        signal.cancel()
                    }
                    job.cancel()
                }
            }
        }

        @JvmStatic
        suspend fun <R> executeSimple(
            db: RoomDatabase,
            inTransaction: Boolean,
            callable: Callable<R>
        ): R {
            // Use the transaction dispatcher if we are on a transaction coroutine, otherwise
            // use the database dispatchers.
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }

            val context = coroutineContext[TransactionElement]?.transactionDispatcher ?:
                    if (inTransaction) db.transactionExecutor.asCoroutineDispatcher() else db.queryExecutor.asCoroutineDispatcher()
            // No CancellationSignal is wired here; cancellation reaches the callable only as
            // withContext allows.
            return withContext(context) { callable.call() }
        }
    }
}
