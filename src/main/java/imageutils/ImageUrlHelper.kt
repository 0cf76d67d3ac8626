package imageutils

/**
 * Full image addresses from the forms the API sends: protocol-relative ("//cdn/..."), bare
 * ("cdn/...") or already complete. A blank address gives null.
 */
object ImageUrlHelper {
    @JvmStatic
    fun getImageUrl(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val trimmed = url.trim()
        return when {
            trimmed.startsWith("http://") || trimmed.startsWith("https://") -> trimmed
            trimmed.startsWith("//") -> "https:$trimmed"
            else -> "https://$trimmed"
        }
    }
}
