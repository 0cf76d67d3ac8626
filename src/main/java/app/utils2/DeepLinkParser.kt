package app.utils2

import java.net.URI

class DeepLinkParser {
    companion object instance {

        /** Links that the dashboard leaves to the deferred-link flow: the deferred link hosts. */
        fun isExcluded(url: String?): Boolean = isDeferredDeepLink(url)

        fun isDeferredDeepLink(url: String?): Boolean {
            if (url ==null) return false
            return try {
                // Any parse failure counts as not deferred.
                return resolveLinkType(url) == "deferred_deeplink"
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /** Classifies a link by its host: deferred link hosts, the app's own scheme, or a plain web link. */
        fun resolveLinkType(deepLinkUrl: String): String {
            // Spaces and & * % $ # are stripped so URI can parse the input; "a b" becomes "ab".
            val deepLinkUrlInFormat = deepLinkUrl.replace("[ &*%\$#]".toRegex(), "")
            val uri = URI(deepLinkUrlInFormat)
            // A scheme-less input has a null host, and assigning it to String throws.
            val host: String = uri.host
            var linkType = "web_link_type"
            when {
                host.equals("link.sampleapp.example", true) -> {
                    linkType = "deferred_deeplink"
                }
                host.equals("sampleapp.app.example", true) -> {
                    linkType = "deferred_deeplink"
                }
                host.equals("mainapp", true) -> {
                    // The prefix check uses the unstripped input and is case-sensitive, unlike the
                    // host match.
                    if (deepLinkUrl.startsWith("sampleapp://mainapp/")) {
                        linkType = "sampleapp_deeplink"
                    }
                }
            }
            return linkType
        }
    }
}
