/*
 * Volley string request whose method, URL, success listener and error listener go straight to
 * StringRequest, which delivers the response body as a String.
 */
package app.peltedor.loader

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.fentavio.peltedor.data.PeltedorDataSource
import com.fentavio.peltedor.data.PeltedorGroupItem

class PeltedorJsonRequest(
    storyRepository: StoryRepository,
    onDataLoaded: (List<PeltedorGroupItem>, Boolean, PeltedorDataSource) -> Unit,
    dataLoadFailed: (String) -> Unit,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener)
