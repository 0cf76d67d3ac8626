package zaldazo

object LanguageUtils {

    fun getLanguageName(lang: String): String {
        // Only "hn", in any case, maps to Hindi. Every other code falls back to English.
        return if (lang.equals("hn", ignoreCase = true)) "Hindi" else "English"
    }

}
