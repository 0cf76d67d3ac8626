package app.toast

import java.util.Locale

/** Formats short labels and names for display. */
object TextFormatter {

    @JvmStatic
    fun getInstance() = this

    /** Labels (tags, buttons, chips) are shown in capitals. */
    @JvmStatic
    fun format(text: String): String = text.uppercase(Locale.getDefault())

    /** A person's name with each word capitalised: "ravi kumar" gives "Ravi Kumar". */
    @JvmStatic
    fun formatName(name: String): String =
        name.trim().split(Regex("\\s+")).joinToString(" ") { word ->
            word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }

    /** An instalment frequency in months: 1 gives "month", n gives "n months"; text is kept. */
    @JvmStatic
    fun formatFrequency(frequency: Any?): String = when (frequency) {
        is Number -> if (frequency.toInt() == 1) "month" else "${frequency.toInt()} months"
        null -> ""
        else -> frequency.toString().lowercase(Locale.getDefault())
    }
}
