/*
 * Exposes a request result as LiveData plus a single-shot event stream; nothing in this class
 * writes to either.
 */
package testseries.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.network.RequestResult
import app.live.lesson.SingleLiveEvent

class ResultsViewModel: ViewModel() {

    val result = MutableLiveData<RequestResult<Any>>()
    val events = SingleLiveEvent<Any>()

}
