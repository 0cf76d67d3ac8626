package support

/**
 * The HTTP transactions recorded since the log was last cleared, kept in memory for the log's
 * notification. Clearing the log clears it too.
 */
object TransactionBuffer {
    private val transactions = ArrayList<Any>()

    fun clear() {
        synchronized(transactions) { transactions.clear() }
    }
}
