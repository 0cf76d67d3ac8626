package app

import app.utils2.DeepLinkParser

/**
 * The app's own links ("sampleapp://mainapp/<path>") met inside pages the app shows in a WebView
 * (e.g. a course note): which of them the app can open, and the site path each one stands for.
 */
object AppDeepLinks {

    private const val APP_LINK_PREFIX = "sampleapp://mainapp/"

    /** A link of the app's own scheme and host, as DeepLinkParser classifies links. */
    fun isValidDeepLink(url: String): Boolean {
        return try {
            DeepLinkParser.resolveLinkType(url) == "sampleapp_deeplink"
        } catch (e: Exception) {
            false
        }
    }

    /** An app link is allowed when it names a path of the site, not just the app's host. */
    fun isLinkAllowed(url: String): Boolean = extractLink(url).isNotBlank()

    /** The site path an app link stands for: "sampleapp://mainapp/blog/x" gives "blog/x". */
    fun extractLink(url: String): String = url.removePrefix(APP_LINK_PREFIX).trim('/')
}
