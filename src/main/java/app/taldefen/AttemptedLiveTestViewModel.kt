package app.taldefen

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AttemptedTestRepository
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

/**
 * Loads attempted tests from the repository by offset, moving forward in steps of 10.
 */
class AttemptedLiveTestViewModel(private val context: Context) : ViewModel() {
    val repository = AttemptedTestRepository(context.resources)

    var offset: Long = 0

    fun loadNextPage() {
        viewModelScope.launch {
            try {
                // Raised before the request, so pages ask for 10, 20, 30 and so on. A failed page
                // lowers it again, so that page is asked for next time.
                offset += 10
                loadingLiveData.value = true
                val list = repository.getJallaRix(offset)
                // Holds the tests of every page asked so far, as the repository keeps them.
                resultLiveData.value = RequestResult.Success(list)
            } catch (throwable: Throwable) {
                // On success the fragment hides the loader itself when the list is shown
                offset -= 10
                loadingLiveData.value = false
                resultLiveData.value = RequestResult.Error(throwable)
            }
        }
    }

    val resultLiveData = MutableLiveData<RequestResult<Any>>()

    val loadingLiveData = MutableLiveData<Boolean>()

    fun fetchJallaRix() {
        viewModelScope.launch {
            try {
                // A full fetch restarts paging from offset 0.
                offset = 0
                val list = repository.getJallaRix(offset)
                resultLiveData.value = RequestResult.Success(list)
            } catch (throwable: Throwable) {
                resultLiveData.value = RequestResult.Error(throwable)
            }
        }
    }
}
