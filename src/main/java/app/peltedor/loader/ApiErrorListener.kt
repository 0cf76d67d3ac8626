/*
 * Handles a failed API load by logging and tracking the error with its HTTP status, using 500 when
 * Volley has no network response. If localFallback is false, it sends a new GET to the API
 * endpoint value with {token} replaced by the init id. That request passes the same onSuccess and
 * onError on to the CDN listeners. If localFallback is true, it reports the repository's current
 * stories to onSuccess as local data.
 */
package app.peltedor.loader

import app.peltedor.logging.PeltedorLogger
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.fentavio.peltedor.analytics.AnalyticsEventType
import com.fentavio.peltedor.data.PeltedorDataSource
import com.fentavio.peltedor.data.PeltedorGroupItem
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import com.android.volley.toolbox.Volley

internal class ApiErrorListener(
    private val loader: StoryRepository,
    private val localFallback: Boolean,
    private val onSuccess: (stories: List<PeltedorGroupItem>, dataReal: Boolean, PeltedorDataSource) -> Unit,
    private val onError: (String) -> Unit
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // networkResponse is null when no HTTP reply arrived, such as on a timeout or with no
        // connection, so those failures are recorded as status 500.
        PeltedorLogger.log("API data load failed:$error:${error.networkResponse?.statusCode ?: 500}")
        loader.peltedorTracker.trackEvent(
            AnalyticsEventType.ApiLoadFailed,
            null,
            null,
            jsonObject = buildJsonObject {
                put("error", "$error:${error.networkResponse?.statusCode ?: 500}")
            }
        )
        if (!localFallback) { // local fallback check
            // download cdn copy
            val request: Request<String> = PeltedorJsonRequest(
                loader,
                onSuccess,
                onError,
                Request.Method.GET,
                PeltedorEndpoint.API.value.replace("{token}", loader.peltedorInit.peltedorId),
                CdnResponseListener<String>(loader, onSuccess, onError),
                CdnErrorListener(loader, onError)
            )
            // Each attempt gets a 10 s timeout and is retried up to 3 times, so there are at most
            // 4 attempts. With a backoff multiplier of 1.0, every retry keeps the same 10 s
            // timeout.
            request.setRetryPolicy(
                DefaultRetryPolicy(
                    10000,
                    3,
                    1.0f
                )
            )
            request.setShouldCache(false)
            // A new queue is made for this one request, and the finished listener stops it once
            // the request completes, whatever the outcome, so its threads do not keep running.
            val queue = Volley.newRequestQueue(loader.appContext)
            queue.addRequestFinishedListener<String> { queue.stop() }
            queue.add(request)
        } else {
            // stories may still be null here, in which case an empty list is reported.
            onSuccess.invoke(loader.stories ?: emptyList(), true, PeltedorDataSource.local)
        }
    }
}
