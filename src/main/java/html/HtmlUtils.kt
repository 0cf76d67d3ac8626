package html

/**
 * HTML entities in text decoded to their characters; the markup itself is kept. A null input
 * gives an empty string.
 */
object HtmlUtils {
    private val NAMED = mapOf(
        "amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to "\u00A0"
    )
    private val ENTITY = Regex("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);")

    @JvmStatic
    fun unescapeHtml(html: String?): String {
        if (html.isNullOrEmpty()) return ""
        return ENTITY.replace(html) { match ->
            val name = match.groupValues[1]
            when {
                name.startsWith("#x") || name.startsWith("#X") ->
                    name.substring(2).toIntOrNull(16)?.takeIf { Character.isValidCodePoint(it) }?.let { String(Character.toChars(it)) }
                name.startsWith("#") ->
                    name.substring(1).toIntOrNull()?.takeIf { Character.isValidCodePoint(it) }?.let { String(Character.toChars(it)) }
                else -> NAMED[name]
            } ?: match.value
        }
    }
}
