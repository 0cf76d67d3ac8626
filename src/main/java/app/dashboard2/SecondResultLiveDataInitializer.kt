/*
 * Creates a separate MutableLiveData holding request results whenever it is invoked.
 */
package app.dashboard2

import androidx.lifecycle.MutableLiveData
import com.dornerio.tbapp.network.RequestResult

object SecondResultLiveDataInitializer : () -> MutableLiveData<RequestResult<Any>> {
    override fun invoke(): MutableLiveData<RequestResult<Any>> = MutableLiveData()
}
