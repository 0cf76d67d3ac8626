/*
 * Turns a Retrofit call into LiveData that sends the request when it first gets an active
 * observer. It then posts the success or error wrapped by ApiResponse.
 */
package app.currentaffairs

import androidx.lifecycle.LiveData
import com.dornerio.tbapp.network.ApiResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

class LiveDataCallAdapter<R>(
        private val responseType: Type
) : CallAdapter<R, LiveData<ApiResponse<R>>> {

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
        return LiveDataCall(call)
    }

    class LiveDataCall<R>(
            private val call: Call<R>
    ) : LiveData<ApiResponse<R>>() {
        /**
         * compareAndSet ensures later reactivations, such as after a rotation, keep the posted
         * value instead of sending the request again.
         */
        private val started = AtomicBoolean(false)
        override fun onActive() {
            super.onActive()
            // The call is enqueued only once, on the first activation
            if (started.compareAndSet(false, true)) {
                call.enqueue(object : Callback<R> {
                    override fun onResponse(call: Call<R>, response: Response<R>) {
                        postResult(ApiResponse.handleSuccess(response))
                    }

                    override fun onFailure(call: Call<R>, throwable: Throwable) {
                        postResult(ApiResponse.handleError(throwable))
                    }

                    private fun postResult(value: ApiResponse<R>) {
                        // postValue can be called from any thread, so the result is delivered
                        // whichever thread runs the callback.
                        postValue(value)
                    }
                })
            }
        }
    }

}
