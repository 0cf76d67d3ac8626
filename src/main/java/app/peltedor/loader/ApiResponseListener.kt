/*
 * Handles a successful API response by casting it to JSONObject, which throws for any other T. It
 * parses the response into the repository. On success it caches the raw JSON and reports the
 * stories as API data; otherwise it reports a decode error.
 */
package app.peltedor.loader

import com.android.volley.Response
import com.fentavio.peltedor.data.PeltedorDataSource
import com.fentavio.peltedor.data.PeltedorGroupItem
import org.json.JSONObject

internal class ApiResponseListener<T>(
    private val loader: StoryRepository,
    private val onGroups: (stories: List<PeltedorGroupItem>, dataReal: Boolean, PeltedorDataSource) -> Unit,
    private val errorCallback: (String) -> Unit
) : Response.Listener<T> {

    override fun onResponse(response: T) {
        val storyData = (response as JSONObject).toString()

        if (loader.parseStories(storyData)) {
            // The cache is written only after parsing has succeeded, so undecodable text is not
            // stored by this path.
            loader.cacheManager.store(storyData)
            onGroups.invoke(loader.stories ?: emptyList(), true, PeltedorDataSource.api)
        } else {
            errorCallback("Unexpected error has occurred. Data couldn't be decoded.")
        }
    }
}
