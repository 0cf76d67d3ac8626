package support

import okhttp3.HttpUrl

/** Splits a request URL into the parts the HTTP log shows. */
object UrlParser {

    /** [url]'s parts; with [alwaysUseHttps] its scheme is shown as https whatever it was. */
    fun parseUrl(url: HttpUrl, alwaysUseHttps: Boolean): ParsedUrl {
        return ParsedUrl(
            scheme = if (alwaysUseHttps) "https" else url.scheme,
            host = url.host,
            path = url.encodedPath,
            query = url.encodedQuery
        )
    }

    data class ParsedUrl(
        val scheme: String,
        val host: String,
        val path: String,
        val query: String?
    ) {
        /** The path with its query, as a list row shows it: "/a/b?x=1". */
        fun toDisplayString(): String = if (query.isNullOrEmpty()) path else "$path?$query"
    }
}
