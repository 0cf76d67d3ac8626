package app.room.coroutines

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Marks a coroutine that runs a database transaction: queries made inside it go to
 * [transactionDispatcher], the dispatcher bound to the transaction's thread.
 */
class TransactionElement(
    val transactionDispatcher: ContinuationInterceptor
) : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement>
        get() = Key
}
