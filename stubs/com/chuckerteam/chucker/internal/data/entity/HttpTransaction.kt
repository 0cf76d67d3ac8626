// Stand-in for Chucker's HttpTransaction entity (Chucker 3.x is served only with dependencies that
// are not, and the class is Kotlin-internal there): one recorded HTTP request and its response.
package com.chuckerteam.chucker.internal.data.entity

/**
 * Only these columns are kept in this stub, whereas Chucker's entity also records the protocol,
 * content types, TLS details and whether the bodies are plain text.
 */
class HttpTransaction(
    var id: Long = 0,
    var requestDate: Long? = null,
    var responseDate: Long? = null,
    var tookMs: Long? = null,
    var method: String? = null,
    var url: String? = null,
    var host: String? = null,
    var path: String? = null,
    var scheme: String? = null,
    var requestContentLength: Long? = null,
    var requestHeaders: String? = null,
    var requestBody: String? = null,
    var responseCode: Int? = null,
    var responseMessage: String? = null,
    var error: String? = null,
    var responseContentLength: Long? = null,
    var responseHeaders: String? = null,
    var responseBody: String? = null,
) {

    enum class Status { Requested, Complete, Failed }

    val status: Status
        get() = when {
            error != null -> Status.Failed
            responseCode == null -> Status.Requested
            else -> Status.Complete
        }

    /** Whether the other transaction records the same exchange (its id aside). */
    fun hasTheSameContent(other: HttpTransaction?): Boolean {
        if (this === other) return true
        if (other == null) return false
        return requestDate == other.requestDate &&
            responseDate == other.responseDate &&
            tookMs == other.tookMs &&
            method == other.method &&
            url == other.url &&
            host == other.host &&
            path == other.path &&
            scheme == other.scheme &&
            requestContentLength == other.requestContentLength &&
            requestHeaders == other.requestHeaders &&
            requestBody == other.requestBody &&
            responseCode == other.responseCode &&
            responseMessage == other.responseMessage &&
            error == other.error &&
            responseContentLength == other.responseContentLength &&
            responseHeaders == other.responseHeaders &&
            responseBody == other.responseBody
    }
}
