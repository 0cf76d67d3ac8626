package helpers

import java.util.Locale

/** Small text helpers for greetings. */
object StringHelper {

    /** The first word of a text, or an empty string for a blank or null one. */
    @JvmStatic
    fun firstWord(text: String?): String =
        text?.trim()?.split(Regex("\\s+"))?.firstOrNull().orEmpty()

    /** The text with its first letter upper-cased and the rest lower-cased. */
    @JvmStatic
    fun capitalize(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val lower = text.lowercase(Locale.getDefault())
        return lower.replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }
}
