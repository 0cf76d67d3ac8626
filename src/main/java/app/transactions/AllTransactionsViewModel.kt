package app.transactions

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class AllTransactionsViewModel(private val resources: Resources) : ViewModel() {

    val transactionsLiveData = MutableLiveData<RequestResult<Any>>()

    private val repo = AllTransactionsRepo(resources)
    private var count: Int = 0
    private var endReached = false

    // An empty page after earlier results means there is nothing more to load
    private fun countTransactions(list: ArrayList<Any>?, count: Int) {
        if (list != null) {
            if (list.isEmpty() || list.size == this.count) {
                if (this.count > 0) {
                    endReached = true
                }
            }
            else {
                // The offset for the next request is the size of the returned list; a first list of
                // 20 items makes the next offset 20.
                this.count = list.size
            }
        }
    }

    fun getAllTransactions(transactionsProjection: String) {
        // Once the end is reached, calls do nothing and post no new state.
        if (!endReached) {
            viewModelScope.launch {
                try {
                    transactionsLiveData.value = RequestResult.Loading("Loading")
                    val list  = repo.getTransactionDetail(count, transactionsProjection)
                    // The cast holds because the repo always returns its ArrayList.
                    countTransactions(list as ArrayList<Any>?, count)
                    transactionsLiveData.value = RequestResult.Success(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                    transactionsLiveData.value = RequestResult.Error(e)
                }
            }
        }

    }
}
