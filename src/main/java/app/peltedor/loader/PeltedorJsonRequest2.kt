/*
 * A JSON object request that sends fixed JSON headers and builds its body from the request params
 * for the app context and init. The superclass is given a null body, so the payload comes entirely
 * from getBody. The constructor's callback, fallback and body arguments do not reach the
 * superclass.
 */
package app.peltedor.loader

import app.peltedor.util.buildRequestParams
import com.android.volley.Response
import com.fentavio.peltedor.data.PeltedorDataSource
import com.fentavio.peltedor.data.PeltedorGroupItem
import org.json.JSONObject
import com.android.volley.toolbox.JsonObjectRequest

internal class PeltedorJsonRequest2(
    private val loader: StoryRepository,
    onSuccess: (List<PeltedorGroupItem>, Boolean, PeltedorDataSource) -> Unit,
    onError: (String) -> Unit,
    localFallback: Boolean,
    method: Int,
    url: String?,
    body: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(method, url, null, listener, errorListener) {

    /**
     * This returns only these two headers and replaces whatever headers the superclass would
     * supply.
     */
    override fun getHeaders(): Map<String, String> {
        return mapOf(
            "Content-Type" to "application/json",
            "Accept" to "application/json"
        )
    }

    /**
     * The params are rebuilt each time Volley asks for the body, so they reflect the repository's
     * context and init at send time.
     */
    override fun getBody(): ByteArray {
        return buildRequestParams(
            loader.appContext,
            loader.peltedorInit,
            null,
            null,
            null
        ).toString().toByteArray()
    }
}
