/*
 * Logs and tracks a failed load together with the error's text, then passes one generic network
 * error message to the callback. No further fallback is tried from here.
 */
package app.peltedor.loader

import app.peltedor.logging.PeltedorLogger
import com.android.volley.Response
import com.android.volley.VolleyError
import com.fentavio.peltedor.analytics.AnalyticsEventType
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class CdnErrorListener(
    private val loader: StoryRepository,
    private val callback: (String) -> Unit
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        PeltedorLogger.log("CDN data load failed:$error")
        loader.peltedorTracker.trackEvent(
            AnalyticsEventType.CDNLoadFailed,
            null,
            null,
            jsonObject = buildJsonObject {
                put("error", error.toString())
            }
        )
        // The specific error appears only in the log and the event; the caller gets this fixed
        // text.
        callback("Network error has occurred.")
    }
}
