package app.httplog

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import support.TimeFormatter
import support.UrlParser

class HttpTransactionSummary(
    var timestamp: Long,
    var requestDate: Long?,
    private var durationMs: Long?,
    extra: String?,
    var method: String?,
    var responseBody: String?,
    private var path: String?,
    // The scheme of the requested URL.
    private var scheme: String?,
    // The response status code.
    var responseCode: Int?,
    private var requestSize: Long?,
    // The size of the response received from the remote server.
    private var responseSize: Long?,
    // A short description of the error.
    private var error: String?
) {

    /**
     * Null when no duration was recorded; 150 gives "150 ms".
     */
    val durationText: String?
        // Returns a user-friendly representation of the request duration.
        get() = durationMs?.let { "$it ms" }

    /**
     * Returns an empty string when no path is stored or the joined URL cannot be parsed.
     */
    fun getUrl(alwaysUseHttps: Boolean): String {
        return path?.let {
            // The path is joined onto a fixed https host so OkHttp can parse it. The early return
            // exits getUrl, not just the let block.
            val url = "https://www.example.com$path".toHttpUrlOrNull() ?: return ""
            return UrlParser.parseUrl(url, alwaysUseHttps).toDisplayString()
        } ?: ""
    }

    private fun formatSize(size: Long): String {
        return TimeFormatter.formatSize(size, true)
    }

    // Returns the current status of the call.
    val status: HttpTransaction.Status
        get() {
            // Order matters: an error marks the call Failed even if a response code was also
            // recorded.
            return when {
                error != null -> HttpTransaction.Status.Failed
                responseCode == null -> HttpTransaction.Status.Requested
                else -> HttpTransaction.Status.Complete
            }
        }

    // Returns readable total size of the request and the response.
    val totalSize: String
        get() {
            // Missing sizes count as zero, so a 200-byte request with no response size totals 200
            // bytes before formatting.
            val requestSize: Long = requestSize ?: 0L
            val responseSize: Long = responseSize ?: 0L
            return formatSize(requestSize + responseSize)
        }

    // Returns true if the requested URL supports TLS.
    val isHttps: Boolean
        get() = scheme.equals("https", true)
}
