package app.peltedor.loader

import com.dornerio.tbapp.network.NetworkModule

/**
 * Addresses of the stories payload; {token} stands for the stories token (peltedorId). API is the
 * copy served as a plain file, fetched when the request to the stories API (CONFIG) fails. The
 * host is a setting: the system property tbapp.stories.baseUrl, else the app's default base URL.
 */
enum class PeltedorEndpoint(private val path: String) {
    CONFIG("api/v1/stories/{token}"),
    API("cdn/stories/{token}.json");

    val value: String
        get() = withSlash(System.getProperty(BASE_URL_PROPERTY) ?: NetworkModule.DEFAULT_BASE_URL) + path

    companion object {
        const val BASE_URL_PROPERTY = "tbapp.stories.baseUrl"

        private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"
    }
}
