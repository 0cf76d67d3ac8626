/*
 * Maps a language's English display name to the short code string used for it, such as Sindhi to
 * sd or Bodo to brx.
 */
package com.dornerio.tbapp.base

class LanguageCodes {

    companion object {
        fun toLanguageCode(string: String?): String {
            // Matching is exact and case-sensitive, so null, an unlisted name or a different
            // spelling such as english all fall back to en.
            val code: String = when (string) {
                "English" -> "en"
                "Hindi" -> "hn"
                "Bengali" -> "bn"
                "Tamil" -> "ta"
                "Telugu" -> "te"
                "Kannada" -> "kn"
                "Marathi" -> "mr"
                "Punjabi" -> "pa"
                "Assamese" -> "as"
                "Gujarati" -> "gu"
                "Sindhi" -> "sd"
                "Urdu" -> "ur"
                "Malayalam" -> "ml"
                "Oria" -> "or"
                "Bodo" -> "brx"
                "Konkani" -> "kok"
                "Maithili" -> "mai"
                "Manipuri" -> "mni"
                "Dogri" -> "doi"
                "Sanskrit" -> "sa"
                "Kashmiri" -> "ks"
                "Santhali" -> "sat"
                "Nepali" -> "ne"
                else -> "en"
            }
            return code
        }
    }
}
