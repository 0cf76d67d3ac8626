/*
 * Returns a new, empty MutableLiveData for request results on every invocation.
 */
package app.dashboard2

import androidx.lifecycle.MutableLiveData
import com.dornerio.tbapp.network.RequestResult

object ResultLiveDataInitializer : () -> MutableLiveData<RequestResult<Any>> {
    override fun invoke(): MutableLiveData<RequestResult<Any>> = MutableLiveData()
}
