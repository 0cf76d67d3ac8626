// Stand-in for Chucker's Room database (ChuckerDatabase with its transaction and throwable DAOs;
// Chucker 3.x is served only with dependencies that are not, and the classes are Kotlin-internal
// there): keeps the recorded HTTP transactions and throwables in memory for the process, and hands
// out LiveData that is computed again after every change.
package com.chuckerteam.chucker.internal.data.room

import android.content.Context
import androidx.lifecycle.LiveData
import app.httplog.HttpTransactionSummary
import app.httplog.RecordedThrowable
import app.httplog.RecordedThrowableTuple
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import java.util.concurrent.CopyOnWriteArraySet

class ChuckerDatabase private constructor() {

    private val changes = ChangeTracker()
    private val transactionDao = TransactionDao(changes)
    private val throwableDao = ThrowableDao(changes)

    fun transactionDao(): TransactionDao = transactionDao

    fun throwableDao(): ThrowableDao = throwableDao

    companion object {
        @Volatile
        private var instance: ChuckerDatabase? = null

        /** One database a process, as the on-disk one would be. */
        fun create(context: Context): ChuckerDatabase = instance ?: synchronized(this) {
            instance ?: ChuckerDatabase().also { instance = it }
        }
    }
}

/** Tells every active query that the tables changed. */
class ChangeTracker {
    private val queries = CopyOnWriteArraySet<QueryLiveData<*>>()

    fun register(query: QueryLiveData<*>) {
        queries.add(query)
    }

    fun unregister(query: QueryLiveData<*>) {
        queries.remove(query)
    }

    fun notifyChanged() {
        queries.forEach { it.refresh() }
    }
}

/** A query's result: computed when it gains an observer and after each change while observed. */
class QueryLiveData<T>(
    private val changes: ChangeTracker,
    private val query: () -> T
) : LiveData<T>() {

    override fun onActive() {
        changes.register(this)
        refresh()
    }

    override fun onInactive() {
        changes.unregister(this)
    }

    fun refresh() {
        postValue(query())
    }
}

/** SQL LIKE as SQLite matches it: % any run, _ one character, ASCII letters in any case. */
private fun like(value: String?, pattern: String): Boolean {
    if (value == null) return false
    val regex = StringBuilder()
    pattern.forEach {
        when (it) {
            '%' -> regex.append(".*")
            '_' -> regex.append('.')
            else -> regex.append(Regex.escape(it.toString()))
        }
    }
    return Regex(regex.toString(), setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)).matches(value)
}

class TransactionDao internal constructor(private val changes: ChangeTracker) {

    private val rows = LinkedHashMap<Long, HttpTransaction>()
    private var nextId = 1L

    private fun summaries(filter: (HttpTransaction) -> Boolean): List<HttpTransactionSummary> =
        synchronized(rows) { rows.values.filter(filter) }
            .sortedByDescending { it.requestDate ?: 0L }
            .map { it.toSummary() }

    private fun HttpTransaction.toSummary() = HttpTransactionSummary(
        requestDate ?: 0L,
        requestDate,
        tookMs,
        null,
        method,
        responseBody,
        path,
        scheme,
        responseCode,
        requestContentLength,
        responseContentLength,
        error
    )

    /** Newest request first. */
    fun getAllTransactions(): LiveData<List<HttpTransactionSummary>> =
        QueryLiveData(changes) { summaries { true } }

    fun getAllTransactionsList(): List<HttpTransaction> =
        synchronized(rows) { rows.values.toList() }

    fun getTransaction(id: Long): LiveData<HttpTransaction?> =
        QueryLiveData(changes) { synchronized(rows) { rows[id] } }

    /** Rows whose response code and path match the two LIKE patterns, newest first. */
    fun searchTransactions(codeQuery: String, pathQuery: String): LiveData<List<HttpTransactionSummary>> =
        QueryLiveData(changes) {
            summaries { like(it.responseCode?.toString(), codeQuery) && like(it.path, pathQuery) }
        }

    /** Stores the transaction under a new id and returns that id. */
    fun insertTransaction(transaction: HttpTransaction): Long? {
        val id = synchronized(rows) {
            val id = nextId++
            rows[id] = transaction
            id
        }
        changes.notifyChanged()
        return id
    }

    /** Removes the row stored under the transaction's id; the count of rows removed. */
    fun deleteTransactionEntity(transaction: HttpTransaction): Int {
        val removed = synchronized(rows) { rows.remove(transaction.id) } != null
        if (removed) changes.notifyChanged()
        return if (removed) 1 else 0
    }

    /** Replaces the row stored under the transaction's id; the count of rows updated. */
    fun updateTransaction(transaction: HttpTransaction): Int {
        val updated = synchronized(rows) { rows.containsKey(transaction.id) && rows.put(transaction.id, transaction) != null }
        if (updated) changes.notifyChanged()
        return if (updated) 1 else 0
    }

    fun deleteTransaction(id: Long) {
        synchronized(rows) { rows.remove(id) }
        changes.notifyChanged()
    }

    fun clearTransactions() {
        synchronized(rows) { rows.clear() }
        changes.notifyChanged()
    }
}

class ThrowableDao internal constructor(private val changes: ChangeTracker) {

    private val rows = LinkedHashMap<Long, RecordedThrowable>()
    private var nextId = 1L

    /** Newest first, without the stack trace. */
    val allThrowables: LiveData<List<RecordedThrowableTuple>> by lazy {
        QueryLiveData(changes) {
            synchronized(rows) { rows.values.toList() }
                .sortedByDescending { it.date ?: 0L }
                .map { RecordedThrowableTuple(it.id, it.tag, it.date, it.clazz, it.message) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getThrowable(id: Long): LiveData<RecordedThrowable> =
        QueryLiveData(changes) { synchronized(rows) { rows[id] } } as LiveData<RecordedThrowable>

    fun insertThrowable(throwable: RecordedThrowable) {
        synchronized(rows) {
            val id = throwable.id ?: nextId
            nextId = maxOf(nextId, id + 1)
            throwable.id = id
            rows[id] = throwable
        }
        changes.notifyChanged()
    }

    fun deleteThrowable(id: Long) {
        synchronized(rows) { rows.remove(id) }
        changes.notifyChanged()
    }

    fun deleteAllThrowables() {
        synchronized(rows) { rows.clear() }
        changes.notifyChanged()
    }
}
