/*
 * Volley listener for the CDN config: a body the repository can parse is cached and passed on with
 * its stories, true and the cdn source; otherwise the error callback gets a fixed message.
 */
package app.peltedor.loader

import com.android.volley.Response
import com.fentavio.peltedor.data.PeltedorDataSource
import com.fentavio.peltedor.data.PeltedorGroupItem

class CdnResponseListener<T>(
    private val storyRepository: StoryRepository,
    private val responseCallback: (List<PeltedorGroupItem>, Boolean, PeltedorDataSource) -> Unit,
    private val errorCallback: (String) -> Unit
) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        if (storyRepository.parseStories(response)) {
            // parseStories returns false for null, so this assertion only runs on a non-null body.
            storyRepository.cacheManager.store(response!!)
            responseCallback.invoke(storyRepository.stories ?: emptyList(), true, PeltedorDataSource.cdn)
        } else {
            errorCallback.invoke("Unexpected error has occurred. Data from CDN couldn't be decoded.")
        }
    }

}
