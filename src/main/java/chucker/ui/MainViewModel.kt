/*
 * Holds the main screen's state: the search query drives, through switchMap, which transaction
 * LiveData the repository supplies, while the throwable list is exposed directly. The clear
 * methods launch repository deletes in viewModelScope, and setSearchQuery assigns LiveData.value,
 * so it must be called on the main thread.
 */
package chucker.ui

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.httplog.HttpTransactionSummary
import app.httplog.RecordedThrowableTuple
import chucker.repo.RepositoryProvider
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import kotlinx.coroutines.launch
import support.TransactionBuffer
import unnamed.CoreFunctions

class MainViewModel : ViewModel() {

    /**
     * Starts empty, so before any search is set the mapper returns the full transaction list.
     */
    private val query = MutableLiveData("")
    private val transactions: LiveData<List<HttpTransactionSummary>> =
        Transformations.switchMap(query, SearchQueryMapper())
    val throwables: LiveData<List<RecordedThrowableTuple>> =
        RepositoryProvider.getThrowableRepository().allThrowables

    fun clearThrowables() {
        viewModelScope.launch { RepositoryProvider.getThrowableRepository().deleteAllThrowables() }
    }

    fun clearTransactions() {
        viewModelScope.launch { RepositoryProvider.getTransactionRepository().deleteAllTransactions() }
        // The buffer is cleared at once, while the repository delete above runs in a coroutine and
        // may finish later.
        TransactionBuffer.clear()
    }

    fun getSearchResults(): LiveData<List<HttpTransactionSummary>> {
        return transactions
    }

    suspend fun getAllTransactions(): List<HttpTransaction> {
        return RepositoryProvider.getTransactionRepository().getTransactionsSnapshot()
    }

    fun setSearchQuery(searchQuery: String) {
        query.value = searchQuery
    }

    // Numeric queries search by response code, others by path
    private class SearchQueryMapper : CoreFunctions.Function<String, LiveData<List<HttpTransactionSummary>>> {
        /**
         * A null or blank query returns every transaction; "404" is passed as the first search
         * argument with an empty second, while "api" goes in the second with an empty first.
         */
        override fun apply(searchQuery: String?): LiveData<List<HttpTransactionSummary>> {
            val repository = RepositoryProvider.getTransactionRepository()
            return if (searchQuery.isNullOrBlank()) {
                repository.allTransactions
            } else if (TextUtils.isDigitsOnly(searchQuery)) {
                repository.searchTransactions(searchQuery, "")
            } else {
                repository.searchTransactions("", searchQuery)
            }
        }
    }
}
