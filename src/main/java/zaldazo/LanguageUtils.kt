package zaldazo

object LanguageUtils {

    fun getLanguageName(lang: String): String {
        // Only "hn", in any case, maps to Hindi. Every other code falls back to English.
        return if (lang.equals("hn", ignoreCase = true)) "Hindi" else "English"
    }

    /** The code of a language given by name or code: Hindi gives "hn", every other one "en". */
    fun getLanguageCode(language: String): String {
        return if (language.equals("Hindi", ignoreCase = true) || language.equals("hn", ignoreCase = true)) "hn" else "en"
    }

}
