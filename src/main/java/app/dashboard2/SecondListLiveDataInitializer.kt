/*
 * Works as a no-argument factory, creating a separate SingleLiveEvent per call.
 */
package app.dashboard2

import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.network.RequestResult

object SecondListLiveDataInitializer : () -> SingleLiveEvent<RequestResult<Any>> {
    override fun invoke(): SingleLiveEvent<RequestResult<Any>> = SingleLiveEvent()
}
