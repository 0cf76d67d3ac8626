package util

/**
 * Shows a person's name the same way wherever it appears: words split at any run of whitespace,
 * each word with a capital first letter and the rest in lower case, joined by single spaces.
 * "  aMIT   kumar " gives "Amit Kumar".
 */
object NameFormatter {
    fun format(name: String): String {
        return name.trim()
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
            .joinToString(" ") { word ->
                word.lowercase().replaceFirstChar { it.titlecase() }
            }
    }
}
