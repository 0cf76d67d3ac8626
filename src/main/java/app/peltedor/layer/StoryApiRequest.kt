/*
 * Volley JSON-object request that sends a JSON body with fixed JSON content headers. It hands the
 * parsed response to the listener and errors to the error listener. Only the method, url, body and
 * the two listeners reach the request; the layer, type and item arguments are not used.
 */
package app.peltedor.layer

import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.Response
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.storylypresenter.storylylayer.PeltedorRequestLayer
import org.json.JSONObject

internal class StoryApiRequest(
    layer: PeltedorRequestLayer,
    type: String,
    peltedorItem: PeltedorItem,
    method: Int,
    url: String,
    body: JSONObject?,
    listener: Response.Listener<JSONObject?>,
    errorListener: Response.ErrorListener?
) :
    JsonObjectRequest(
        method, url, body, listener,
        errorListener
    ) {

    /**
     * Builds a new map on each call, holding only these two headers.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return mutableMapOf(
            "Content-Type" to "application/json",
            "Accept" to "application/json"
        )
    }
}
