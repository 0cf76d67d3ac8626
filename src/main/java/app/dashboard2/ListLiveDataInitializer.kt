/*
 * Returns a new SingleLiveEvent for request results each time it is invoked.
 */
package app.dashboard2

import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.network.RequestResult

object ListLiveDataInitializer : () -> SingleLiveEvent<RequestResult<Any>> {
    override fun invoke(): SingleLiveEvent<RequestResult<Any>> = SingleLiveEvent()
}
